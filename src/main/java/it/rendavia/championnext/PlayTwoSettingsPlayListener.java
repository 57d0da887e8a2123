/*
 * Starts a two-player game from the settings screen. It plays the click sound when music is on,
 * ignoring any exception from it, then opens PlayTwo with an empty level extra and finishes the
 * settings activity.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class PlayTwoSettingsPlayListener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsPlayListener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        try {
            if (AppUtils.musicOn == 1) {
                settings.clickSound.start();
            }
        } catch (Exception ignored) {
        }
        Intent go = new Intent(settings, PlayTwo.class);
        go.putExtra("level", "");
        settings.startActivity(go);
        settings.finish();
    }
}
