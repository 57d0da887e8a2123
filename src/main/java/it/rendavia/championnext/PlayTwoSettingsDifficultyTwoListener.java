/*
 * Selects difficulty 2 for two-player games. It plays the click sound when music is on and gives
 * the middle difficulty button the button_setting_normal background while the outer two get
 * button_setting. It then stores 2 under diffPlayTwo and commits it.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoSettingsDifficultyTwoListener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsDifficultyTwoListener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        if (AppUtils.musicOn == 1) {
            settings.clickSound.start();
        }
        settings.diff1Button.setBackgroundResource(R.drawable.button_setting);
        settings.diff2Button.setBackgroundResource(R.drawable.button_setting_normal);
        settings.diff3Button.setBackgroundResource(R.drawable.button_setting);
        settings.editor.putInt("diffPlayTwo", 2);
        settings.editor.commit();
    }
}
