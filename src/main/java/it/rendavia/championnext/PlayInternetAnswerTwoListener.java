/*
 * Sends taps on the second online answer button to PlayInternet.onAnswerTwoSelected. Its gate is
 * questionActive, while the answer-one listener checks awaitingAnswer.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayInternetAnswerTwoListener implements View.OnClickListener {
    final PlayInternet internet;

    PlayInternetAnswerTwoListener(PlayInternet internet) {
        this.internet = internet;
    }

    public void onClick(View view) {
        // Calls onAnswerTwoSelected only while questionActive. Other taps are ignored.
        if (internet.questionActive){internet.onAnswerTwoSelected();}
    }
}
