/*
 * Selects difficulty 3 for two-player games. It plays the click sound when music is on and gives
 * the third difficulty button the button_setting_normal background while the first two get
 * button_setting. It then stores 3 under diffPlayTwo and commits it.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoSettingsDifficultyThreeListener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsDifficultyThreeListener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        if (AppUtils.musicOn == 1) {
            settings.clickSound.start();
        }
        settings.diff1Button.setBackgroundResource(R.drawable.button_setting);
        settings.diff2Button.setBackgroundResource(R.drawable.button_setting);
        settings.diff3Button.setBackgroundResource(R.drawable.button_setting_normal);
        settings.editor.putInt("diffPlayTwo", 3);
        settings.editor.commit();
    }
}
