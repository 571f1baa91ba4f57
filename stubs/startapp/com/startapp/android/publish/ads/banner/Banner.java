package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the StartApp ads SDK's banner: a plain grey strip marked "Ad" in place of an ad.
 * hideBanner hides it.
 */
public class Banner extends TextView
{
    public Banner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void hideBanner()
    {
        setVisibility(GONE);
    }
}
