/*
 * Selects crazy mode with type 5 on the settings screen: it shows crazyLayout, highlights the
 * crazy mode button and the crazy5 button, and saves 5 under type.
 */
package it.rendavia.championnext;

import android.view.View;

class TypeFiveListener implements View.OnClickListener {
	final Settings settings;
	
	TypeFiveListener(Settings settings) {
		this.settings = settings;
	}
	
	public void onClick(View v) {
		if(AppUtils.musicOn == 1)
			settings.clickSound.start();
		settings.crazyLayout.setVisibility(View.VISIBLE);
        settings.normalModeButton.setBackgroundResource(R.drawable.button_setting);
        settings.crazyModeButton.setBackgroundResource(R.drawable.button_setting_normal);
        
        settings.crazy1Button.setBackgroundResource(R.drawable.button_setting);
        settings.crazy5Button.setBackgroundResource(R.drawable.button_setting_normal);
        settings.crazy10Button.setBackgroundResource(R.drawable.button_setting);
        // Unlike the time listeners, this sets no AppUtils field; only the preference changes.
        settings.prefsEditor.putInt("type", 5);
        settings.prefsEditor.commit();
	}

}
