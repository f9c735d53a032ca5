/*
 * Hosts every screen in one fragment container under a shared toolbar, and puts the category list
 * there on a first start.
 */
package ru.ixrovex.test_rorshaha;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On a re-creation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            // Without this check a re-created activity would add a second list over the restored
            // one.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, CatListFragment.newInstance())
                    .commit();
        }
    }
}
