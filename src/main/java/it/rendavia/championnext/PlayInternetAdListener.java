/*
 * Ad callbacks for PlayInternet. Nothing happens when an ad loads. Closing an ad stops the
 * opponent wait task and question timer and returns to Start, but only once a game has started.
 */
package it.rendavia.championnext;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class PlayInternetAdListener extends AdListener {
    final PlayInternet internet;

    PlayInternetAdListener(PlayInternet internet) {
        this.internet = internet;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        // Before a game has started, closing the ad leaves the player on this screen.
        if (internet.gameStarted) {
            try {internet.opponentWaitTask.cancel(true);} catch (Exception ignored){}
            try {internet.questionTimer.cancel();} catch (Exception ignored){};
            Intent intent = new Intent(internet, Start.class);
            internet.startActivity(intent);
            internet.finish();
        }
    }
}
