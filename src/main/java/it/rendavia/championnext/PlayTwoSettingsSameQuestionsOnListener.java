package it.rendavia.championnext;

import android.view.View;

class PlayTwoSettingsSameQuestionsOnListener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsSameQuestionsOnListener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    /**
     * Stores sameQuestionsPlayTwo 1. Only soundOffButton stays visible so the choice can be
     * switched back.
     */
    public void onClick(View v) {
        try {
            if (AppUtils.musicOn == 1) {
                settings.clickSound.start();
            }
        } catch (Exception ignored) {
        }
        settings.soundOnButton.setVisibility(View.GONE);
        settings.soundOffButton.setVisibility(View.VISIBLE);
        settings.editor.putInt("sameQuestionsPlayTwo", 1);
        settings.editor.commit();
    }
}
