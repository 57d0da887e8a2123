/*
 * Sends taps on the first online answer button to PlayInternet.onAnswerOneSelected, gated by that
 * screen's awaitingAnswer flag.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayInternetAnswerOneListener implements View.OnClickListener {
    /**
     * The online game screen whose flag is read and whose handler is called.
     */
    final PlayInternet internet;

    PlayInternetAnswerOneListener(PlayInternet internet) {
        this.internet = internet;
    }

    public void onClick(View view) {
        // Answer one is taken only while awaitingAnswer is set.
        if (internet.awaitingAnswer){internet.onAnswerOneSelected();}
    }
}
