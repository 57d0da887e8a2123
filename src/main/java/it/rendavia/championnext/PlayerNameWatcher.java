/*
 * After each edit, saves the player name typed on the settings screen under gioc1 and refreshes
 * Settings.playerName from the stored value.
 */
package it.rendavia.championnext;

import android.text.Editable;
import android.text.TextWatcher;

class PlayerNameWatcher implements TextWatcher {
	final Settings settings;

	PlayerNameWatcher(Settings settings) {
		this.settings = settings;
	}
	
	public void afterTextChanged(Editable s) {
		// An empty field is not saved, so clearing it keeps the last stored name.
		if(settings.playerNameField.getText().toString().length()>0)
    	{
			settings.prefsEditor.putString("gioc1", settings.playerNameField.getText().toString());
	        settings.prefsEditor.commit(); 
			settings.playerName = settings.prefs.getString("gioc1", "");
	        if(settings.playerName.equals(""))
	        	settings.playerName = settings.getApplicationContext().getResources().getString(R.string.setting_name1);
	        
    	}
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
