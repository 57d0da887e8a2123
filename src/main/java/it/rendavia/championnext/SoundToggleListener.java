/*
 * Toggles sounds from the settings screen: it flips AppUtils.musicOn between 1 and 0, updates the
 * button image, and saves the value under checkMusic.
 */
package it.rendavia.championnext;

import android.view.View;

class SoundToggleListener implements View.OnClickListener {
	final Settings settings;
	
	SoundToggleListener(Settings settings) {
		this.settings = settings;
	}
	
	public void onClick(View v) {
		try
		{
			if(AppUtils.musicOn==1)
			{
				AppUtils.musicOn = 0;
				settings.soundButton.setImageResource(R.drawable.settings_soundoff);
			}
		    else
		    {
		      	settings.soundButton.setImageResource(R.drawable.settings_soundon);
		      	// The click plays only when sounds are being turned on.
		      	settings.clickSound.start();
		      	AppUtils.musicOn = 1;
		    }
			settings.prefsEditor.putInt("checkMusic", AppUtils.musicOn);
		    settings.prefsEditor.commit();  
		}catch(Exception e){}
	}
}
