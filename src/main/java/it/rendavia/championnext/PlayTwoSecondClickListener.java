/*
 * Passes a tap on the second button to player one's second-button answer, but only while
 * awaitingAnswerOne is true; any other tap does nothing.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoSecondClickListener implements View.OnClickListener {
    final PlayTwo playTwo;

    PlayTwoSecondClickListener(PlayTwo playTwo) {
        this.playTwo = playTwo;
    }

    public void onClick(View v) {
        if (playTwo.awaitingAnswerOne) {
            playTwo.onAnswerOneSecondButton();
        }
    }
}
