/*
 * Handles the off button of one two-player setting. The click sound plays when musicOn is 1, and
 * any exception from it is ignored. Then the visible button swaps and the saved preference
 * changes.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayTwoSettingsTimerOffListener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsTimerOffListener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    /**
     * Stores sameQuestionsPlayTwo 0. Only timerOnButton stays visible so the choice can be
     * switched back.
     */
    public void onClick(View v) {
        try {
            if (AppUtils.musicOn == 1) {
                settings.clickSound.start();
            }
        } catch (Exception ignored) {
        }
        settings.timerOnButton.setVisibility(View.VISIBLE);
        settings.timerOffButton.setVisibility(View.GONE);
        settings.editor.putInt("sameQuestionsPlayTwo", 0);
        // commit writes synchronously, so the stored value is in place before the tap handler
        // returns.
        settings.editor.commit();
    }
}
