/*
 * Runs a ten-step picture quiz inside the activity's fragment container. For step N, it shows the
 * asset image "imgN.jpg", sets the toolbar title, and lists as cards only the resource entries
 * whose cat value equals N. Tapping a card records that entry's description in allopisan[N-1] and
 * rebuilds the screen for step N+1. After step 10 it joins all ten descriptions and hands the text
 * to ResultFragment. The inner adapter and holder share the fragment's mCurrentIndex, allopisan,
 * isStarted2 and the hint views, so a card tap changes the outer fragment's state directly.
 */
package ru.ixrovex.test_rorshaha;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TestListFragment extends Fragment implements View.OnClickListener {

    private RecyclerView mMainRecyclerView;
    private MainAdapter mAdapter;
    public ImageView flagImageView;
    Animation AnimationFlipIn;
    Animation AnimationFlipOut;
    Toolbar toolbar;
    /**
     * Holds one chosen description per question, indexed by question number minus one;
     * onCreateView creates it with ten slots.
     */
    String[] allopisan;

    Button mButton2;
    TextView guessTextView;
    LinearLayout linear2;

    /**
     * True while the linear2 panel is hidden; both the button handler and the card handler set it.
     */
    private boolean isStarted2 = true;


    private LinearLayoutManager verticalLinearLayoutManager;

    /**
     * Question number, 1-based, running from 1 to 10; it picks the asset image, the title entry
     * and the cat value to match.
     */
    private int mCurrentIndex = 1;
    List<Model> mModels;

    public TestListFragment() {
    }

    public static TestListFragment newInstance() {
        // The bundle is left empty, so the fragment needs no arguments.
        Bundle args = new Bundle();
        TestListFragment fragment = new TestListFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The toolbar must be found before backMain, which sets its navigation icon and listener.
        toolbar = getActivity().findViewById(R.id.toolbar);
        backMain();
        View root = inflater.inflate(R.layout.fragment_list_test, container, false);
        mMainRecyclerView = root.findViewById(R.id.list);
        allopisan = new String[10];
        flagImageView = root.findViewById(R.id.flagImageView);
        AnimationFlipOut = AnimationUtils.loadAnimation(getActivity(), R.anim.out);
        AnimationFlipIn = AnimationUtils.loadAnimation(getActivity(), R.anim.in);
        linear2 = root.findViewById(R.id.linear2);
        guessTextView = root.findViewById(R.id.guessTextView);
        linear2.setVisibility(View.GONE);
        mButton2 = root.findViewById(R.id.button2);
        mButton2.setOnClickListener(this);

        // This runs after the recycler, image and hint views are found, because updateQuestion
        // writes to all of them.
        updateQuestion();


        // The activity's search view is hidden while this fragment is shown.
        final SearchView searchView = getActivity().findViewById(R.id.search_view);
        searchView.setVisibility(View.GONE);



        return root;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.button2:
                // Opening the panel also hides the button and the guess text.
                if (isStarted2) {
                    linear2.setVisibility(View.VISIBLE);
                    mButton2.setText(R.string.svernut);
                    isStarted2 = false;
                    mButton2.setVisibility(View.GONE);
                    guessTextView.setVisibility(View.GONE);
                } else {
                    linear2.setVisibility(View.GONE);
                    mButton2.setText(R.string.razver);
                    isStarted2 = true;
                    guessTextView.setVisibility(View.VISIBLE);
                }
                break;



            default:
                break;
        }






    }

    /**
     * Pressing the toolbar back arrow replaces this fragment with CatListFragment in
     * fragment_container, which discards the quiz progress held in this instance.
     */
    void backMain() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Fragment fragment = CatListFragment.newInstance();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.fragment_container, fragment)
                                .commit();
            }
        });
    }



    private void updateQuestion() {
        // The index is passed as text because loadModels compares it with string entries from the
        // cat array. For example, question 3 passes "3".
        loadModels(Integer.toString(mCurrentIndex));
        verticalLinearLayoutManager = new LinearLayoutManager(getActivity());
        mMainRecyclerView.setLayoutManager(verticalLinearLayoutManager);

        mMainRecyclerView.setHasFixedSize(true);
        mMainRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Each call builds a new adapter over the freshly loaded list, so moving to the next
        // question swaps out the whole card list.
        mAdapter = new MainAdapter(getActivity().getLayoutInflater(), mModels);
        mMainRecyclerView.setAdapter(mAdapter);

        Resources res = getResources();
        String[] titleString = res.getStringArray(R.array.titleTest);
        // For example, mCurrentIndex 3 gives the question string formatted with 3 and 10, followed
        // by titleTest[2].
        toolbar.setTitle(getString(R.string.question, mCurrentIndex, 10) + " " + titleString[mCurrentIndex - 1]);



            AssetManager assets = getActivity().getAssets();
            InputStream stream = null;
            String filename = "img" + mCurrentIndex + ".jpg";
            // If the asset cannot be opened, the stack trace is printed and stream stays null. The
            // close below is guarded for that case.
            try {
                stream = assets.open(filename);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Drawable d = Drawable.createFromStream(stream, null);
            flagImageView.setImageDrawable(d);
            try {
                if (stream != null) stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

    }

    /**
     * Walks the parallel arrays titleString, catOpis and cat by position, so catOpis and cat need
     * at least as many entries as titleString. A null category keeps every entry, and any other
     * value keeps only entries whose cat text equals it exactly.
     */
    private void loadModels(String category) {
        Resources res = getResources();
        String[] titleString = res.getStringArray(R.array.titleString);
        String[] catOpis = res.getStringArray(R.array.catOpis);
        String[] cat = res.getStringArray(R.array.cat);

        mModels = new ArrayList<>();

        for (int i = 0; i < titleString.length; i++) {
            // The image name is 1-based while the Model id stays 0-based. For example, i = 0 gives
            // id 0 and "img1.jpg".
            String filename = "img" + (i+1) + ".jpg";

                if (category != null) {

                    if (cat[i].equals(category)) {
                        Model m = new Model(i,titleString[i], catOpis[i], filename,cat[i]);
                        mModels.add(m);
                    }

                } else {
                    Model m = new Model(i,titleString[i], catOpis[i], filename,cat[i]);
                    mModels.add(m);
            }

        }

    }

    public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainHolder> {
        private final LayoutInflater mInflater;
        private List<Model> mModels;
        /**
         * Starts as the same list object as mModels; item count and binding read this field.
         */
        List<Model> mModelsFitr;


        public MainAdapter(LayoutInflater inflater, List<Model> models) {
            mInflater = inflater;
            mModels = models;
            mModelsFitr = mModels;
        }

        @Override
        public MainAdapter.MainHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.item_layout_test, parent, false);
            MainHolder mainHolder = new MainHolder(view);
            return mainHolder;
        }

        @Override
        public void onBindViewHolder(MainAdapter.MainHolder holder, int position) {
            Model model = mModelsFitr.get(position);
            holder.bindMain(model);
            
        }

        @Override
        public int getItemCount() {
            return mModelsFitr.size();
        }

        /**
         * Only mModels is replaced, so mModelsFitr still refers to the list passed to the
         * constructor.
         */
        public void setModels(List<Model> models) {
            mModels = models;
        }




        public class MainHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private Model mModel;
            CardView cv;
            TextView text;


            public void bindMain(Model model) {
                mModel = model;
                Context ctx = itemView.getContext();
                AssetManager assets = ctx.getAssets();
                // Plays the flip-in animation each time a card is bound, including when a recycled
                // view is rebound.
                cv.startAnimation(AnimationFlipIn);
                cv.setCardBackgroundColor(ColorStateList.valueOf(ctx.getResources().getColor(R.color.colorCb)));
                text.setText(mModel.getTitle());


                InputStream stream = null;

                try {
                    stream = assets.open(mModel.getImg());
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            public MainHolder(View itemView) {
                super(itemView);
                cv = itemView.findViewById(R.id.cv);
                cv.setOnClickListener(this);
                text = itemView.findViewById(R.id.text);
                // Both the card and the root item view report clicks here, but only a click on the
                // cv id acts.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();

                // NO_POSITION means the holder is no longer tied to an adapter item, so the tap is
                // ignored.
                if (position != RecyclerView.NO_POSITION) {
                    switch (v.getId()) {


                        case R.id.cv:
                            // Every answer resets the hint area to its collapsed state, with the
                            // button and guess text visible again.
                            linear2.setVisibility(View.GONE);
                            mButton2.setText(R.string.razver);
                            isStarted2 = true;
                            mButton2.setVisibility(View.VISIBLE);
                            guessTextView.setVisibility(View.VISIBLE);

                            // The answer is stored in the slot for the current question before the
                            // check below, so the tenth answer is included in resultTest.
                            allopisan[mCurrentIndex - 1] = mModelsFitr.get(position).getOpis();

                            // Concatenates the slots in question order with no separator. Slots
                            // not yet filled are appended as "null".
                            String resultTest = allopisan[0] + allopisan[1]+allopisan[2]+ allopisan[3]+ allopisan[4]+ allopisan[5]+ allopisan[6]+ allopisan[7]+allopisan[8]+allopisan[9];



                            if (mCurrentIndex == 10) {


                                // If the layout has no detail_fragment_container, the result
                                // replaces the main fragment_container. Otherwise it goes into the
                                // detail pane.
                                if (getActivity().findViewById(R.id.detail_fragment_container) == null) {
                                    Fragment fragment = ResultFragment.newInstance(resultTest);
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                fragmentManager.beginTransaction()
                                        .replace(R.id.fragment_container, fragment)
                                        .commit();
                            } else {
                                    Fragment fragment = ResultFragment.newInstance(resultTest);
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                fragmentManager.beginTransaction()
                                        .replace(R.id.detail_fragment_container, fragment)
                                        .commit();

                                }
                            } else {
                                // Advancing and calling updateQuestion replaces the adapter that
                                // owns this holder, so the next question's cards appear in place.
                                mCurrentIndex = mCurrentIndex + 1;
                                updateQuestion();
                            }
                            break;



                        default:

                            break;
                    }
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
