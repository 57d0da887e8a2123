/*
 * Forwards a click on the fourth answer to PlayPoint, but only while PlayPoint's canAnswer4 flag
 * allows answering.
 */
package it.rendavia.championnext;

import android.view.View;

class Answer4ClickListener implements View.OnClickListener {
		final PlayPoint playPoint;

		Answer4ClickListener(PlayPoint playPoint) {
			this.playPoint = playPoint;
		}

		@Override
		public void onClick(View v) {
			if(playPoint.canAnswer4) 		playPoint.onAnswer4Selected();
	   	 }  
	};
