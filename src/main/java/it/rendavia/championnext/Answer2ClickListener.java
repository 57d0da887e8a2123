/*
 * Forwards a click on the second answer to PlayPoint, but only while PlayPoint's canAnswer2 flag
 * allows answering.
 */
package it.rendavia.championnext;

import android.view.View;

class Answer2ClickListener implements View.OnClickListener {
		final PlayPoint playPoint;

		Answer2ClickListener(PlayPoint playPoint) {
			this.playPoint = playPoint;
		}

		@Override
		public void onClick(View v) {
			if(playPoint.canAnswer2) playPoint.onAnswer2Selected();
		}
	};
