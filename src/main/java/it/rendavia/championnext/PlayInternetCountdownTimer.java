/*
 * Countdown for a PlayInternet question. Ticks are ignored; when time runs out, the question timer
 * is cancelled and PlayInternet's timeout handling runs.
 */
package it.rendavia.championnext;

import android.os.CountDownTimer;

class PlayInternetCountdownTimer extends CountDownTimer{
    final PlayInternet internet;

    PlayInternetCountdownTimer(PlayInternet internet, long startTime, long interval) {
        super(startTime, interval);
        this.internet = internet;
    }

    @Override
    public void onFinish() {
        internet.questionTimer.cancel();
        internet.onTimeout();
    }

    @Override
    public void onTick(long millisUntilFinished) {}
}
