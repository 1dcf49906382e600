/*
 * Stand-in for Google Mobile Ads, which no registry here serves: an empty banner slot that layouts
 * hold. No ad is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the real AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
