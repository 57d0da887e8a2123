/*
 * Sets AppUtils.gameType to normal, opens PlayTwoSettings from the start screen and finishes
 * Start, first playing the click sound when sounds are on.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class StartPlayTwoListener implements View.OnClickListener {
	final Start start;
	
	StartPlayTwoListener(Start start) {
		this.start = start;
	}
	
	public void onClick(View v) {
		try
    	{
    		if(AppUtils.musicOn == 1)
    			start.clickSound.start();
    	}catch(Exception e){}
		
		AppUtils.gameType = "normal";
    	Intent intent = new Intent(start,it.rendavia.championnext.PlayTwoSettings.class);
    	start.startActivity(intent);
    	start.finish();
	}
}
