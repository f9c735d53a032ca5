/*
 * Shows the titleTest strings as plain rows and swaps in a fresh TestListFragment on any tap. It
 * also resets the activity's shared toolbar, which the test and result screens fill with their own
 * title and back arrow.
 */
package ru.ixrovex.test_rorshaha;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The main screen: the test's categories. Choosing any of them starts the test at question 1.
 */
public class CatListFragment extends ListFragment {

    public static CatListFragment newInstance() {
        return new CatListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.titleTest)));
        // The back arrow's listener belongs to a test or result screen that is gone by now.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setNavigationIcon(null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The row position is not passed on and the transaction is not put on the back stack, so
        // every tap begins a new test from scratch.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, TestListFragment.newInstance())
                .commit();
    }
}
