/*
 * Stand-in for Google Mobile Ads, which no registry here serves: no ad is fetched or drawn. After
 * loadAd it counts as loaded; show() uses it up and reports onAdClosed() at once, as a user closing
 * it would.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // Loading completes at once here and never fails; the real ad loads asynchronously and can
        // fail.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
