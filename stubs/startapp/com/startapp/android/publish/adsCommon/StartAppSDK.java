package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ads SDK, which is not served: it only records the calls that the app
 * makes. No network, no ads.
 */
public class StartAppSDK
{
    public static void init(Context context, String appId, boolean returnAds)
    {
        Log.i("StartAppSDK", "init " + appId);
    }

    public static void setUserConsent(Context context, String consentType, long timestamp,
                                      boolean enabled)
    {
        Log.i("StartAppSDK", "consent " + consentType + " " + enabled);
    }
}
