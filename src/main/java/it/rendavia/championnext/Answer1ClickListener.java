/*
 * Forwards a click on the first answer to PlayPoint, but only while PlayPoint's canAnswer1 flag
 * allows answering.
 */
package it.rendavia.championnext;

import android.view.View;

class Answer1ClickListener implements View.OnClickListener {
	final PlayPoint playPoint;
	
	Answer1ClickListener(PlayPoint playPoint) {
		this.playPoint = playPoint;
	}
	
	@Override
	public void onClick(View v) {
		if(playPoint.canAnswer1) 		playPoint.onAnswer1Selected();
		
		}
	};
