/*
 * Selects normal mode on the settings screen: it hides crazyLayout, highlights the normal mode
 * button, and saves 0 under type.
 */
package it.rendavia.championnext;

import android.view.View;

class TypeZeroListener implements View.OnClickListener {
	final Settings settings;
	
	TypeZeroListener(Settings settings) {
		this.settings = settings;
	}
	
	public void onClick(View v) {
		if(AppUtils.musicOn == 1)
			settings.clickSound.start();
		// The crazy1, crazy5 and crazy10 buttons keep their backgrounds while the layout is
		// hidden.
		settings.crazyLayout.setVisibility(View.GONE);
        settings.normalModeButton.setBackgroundResource(R.drawable.button_setting_normal);
        settings.crazyModeButton.setBackgroundResource(R.drawable.button_setting);

        settings.prefsEditor.putInt("type", 0); 
        settings.prefsEditor.commit();
	}

}
