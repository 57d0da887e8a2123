/*
 * Starts a game from the start screen: it sets AppUtils.gameType to normal, opens Play, and
 * finishes Start so that back does not return to it.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class StartPlayListener implements View.OnClickListener {
	final Start start;
	
	StartPlayListener(Start start) {
		this.start = start;
	}
	
	public void onClick(View v) {
		try
    	{
    		if(AppUtils.musicOn == 1)
    			start.clickSound.start();
    	}catch(Exception e){}
		
    	AppUtils.gameType = "normal";
    	Intent intent = new Intent(start,it.rendavia.championnext.Play.class);
    	start.startActivity(intent);
		start.finish();
	}

}
