/*
 * Sends taps on the second answer button to Play.checkAnswerTwo. Unlike answer one, its gate is
 * Play's timerActive flag, not questionActive.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayAnswerTwoClickListener implements View.OnClickListener {
    final Play play;

    PlayAnswerTwoClickListener(Play play) {
        this.play = play;
    }

    @Override
    public void onClick(View view) {
        // Counts only while timerActive. Taps at other times are ignored.
        if (play.timerActive){play.checkAnswerTwo();};
    }
}
