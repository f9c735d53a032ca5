/*
 * Drives the app through Robolectric as a user would, by choosing a category, tapping cards
 * through ten questions and pressing the toolbar arrow. It checks which fragment holds each
 * container, the toolbar title and icon, the shown picture, the card titles and the result text.
 * Each test gets a freshly set-up activity, and every click is followed by idling the main looper
 * so that the transactions the click committed have run before anything is asserted.
 */
package ru.ixrovex.test_rorshaha;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's jobs, each run through MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private Toolbar toolbar;

    @Before
    public void start() {
        // setup() carries the activity through create, start and resume, so the category list is
        // already attached when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        toolbar = activity.findViewById(R.id.toolbar);
    }

    private Fragment shown(int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    private String[] array(int id) {
        return activity.getResources().getStringArray(id);
    }

    private ListView categories() {
        return ((CatListFragment) shown(R.id.fragment_container)).getListView();
    }

    private void chooseCategory(int position) {
        // The item view can be null because onListItemClick reads none of its arguments.
        categories().performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    private RecyclerView cards() {
        RecyclerView list = activity.findViewById(R.id.list);
        // Measuring and laying out the list by hand makes RecyclerView create its item views, so
        // getChildAt can find the cards; 2000 pixels of height leaves room for both cards of a
        // question.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private void pickCard(int position) {
        cards().getChildAt(position).findViewById(R.id.cv).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void pressBack() {
        // The navigation arrow is an ImageButton child of the toolbar, so clicking each such child
        // presses it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    private void assertCategoryList() {
        assertTrue(shown(R.id.fragment_container) instanceof CatListFragment);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertNull(toolbar.getNavigationIcon());
    }

    /** Picks card position % 2 on every question and returns the joined descriptions expected. */
    private String pickTenCards() {
        StringBuilder expected = new StringBuilder();
        for (int question = 1; question <= 10; question++) {
            int position = question % 2;
            // For question 3 the position is 1, and the description is entry (3 - 1) * 2 + 1 = 5
            // of catOpis, the second card of that question; picks alternate between second and
            // first cards.
            expected.append(array(R.array.catOpis)[(question - 1) * 2 + position]);
            pickCard(position);
        }
        return expected.toString();
    }

    private int centrePixel(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void startShowsCategoryListUnderAppTitle() {
        assertCategoryList();
        // Checking both the count and the last row shows that the adapter holds titleTest in its
        // own order.
        assertEquals(10, categories().getAdapter().getCount());
        assertEquals(array(R.array.titleTest)[9], categories().getAdapter().getItem(9));
    }

    @Test
    public void choosingCategoryStartsTestAtQuestionOne() {
        chooseCategory(6);
        assertTrue(shown(R.id.fragment_container) instanceof TestListFragment);
        // Category 6 was chosen, yet the title names titleTest[0], so the choice does not set the
        // starting question.
        assertEquals("Question 1 of 10 " + array(R.array.titleTest)[0], toolbar.getTitle().toString());
    }

    @Test
    public void eachQuestionShowsItsTitlePictureAndCards() throws Exception {
        chooseCategory(0);
        for (int question = 1; question <= 10; question++) {
            assertEquals("Question " + question + " of 10 " + array(R.array.titleTest)[question - 1],
                    toolbar.getTitle().toString());
            Bitmap shownPicture = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.flagImageView))
                    .getDrawable()).getBitmap();
            // Question N's picture is the asset imgN.jpg.
            Bitmap asset = BitmapFactory.decodeStream(activity.getAssets().open("img" + question + ".jpg"));
            // Only the centre pixel is compared, because the shown picture and the freshly decoded
            // asset are separate Bitmap objects.
            assertEquals(centrePixel(asset), centrePixel(shownPicture));

            // The cards of question N are entries 2N - 2 and 2N - 1, the only ones whose cat is N.
            List<String> expected = Arrays.asList(array(R.array.titleString))
                    .subList(question * 2 - 2, question * 2);
            RecyclerView list = cards();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
            }
            assertEquals(expected, titles);
            // A tenth pick would replace the test screen, so the loop stops picking after checking
            // question 10.
            if (question < 10) {
                pickCard(1);
            }
        }
    }

    @Test
    public void pictureButtonOpensPanelUntilNextPick() {
        chooseCategory(0);
        View panel = activity.findViewById(R.id.linear2);
        View button = activity.findViewById(R.id.button2);
        View hint = activity.findViewById(R.id.guessTextView);
        assertEquals(View.GONE, panel.getVisibility());

        button.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());

        // A pick closes the panel, brings back the hint and the button, and sets the button text
        // back to razver.
        pickCard(0);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(activity.getString(R.string.razver), ((TextView) button).getText().toString());
    }

    @Test
    public void tenthPickShowsJoinedDescriptions() {
        chooseCategory(0);
        String expected = pickTenCards();
        // On a normal screen the result replaces the test in the main container.
        Fragment result = shown(R.id.fragment_container);
        assertTrue(result instanceof ResultFragment);
        assertEquals(expected, ((TextView) result.getView().findViewById(R.id.result)).getText().toString());
        assertEquals(activity.getString(R.string.result), toolbar.getTitle().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void wideScreenShowsResultBesideTheTest() {
        chooseCategory(0);
        String expected = pickTenCards();
        assertTrue(shown(R.id.fragment_container) instanceof TestListFragment);
        Fragment result = shown(R.id.detail_fragment_container);
        assertEquals(expected, ((TextView) result.getView().findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void backArrowReturnsToCategoriesAndRestartsTest() {
        chooseCategory(0);
        pickCard(0);
        pickCard(0);
        // Backing out mid-test, after two picks, must still reach the categories, and choosing
        // again must start at question 1 rather than question 3.
        pressBack();
        assertCategoryList();

        chooseCategory(0);
        assertEquals("Question 1 of 10 " + array(R.array.titleTest)[0], toolbar.getTitle().toString());
        pickTenCards();
        // Back from the result screen goes through ResultFragment's own listener.
        pressBack();
        assertCategoryList();
    }
}
