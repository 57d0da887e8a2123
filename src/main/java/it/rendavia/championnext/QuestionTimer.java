/*
 * Countdown for PlayPoint that ignores ticks and, on finishing, cancels the timer held in
 * PlayPoint's countdownTimer and then reports the timeout through onTimeUp.
 */
package it.rendavia.championnext;

import android.os.CountDownTimer;

class QuestionTimer extends CountDownTimer {
		final PlayPoint playPoint;
		QuestionTimer(PlayPoint playPoint, long startTime, long interval) {
			super(startTime, interval);
			this.playPoint = playPoint;
		}
       
		@Override 
		public void onTick(long millisUntilFinished) {}
       
		@Override 
		public void onFinish() {
		  	playPoint.countdownTimer.cancel();
		   	playPoint.onTimeUp();
		}
	}
