/*
 * Starts a user-initiated sign-in from the settings screen and swaps the sign-in button for the
 * sign-out one.
 */
package it.rendavia.championnext;

import android.view.View;

class SignInListener implements View.OnClickListener {
	final Settings settings;
	
	SignInListener(Settings settings) {
		this.settings = settings;
	}
	
	public void onClick(View v) {
		// Without an active network the click does nothing, not even the sound.
		if(AppUtils.checkConnection(v.getContext()))
		{
	    	try
	    	{
	    		if(AppUtils.musicOn == 1)
	    			settings.clickSound.start();
	    	}catch(Exception e){}
			settings.beginUserInitiatedSignIn();
            settings.signOutButton.setVisibility(View.VISIBLE);
            settings.signInButton.setVisibility(View.GONE);
		}
	}

}
