/*
 * Selects crazy mode with type 10 on the settings screen: it shows crazyLayout, highlights the
 * crazy mode button and the crazy10 button, and saves 10 under type.
 */
package it.rendavia.championnext;

import android.view.View;

class TypeTenFirstListener implements View.OnClickListener {
	final Settings settings;
	
	TypeTenFirstListener(Settings settings) {
		this.settings = settings;
	}
	
	public void onClick(View v) {
		if(AppUtils.musicOn == 1)
			settings.clickSound.start();
		settings.crazyLayout.setVisibility(View.VISIBLE);
        settings.normalModeButton.setBackgroundResource(R.drawable.button_setting);
        settings.crazyModeButton.setBackgroundResource(R.drawable.button_setting_normal);
        
        settings.crazy1Button.setBackgroundResource(R.drawable.button_setting);
        settings.crazy5Button.setBackgroundResource(R.drawable.button_setting);
        settings.crazy10Button.setBackgroundResource(R.drawable.button_setting_normal);
        // TypeTenSecondListener saves the same value and makes the same changes to the screen.
        settings.prefsEditor.putInt("type", 10);
        settings.prefsEditor.commit();
	}

}
