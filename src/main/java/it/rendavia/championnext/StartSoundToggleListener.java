/*
 * Sound button on Start. It flips the global music flag between 1 and 0, swaps the button icon to
 * match, and saves the flag under "checkMusic".
 */
package it.rendavia.championnext;

import android.view.View;

class StartSoundToggleListener implements View.OnClickListener {
    final Start start;

    StartSoundToggleListener(Start start) {
        this.start = start;
    }

    public void onClick(View view) {
        try
        {
            if (AppUtils.musicOn==1){
                start.soundButton.setImageResource(R.drawable.sound_disabled);
                AppUtils.musicOn = 0;
            }
            else
            {
                start.soundButton.setImageResource(R.drawable.sound);
                AppUtils.musicOn = 1;
                start.clickSound.start();
            }
            start.prefsEditor.putInt("checkMusic", AppUtils.musicOn);
            // commit writes synchronously. The whole body is in one try, so a failure partway can
            // leave the icon or flag changed but unsaved.
            start.prefsEditor.commit();
        }catch (Exception e){};
    }
}
