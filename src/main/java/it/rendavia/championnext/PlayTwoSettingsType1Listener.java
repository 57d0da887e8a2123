/*
 * Selects game type 1. It plays the click sound when music is on, shows crazyLayout, and gives
 * crazyButton and crazy1Button the button_setting_normal background. It resets normalButton,
 * crazy5Button and crazy10Button to button_setting, then stores 1 under typePlayTwo and commits
 * it.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoSettingsType1Listener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsType1Listener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        if (AppUtils.musicOn == 1) {
            settings.clickSound.start();
        }
        settings.crazyLayout.setVisibility(View.VISIBLE);
        settings.normalButton.setBackgroundResource(R.drawable.button_setting);
        settings.crazyButton.setBackgroundResource(R.drawable.button_setting_normal);
        settings.crazy1Button.setBackgroundResource(R.drawable.button_setting_normal);
        settings.crazy5Button.setBackgroundResource(R.drawable.button_setting);
        settings.crazy10Button.setBackgroundResource(R.drawable.button_setting);
        settings.editor.putInt("typePlayTwo", 1);
        settings.editor.commit();
    }
}
