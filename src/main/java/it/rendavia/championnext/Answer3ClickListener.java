/*
 * Forwards a click on the third answer to PlayPoint, but only while PlayPoint's canAnswer3 flag
 * allows answering.
 */
package it.rendavia.championnext;

import android.view.View;

class Answer3ClickListener implements View.OnClickListener {
		final PlayPoint playPoint;

		Answer3ClickListener(PlayPoint playPoint) {
			this.playPoint = playPoint;
		}

		@Override
		public void onClick(View v) {
			if(playPoint.canAnswer3) playPoint.onAnswer3Selected();
	   	}  
	};
