/*
 * Handles a button on a dialog shown by Start: it closes the dialog and, unless mode is 1, opens a
 * chooser for sending a plain-text email to AppUtils.supportEmail.
 */
package it.rendavia.championnext;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class EmailDialogListener implements View.OnClickListener {
	final Start start;
	private final Dialog dialog;
	private final int mode;
	
	EmailDialogListener(Start start, Dialog dialog, int mode) {
		this.start = start;
		this.dialog = dialog;
		this.mode = mode;
	}

		public void onClick(View v) {
			try
	    	{
	    		// Any failure of the click sound is swallowed, so the dialog still closes.
	    		if(AppUtils.musicOn == 1)
	    			start.clickSound.start();
	    	}catch(Exception e){}
			
			// Cleared before dismissing, so Start sees that no dialog is open.
			start.authDialogOpen = false;
			dialog.dismiss();
			if(mode!=1)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

				emailIntent.setType("text/plain");
				String aEmailList[] = {AppUtils.supportEmail}; 
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList); 
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, start.getResources().getString(R.string.setting_objectEmail));        
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

				// If no app can handle the send, a short toast is shown instead.
				try {
				    start.startActivity(Intent.createChooser(emailIntent, start.getResources().getString(R.string.setting_sendEmail))); 
				} catch (ActivityNotFoundException ex) {
				    Toast.makeText(v.getContext(),R.string.setting_noEmail, Toast.LENGTH_SHORT).show(); 
				} 
			}

		}
}
