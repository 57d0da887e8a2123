/*
 * Settings button handler on Start. It plays the click sound when music is on, opens the Settings
 * screen and finishes Start.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class StartSettingsClickListener implements View.OnClickListener {
    final Start start;

    StartSettingsClickListener(Start start) {
        this.start = start;
    }

    public void onClick(View view) {
        try
        {
            if (AppUtils.musicOn==1){start.clickSound.start();};
        }
        catch (Exception e){};
        Intent intent = new Intent(start, Settings.class);
        start.startActivity(intent);
        start.finish();
    }

}
