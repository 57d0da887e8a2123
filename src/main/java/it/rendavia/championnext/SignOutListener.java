/*
 * Signs out from the settings screen and swaps the sign-out button for the sign-in one, first
 * playing the click sound when sounds are on.
 */
package it.rendavia.championnext;

import android.view.View;

class SignOutListener implements View.OnClickListener {
	final Settings settings;
	
	SignOutListener(Settings settings) {
		this.settings = settings;
	}
	
	public void onClick(View v) {
		try
    	{
    		if(AppUtils.musicOn == 1)
    			settings.clickSound.start();
    	}catch(Exception e){}
    	settings.signOut();
        settings.signOutButton.setVisibility(View.GONE);
        settings.signInButton.setVisibility(View.VISIBLE);
	}

}
