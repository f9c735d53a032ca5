/*
 * Displays one ready-made text passed in through its arguments, so it does no joining itself and
 * the text is kept with the fragment across re-creation. On creating its view it takes over the
 * activity's toolbar with the result title, a back arrow and a listener that replaces whatever is
 * in the main container with a new category list.
 */
package ru.ixrovex.test_rorshaha;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the joined descriptions of the ten chosen cards.
 */
public class ResultFragment extends Fragment {
    private static final String ARG_RESULT = "result";

    /**
     * Build this fragment only through this method: onCreateView reads the string from the
     * arguments bundle, and a plain constructor leaves the fragment with no bundle.
     */
    public static ResultFragment newInstance(String result) {
        Bundle args = new Bundle();
        args.putString(ARG_RESULT, result);
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_result, container, false);
        ((TextView) root.findViewById(R.id.result)).setText(getArguments().getString(ARG_RESULT));
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.result);
        // The test screen's own listener can't run once it is replaced, so this one brings back
        // the category list in its place.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, CatListFragment.newInstance())
                        .commit();
            }
        });
        return root;
    }
}
