/*
 * Moves PlayPoint on through nextQuestionOrFinish once the listened animation ends; start and
 * repeat events are ignored.
 */
package it.rendavia.championnext;

import android.view.animation.Animation;

class Answer1WrongAnimListener implements Animation.AnimationListener {
    final PlayPoint playPoint;

    Answer1WrongAnimListener(PlayPoint playPoint) {
        this.playPoint = playPoint;
    }

    public void onAnimationEnd(Animation anim) {
        // Advancing waits for the animation's end, never its start.
        playPoint.nextQuestionOrFinish();
    }

    public void onAnimationRepeat(Animation anim) {
    }

    public void onAnimationStart(Animation anim) {
    }

}
