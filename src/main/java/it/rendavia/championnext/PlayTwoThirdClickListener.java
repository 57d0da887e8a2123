/*
 * Passes a tap on the third button to player two's first-button answer, but only while
 * roundOpenTwo is true; otherwise nothing happens.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoThirdClickListener implements View.OnClickListener {
    final PlayTwo playTwo;

    PlayTwoThirdClickListener(PlayTwo playTwo) {
        this.playTwo = playTwo;
    }

    public void onClick(View v) {
        if (playTwo.roundOpenTwo) {
            playTwo.onAnswerTwoFirstButton();
        }
    }
}
