/*
 * Opens the Result screen from the menu with a fixed resultTotal, after an optional click sound,
 * and closes the menu.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class StartResultClickListener implements View.OnClickListener {
	final Start start;
	
	StartResultClickListener(Start start) {
		this.start = start;
	}
	
	public void onClick(View v) {
		try
    	{
    		// Plays only when musicOn is 1. A failing sound is ignored, so the screen still opens.
    		if(AppUtils.musicOn == 1)
    			start.clickSound.start();
    	}catch(Exception e){}
		
		Intent intent = new Intent(start,it.rendavia.championnext.Result.class);
		// Result gets resultTotal 8 as an int extra; finishing Start keeps Back from returning to
		// it.
		intent.putExtra("resultTotal", 8);
		start.startActivity(intent);
    	start.finish();
	}
}
