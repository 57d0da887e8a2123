/*
 * Passes a tap on the fourth button to player two's second-button answer, but only while
 * awaitingAnswerTwo is true; any other tap is ignored.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoFourthClickListener implements View.OnClickListener {
    final PlayTwo playTwo;

    PlayTwoFourthClickListener(PlayTwo playTwo) {
        this.playTwo = playTwo;
    }

    public void onClick(View v) {
        if (playTwo.awaitingAnswerTwo) {
            playTwo.onAnswerTwoSecondButton();
        }
    }
}
