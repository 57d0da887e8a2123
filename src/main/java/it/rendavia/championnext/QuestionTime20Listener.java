/*
 * Selects 20 seconds per question on the settings screen: it plays the click sound when sounds are
 * on and highlights this button among the 8, 13 and 20 buttons.
 */
package it.rendavia.championnext;

import android.view.View;

class QuestionTime20Listener implements View.OnClickListener {
	final Settings settings;
	
	QuestionTime20Listener(Settings settings) {
		this.settings = settings;
	}
	
	public void onClick(View v) {
		try
        {
        	if(AppUtils.musicOn == 1)
        		settings.clickSound.start();
        }catch(Exception e){}
		settings.question8Button.setBackgroundResource(R.drawable.button_setting);
		settings.question13Button.setBackgroundResource(R.drawable.button_setting);
		settings.question20Button.setBackgroundResource(R.drawable.button_setting_normal);
        
        // Both the preference and AppUtils are set, so the running app uses the new value at once.
        settings.prefsEditor.putInt("timeForQuestions", 20);
        settings.prefsEditor.commit();
        AppUtils.timeForQuestions = 20;
	}

}
