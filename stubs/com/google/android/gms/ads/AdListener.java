/*
 * Stand-in for Google Mobile Ads, which no registry here serves.
 */
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the real AdListener has further callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
