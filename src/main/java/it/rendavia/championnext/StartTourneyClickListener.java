/*
 * Tourney button handler on Start. It plays the click sound if music is on, sets the global game
 * type to "tourney" before launching, then opens Tourney and finishes Start.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class StartTourneyClickListener implements View.OnClickListener {
    final Start start;

    StartTourneyClickListener(Start start) {
        this.start = start;
    }

    public void onClick(View view) {
        try {
            if (AppUtils.musicOn==1){start.clickSound.start();};
        }
        catch (Exception e){};
        AppUtils.gameType = "tourney";
        Intent intent = new Intent(start, Tourney.class);
        start.startActivity(intent);
        start.finish();
    }

}
