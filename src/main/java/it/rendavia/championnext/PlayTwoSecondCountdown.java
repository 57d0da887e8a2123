/*
 * Player two's answer timer. Its ticks are ignored, and on expiry it cancels timerTwo on PlayTwo
 * and then calls resetAfterWrongTwo, in the same way the first countdown does for player one.
 */
package it.rendavia.championnext;

import android.os.CountDownTimer;

class PlayTwoSecondCountdown extends CountDownTimer {
    final PlayTwo playTwo;

    PlayTwoSecondCountdown(PlayTwo playTwo, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.playTwo = playTwo;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        playTwo.timerTwo.cancel();
        playTwo.resetAfterWrongTwo();
    }
}
