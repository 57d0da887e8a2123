/*
 * Selects a total time of 250 on the settings screen: it plays the click sound when sounds are on
 * and highlights this button among the 150, 200 and 250 buttons.
 */
package it.rendavia.championnext;

import android.view.View;

class TotalTime250Listener implements View.OnClickListener {
	final Settings settings;
	
	TotalTime250Listener(Settings settings) {
		this.settings = settings;
	}
	
	public void onClick(View v) {
		try
        {
        	if(AppUtils.musicOn == 1)
        		settings.clickSound.start();
        }catch(Exception e){}
		settings.time150Button.setBackgroundResource(R.drawable.button_setting);
		settings.time200Button.setBackgroundResource(R.drawable.button_setting);
		settings.time250Button.setBackgroundResource(R.drawable.button_setting_normal);
        
        // Saved both to preferences and to AppUtils, so the change applies at once.
        settings.prefsEditor.putInt("totalTime", 250);
        settings.prefsEditor.commit();
        AppUtils.totalTime = 250;
	}

}
