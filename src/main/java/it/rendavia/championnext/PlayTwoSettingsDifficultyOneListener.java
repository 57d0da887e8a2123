/*
 * Selects difficulty 1 for two-player games. It plays the click sound when music is on and gives
 * the first difficulty button the button_setting_normal background while the other two get
 * button_setting. It then stores 1 under diffPlayTwo and commits it.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoSettingsDifficultyOneListener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsDifficultyOneListener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        if (AppUtils.musicOn == 1) {
            settings.clickSound.start();
        }
        settings.diff1Button.setBackgroundResource(R.drawable.button_setting_normal);
        settings.diff2Button.setBackgroundResource(R.drawable.button_setting);
        settings.diff3Button.setBackgroundResource(R.drawable.button_setting);
        settings.editor.putInt("diffPlayTwo", 1);
        settings.editor.commit();
    }
}
