/*
 * Shows the games passed in its arguments as a horizontal pager, one game per swipe, starting at
 * the tapped position. The adapter is kept in a field so another fragment can notify it of list
 * changes through getAdapter. A scroll listener counts changes of the last visible page and shows
 * an interstitial ad at set counts.
 */
package com.calvidor.android.scratchers;

import android.support.v4.app.Fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvidor.android.scratchers.oh.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

public class ScratcherDetailFragment extends Fragment {
    /**
     * Null until onCreateView runs, so callers of getAdapter must check for null.
     */
    private RecyclerView.Adapter adapter;

    protected RecyclerView.Adapter getAdapter(){
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // get the scratcher game list from the arguments of the detail fragment
        Bundle bundle = getArguments();
        ArrayList<Object> games;
        // Both argument keys are required; the position is read as an Integer and unboxed on the
        // next line.
        games = (ArrayList<Object>) bundle.getSerializable("ScratcherGameListFromRVFragment");
        int initialScrollPosition = (Integer) bundle.getSerializable("ScratcherGameItemPosition");

        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Snaps each fling to a single item, so the horizontal list pages like a pager.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        adapter = new ScratcherDetailAdapter(getActivity(), games);
        recyclerView.setAdapter(adapter);
        // Called after setAdapter so the position exists in the bound list.
        layoutManager.scrollToPosition(initialScrollPosition);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at -1 so the first counted change, which can come from the initial layout at
            // the start position, makes it 0 and shows no ad. Ads then come at counts 10, 20 and
            // so on, that is at the 11th, 21st change.
            int scrollCount = -1;
            int lastVisible = 0;
            int previousLastVisible = 0;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisible = layoutManager.findLastVisibleItemPosition();
                // count only scrolls that change the last visible item
                if(previousLastVisible != lastVisible) {
                    scrollCount++;
                    // Show an ad on every tenth counted scroll unless ads are suppressed
                    if (scrollCount != 0 && scrollCount % 10 == 0 && !((MainActivity)getActivity()).isAdFree()) {
                        if(!MainActivity.areAdsDisabled())
                            StartAppAd.showAd(getContext());
                    }
                }
                //track scroll position
                previousLastVisible = lastVisible;
            }
        } );
        return rootView;
    }
}
