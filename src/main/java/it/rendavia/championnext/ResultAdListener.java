/*
 * Shows Result's interstitial ad as soon as it finishes loading, after checking isLoaded again. A
 * failed load does nothing, so no ad appears.
 */
package it.rendavia.championnext;

import com.google.android.gms.ads.AdListener;

class ResultAdListener extends AdListener {
    final Result result;

    ResultAdListener(Result result) {
        this.result = result;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {
        if (result.interstitialAd.isLoaded()) {
            result.interstitialAd.show();
        }
    }
}
