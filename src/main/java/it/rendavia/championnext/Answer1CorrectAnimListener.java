/*
 * Moves PlayPoint to its next question, or to the finish, when the listened animation ends; start
 * and repeat events do nothing.
 */
package it.rendavia.championnext;

import android.view.animation.Animation;

class Answer1CorrectAnimListener implements Animation.AnimationListener {
	final PlayPoint playPoint;

	Answer1CorrectAnimListener(PlayPoint playPoint) {
		this.playPoint = playPoint;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Nothing advances until the animation has fully played.
		playPoint.nextQuestionOrFinish();
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
};
