/*
 * Sets the two-player game type from its normal button. It works through the same PlayTwoSettings
 * editor and views that the timer listeners use.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoSettingsType0Listener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsType0Listener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    /**
     * Returns to normal mode. It hides the crazy options, highlights normal and stores typePlayTwo
     * 0, written at once by commit.
     */
    public void onClick(View v) {
        // No try surrounds this call. An exception from clickSound therefore reaches the caller,
        // and the layout and preference below stay unchanged.
        if (AppUtils.musicOn == 1) {
            settings.clickSound.start();
        }
        settings.crazyLayout.setVisibility(View.GONE);
        settings.normalButton.setBackgroundResource(R.drawable.button_setting_normal);
        settings.crazyButton.setBackgroundResource(R.drawable.button_setting);
        settings.editor.putInt("typePlayTwo", 0);
        settings.editor.commit();
    }
}
