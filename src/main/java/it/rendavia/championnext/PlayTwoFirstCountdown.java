/*
 * Player one's answer timer. Its ticks do nothing, and when it expires it cancels timerOne on
 * PlayTwo and then calls resetAfterWrongOne.
 */
package it.rendavia.championnext;

import android.os.CountDownTimer;

class PlayTwoFirstCountdown extends CountDownTimer {
    final PlayTwo playTwo;

    PlayTwoFirstCountdown(PlayTwo playTwo, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.playTwo = playTwo;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        playTwo.timerOne.cancel();
        playTwo.resetAfterWrongOne();
    }
}
