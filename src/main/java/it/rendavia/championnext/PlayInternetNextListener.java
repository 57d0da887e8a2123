/*
 * Click handler that plays the click sound when music is on and then starts a new quick match
 * through PlayInternet.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayInternetNextListener implements View.OnClickListener {
    final PlayInternet internet;

    PlayInternetNextListener(PlayInternet internet) {
        this.internet = internet;
    }

    public void onClick(View v) {
        try {
            if (AppUtils.musicOn==1){internet.clickSound.start();};
        }
        catch (Exception ignored){};
        internet.quickMatch();

    }
}
