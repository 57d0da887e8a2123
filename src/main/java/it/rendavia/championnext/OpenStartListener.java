/*
 * Returns from the settings screen to Start when its button is clicked, first playing the click
 * sound when sounds are on.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class OpenStartListener implements View.OnClickListener {
	final Settings settings;
	
	OpenStartListener(Settings settings) {
		this.settings = settings;
	}
	
	public void onClick(View v) {
		try
    	{
    		if(AppUtils.musicOn == 1)
    			settings.clickSound.start();
    	}catch(Exception e){}
		
		Intent intent = new Intent(settings,it.rendavia.championnext.Start.class);
    	settings.startActivity(intent);
		// Finishing Settings keeps it from staying under Start on the back stack.
		settings.finish();
	}

}
