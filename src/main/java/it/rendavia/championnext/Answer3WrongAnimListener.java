/*
 * Ties the end of one animation to PlayPoint.nextQuestionOrFinish, so the screen does not advance
 * while the animation is still running.
 */
package it.rendavia.championnext;

import android.view.animation.Animation;

class Answer3WrongAnimListener implements Animation.AnimationListener {
    /**
     * Set once in the constructor and used on every end event.
     */
    final PlayPoint point;

    Answer3WrongAnimListener(PlayPoint point) {
        this.point = point;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // When this animation ends, the next question shows or the round finishes. Start and
        // repeat events are ignored.
        point.nextQuestionOrFinish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
