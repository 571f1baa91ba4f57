package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ads SDK's interstitial: showAd shows nothing and only leaves the log
 * line "showAd" under the tag StartAppAd.
 */
public class StartAppAd
{
    public static void disableSplash()
    {
    }

    public static void showAd(Context context)
    {
        Log.i("StartAppAd", "showAd");
    }
}
