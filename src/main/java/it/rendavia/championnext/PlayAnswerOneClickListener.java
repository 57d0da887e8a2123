/*
 * Sends taps on the first answer button to Play.checkAnswerOne, gated by the Play screen's
 * questionActive flag.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayAnswerOneClickListener implements View.OnClickListener {
    /**
     * The Play screen whose flag is read on every tap.
     */
    final Play play;

    PlayAnswerOneClickListener(Play play) {
        this.play = play;
    }

    @Override
    public void onClick(View view) {
        // Ignored unless a question is active, so taps between questions do nothing.
        if (play.questionActive){play.checkAnswerOne();};
    }
}
