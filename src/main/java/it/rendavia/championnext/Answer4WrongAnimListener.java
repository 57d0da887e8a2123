/*
 * Moves PlayPoint on through nextQuestionOrFinish once the listened animation ends; start and
 * repeat events are ignored.
 */
package it.rendavia.championnext;

import android.view.animation.Animation;

class Answer4WrongAnimListener implements Animation.AnimationListener {
	final PlayPoint playPoint;

	Answer4WrongAnimListener(PlayPoint playPoint) {
		this.playPoint = playPoint;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Advancing waits for the animation's end, never its start.
		playPoint.nextQuestionOrFinish();
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
};
