/*
 * Holds one PlayPoint and turns each end of the animation it listens to into a call to
 * nextQuestionOrFinish. Start and repeat events do nothing.
 */
package it.rendavia.championnext;

import android.view.animation.Animation;

/**
 * When answer 2's wrong-answer animation ends, it moves to the next question or finishes.
 */
class Answer2WrongAnimListener implements Animation.AnimationListener {
	/**
	 * Fixed at construction. The listener keeps no other state.
	 */
	final PlayPoint playPoint;

	Answer2WrongAnimListener(PlayPoint playPoint) {
		this.playPoint = playPoint;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		playPoint.nextQuestionOrFinish();
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
};
