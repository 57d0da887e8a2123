/*
 * Passes a tap on the first button to player one's first-button answer, but only while
 * roundOpenOne is true; any other tap is ignored.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoFirstClickListener implements View.OnClickListener {
    final PlayTwo playTwo;

    PlayTwoFirstClickListener(PlayTwo playTwo) {
        this.playTwo = playTwo;
    }

    public void onClick(View v) {
        if (playTwo.roundOpenOne) {
            playTwo.onAnswerOneFirstButton();
        }
    }
}
