/*
 * Android countdown timer that ignores its ticks. When the full time runs out, it cancels Play's
 * timer and restarts the current level.
 */
package it.rendavia.championnext;

import android.os.CountDownTimer;

class PlayCountdownTimer extends CountDownTimer{
    final Play play;

    PlayCountdownTimer(Play play,long startTime, long interval) {
        super(startTime, interval);
        this.play = play;
    }

    @Override
    public void onFinish() {
        play.timer.cancel();
        play.restartLevel();
    }

    @Override
    public void onTick(long millisUntilFinished) {}
}
