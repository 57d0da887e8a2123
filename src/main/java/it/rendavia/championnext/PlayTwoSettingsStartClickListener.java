/*
 * Leaves the two-player settings screen for Start. It plays the click sound when music is on,
 * swallowing any exception from it, then launches Start and finishes this settings activity.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class PlayTwoSettingsStartClickListener implements View.OnClickListener {
    final PlayTwoSettings settings;

    PlayTwoSettingsStartClickListener(PlayTwoSettings settings) {
        this.settings = settings;
    }

    public void onClick(View v) {
        try {
            if (AppUtils.musicOn == 1) {
                settings.clickSound.start();
            }
        } catch (Exception ignored) {
        }
        Intent go = new Intent(settings, Start.class);
        settings.startActivity(go);
        settings.finish();
    }
}
