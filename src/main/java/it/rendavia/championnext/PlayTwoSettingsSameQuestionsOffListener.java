package it.rendavia.championnext;

import android.view.View;

class PlayTwoSettingsSameQuestionsOffListener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsSameQuestionsOffListener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    /**
     * Stores sameQuestionsPlayTwo 0. Only soundOnButton stays visible so the choice can be
     * switched back.
     */
    public void onClick(View v) {
        try {
            if (AppUtils.musicOn == 1) {
                settings.clickSound.start();
            }
        } catch (Exception ignored) {
        }
        settings.soundOnButton.setVisibility(View.VISIBLE);
        settings.soundOffButton.setVisibility(View.GONE);
        settings.editor.putInt("sameQuestionsPlayTwo", 0);
        settings.editor.commit();
    }
}
