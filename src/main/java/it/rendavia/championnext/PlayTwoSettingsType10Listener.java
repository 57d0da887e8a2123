/*
 * Selects game type 10. It plays the click sound when music is on, shows crazyLayout, and gives
 * crazyButton and crazy10Button the button_setting_normal background. It resets normalButton,
 * crazy1Button and crazy5Button to button_setting, then stores 10 under typePlayTwo and commits
 * it.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoSettingsType10Listener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsType10Listener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        if (AppUtils.musicOn == 1) {
            settings.clickSound.start();
        }
        settings.crazyLayout.setVisibility(View.VISIBLE);
        settings.normalButton.setBackgroundResource(R.drawable.button_setting);
        settings.crazyButton.setBackgroundResource(R.drawable.button_setting_normal);
        settings.crazy1Button.setBackgroundResource(R.drawable.button_setting);
        settings.crazy5Button.setBackgroundResource(R.drawable.button_setting);
        settings.crazy10Button.setBackgroundResource(R.drawable.button_setting_normal);
        settings.editor.putInt("typePlayTwo", 10);
        settings.editor.commit();
    }
}
