package it.rendavia.championnext;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class NoSignListener implements View.OnClickListener {
	final Start start;
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;
	
	NoSignListener(Start start, SharedPreferences.Editor editor, Dialog dialog) {
		this.start = start;
		this.editor = editor;
		this.dialog = dialog;
	}

		public void onClick(View v) {
			try
	    	{
	    		if(AppUtils.musicOn == 1)
	    			start.clickSound.start();
	    	}catch(Exception e){}
			
			// Saves noSign as true before dismissing, and clears authDialogOpen so Start sees that
			// no dialog is open.
			editor.putBoolean("noSign", true);
			editor.commit();
			start.authDialogOpen = false;
			dialog.dismiss();
		}
}
