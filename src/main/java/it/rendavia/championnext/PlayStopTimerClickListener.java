/*
 * Ends a Play round from the stop button. It plays the bonus sound when music is on, halts the
 * running task and timer, marks the game stopped, shows the answer icon and finishes the round.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayStopTimerClickListener implements View.OnClickListener {
    final Play play;

    PlayStopTimerClickListener(Play play) {
        this.play = play;
    }

    @Override
    public void onClick(View view) {
        try {
            // Any exception from the sound is swallowed, so the stop still goes through.
            if (AppUtils.musicOn==1){play.bonusSound.start();}
        }
        catch (Exception ignored){}
        // The task and the timer are cancelled in separate tries, so a failure on one doesn't skip
        // the other.
        try {play.loadTask.cancel(true);}
        catch (Exception ignored){}
        try {play.timer.cancel();}
        catch (Exception ignored){}
        play.stopped = true;
        // questionIndex is 0 while the answer icon is shown, then -1 before finishRound.
        play.questionIndex=0;
        play.showAnswerIcon(true);
        play.questionIndex=-1;
        play.finishRound();
    }
}
