/*
 * Handles PlayTwo's exit button. It plays the click sound when music is on, and in timer mode it
 * cancels the question loader and both answer timers, swallowing any failure so the exit always
 * goes ahead. It then starts Start and finishes PlayTwo.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class PlayTwoExitClickListener implements View.OnClickListener {
    final PlayTwo playTwo;

    PlayTwoExitClickListener(PlayTwo playTwo) {
        this.playTwo = playTwo;
    }

    public void onClick(View v) {
        try {
            if (AppUtils.musicOn == 1) {
                playTwo.clickSound.start();
            }
        } catch (Exception ignored) {
        }
        if (playTwo.timerMode == 1) {
            try {
                playTwo.questionLoader.cancel(true);
            } catch (Exception ignored) {
            }
            try {
                playTwo.timerOne.cancel();
                playTwo.timerTwo.cancel();
            } catch (Exception ignored) {
            }
        }
        Intent go = new Intent(playTwo, Start.class);
        playTwo.startActivity(go);
        playTwo.finish();
    }
}
