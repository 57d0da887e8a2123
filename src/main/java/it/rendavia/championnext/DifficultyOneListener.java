/*
 * Handles the first difficulty button on the settings screen: it plays the click sound when sounds
 * are on, marks this button as chosen with button_setting_normal, and saves 1 under diffSetted.
 */
package it.rendavia.championnext;

import android.view.View;

class DifficultyOneListener implements View.OnClickListener {
	final Settings settings;
	
	DifficultyOneListener(Settings settings) {
		this.settings = settings;
	}
	
	public void onClick(View v) {
		if(AppUtils.musicOn == 1)
			settings.clickSound.start();
		settings.difficulty1Button.setBackgroundResource(R.drawable.button_setting_normal);
		settings.difficulty2Button.setBackgroundResource(R.drawable.button_setting);
		settings.difficulty3Button.setBackgroundResource(R.drawable.button_setting);
		
		settings.prefsEditor.putInt("diffSetted",1);
		settings.prefsEditor.commit();
	}
}
