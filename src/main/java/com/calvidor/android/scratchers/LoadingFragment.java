/*
 * Shows a loading screen whose progress bar runs on a 0 to 100 scale. The bar starts at 0 when the
 * view is built and is reset to 0 on each start. getProgressBar exposes the bar so a loading task
 * can advance it; it is null until onCreateView has run.
 */
package com.calvidor.android.scratchers;

import android.support.v4.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.calvidor.android.scratchers.oh.R;

public class LoadingFragment extends Fragment
{
    private ProgressBar progressBar;

    /**
     * Returns the bar created in onCreateView, so any caller must run after the view exists.
     */
    protected ProgressBar getProgressBar()
    {
        return progressBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View loadingFragCont = inflater.inflate(R.layout.fragment_loading_screen,
                container, false);
        progressBar = loadingFragCont.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        return  loadingFragCont;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        progressBar.setProgress(0);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
