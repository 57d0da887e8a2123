/*
 * A childless View here; the library's AdView is a ViewGroup hosting the ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad banner of Google Mobile Ads: no ad network is reached. It is an empty view
 * that the screens add to their layout; nothing ever loads in it.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /** With no ad loaded the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
