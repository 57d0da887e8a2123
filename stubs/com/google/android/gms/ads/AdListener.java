package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' listener: no ad network is reached, so no event ever comes. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
