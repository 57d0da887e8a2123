/*
 * Handles the on button of the same two-player setting. It plays an optional click sound whose
 * failures are ignored, then swaps the visible button and updates the saved preference.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoSettingsTimerOnListener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsTimerOnListener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    /**
     * Stores sameQuestionsPlayTwo 1. Only timerOffButton stays visible so the choice can be
     * switched back.
     */
    public void onClick(View v) {
        try {
            if (AppUtils.musicOn == 1) {
                settings.clickSound.start();
            }
        } catch (Exception ignored) {
        }
        settings.timerOnButton.setVisibility(View.GONE);
        settings.timerOffButton.setVisibility(View.VISIBLE);
        settings.editor.putInt("sameQuestionsPlayTwo", 1);
        // commit is synchronous, so a screen opened right after this tap reads the new value.
        settings.editor.commit();
    }
}
