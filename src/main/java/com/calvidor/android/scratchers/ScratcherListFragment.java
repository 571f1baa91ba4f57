/*
 * Shows either the full or the filtered game list, chosen by a saved preference, and opens a
 * detail pager when a row is tapped. onCreate fills the games list once from the arguments, and
 * onCreateView builds the adapter over that list. A tap creates a ScratcherDetailFragment with the
 * list and position and replaces the container with it. clearGames and addGames change the list in
 * place and notify this adapter and the detail fragment's adapter, when they exist.
 */
package com.calvidor.android.scratchers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvidor.android.scratchers.oh.R;
import com.calvidor.scratcher.ScratcherGame;

import java.util.ArrayList;
import java.util.List;

public class ScratcherListFragment extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<Object> games;
    private ScratcherDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so onCreate is not run again then and the games
        // list is not reloaded.
        setRetainInstance(true);
        List<ScratcherGame> tempList;
        // Get the saved preference for the filter by if there is one
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("scratcher_star_pref", Context.MODE_PRIVATE);
        // Falls back to the "all" filter when no preference has been saved.
        int filterBy = sharedPreferences.getInt("filterBy", R.id.filter_item_all);

        games = new ArrayList<>();
        // Load the full or the filtered list of Scratcher Games
        Bundle bundle = getArguments();
        // Any saved filter other than "all" reads the prefiltered list from the arguments; no
        // filtering is done here.
        if (filterBy == R.id.filter_item_all) {
            tempList = (ArrayList<ScratcherGame>) bundle.getSerializable("fullScratcherGameListFromMain");
        }
        else{
            tempList = (ArrayList<ScratcherGame>) bundle.getSerializable("filteredScratcherGameListFromMain");
        }
        // A missing list leaves games empty rather than null, so the adapter and the add and clear
        // methods can still use it.
        if (tempList != null) {
            games.addAll(tempList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScratcherAdapter(getActivity(), games, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int itemViewType = adapter.getItemViewType(position);
                // Rows of view types 1 and 2 do not open the detail page
                if (itemViewType != 1 && itemViewType != 2) {
                    detailFragment = new ScratcherDetailFragment();
                    // pass the ArrayList of Scratcher Games to the ScratcherDetailFragment
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ScratcherGameItemPosition",position);
                    // games was created as an ArrayList in onCreate, so this cast holds; the
                    // detail page gets the whole list, and the position indexes into it.
                    bundle.putSerializable("ScratcherGameListFromRVFragment", (ArrayList<Object>) games);
                    detailFragment.setArguments(bundle);

                    FragmentTransaction detailFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Replace the contents of the container with the new fragment
                    detailFragmentTransaction.replace(R.id.fragment_container, detailFragment);

                    // Back navigation pops this transaction and returns to the list.
                    detailFragmentTransaction.addToBackStack("BACKSTACK_DETAILS_PAGE");
                    // Complete the changes added above
                    detailFragmentTransaction.commit();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        return rootView;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Removes every game by taking index 0 repeatedly, then sends one range removal. With 4 games
     * it removes 4 times and notifies start 0, count 4. An empty list sends nothing.
     */
    public void clearGames() {
        int gameListSize = games.size();
        if ( gameListSize > 0) {
            for (int i = 0; i < gameListSize; i++) {
                games.remove(0);
            }
            if (adapter != null) {
                adapter.notifyItemRangeRemoved(0, gameListSize);
            }

            // The detail page's adapter gets the same range, but only once that page has built its
            // adapter.
            if (detailFragment != null && detailFragment.getAdapter() != null) {
                detailFragment.getAdapter().notifyItemRangeRemoved(0, gameListSize);
            }
        }
    }
    /**
     * Inserts the given games at the start of the list of games that should be displayed
     */
    public void addGames(List<ScratcherGame> gameList) {
        // Inserting at index i keeps the new games in their given order, ahead of the old ones:
        // adding A and B to X gives A, X and then A, B, X. Each insertion is notified at once, so
        // the adapters' positions match the list after every step.
        for (int i = 0; i < gameList.size(); i++) {
            games.add(i, gameList.get(i));
            if(adapter!=null){
                adapter.notifyItemInserted(i);
            }
            if(detailFragment!=null && detailFragment.getAdapter()!=null){
                detailFragment.getAdapter().notifyItemInserted(i);
            }
        }
    }
}
