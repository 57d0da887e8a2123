/*
 * Back-to-menu button in Tourney. It plays the click sound when music is on, then opens Start and
 * finishes Tourney.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class TourneyStartClickListener implements View.OnClickListener {
    final Tourney tourney;

    TourneyStartClickListener(Tourney tourney) {
        this.tourney = tourney;
    }

    @Override
    public void onClick(View view) {
        try
        {
            if (AppUtils.musicOn==1){tourney.clickSound.start();}
        }
        catch (Exception e){};
        Intent intent = new Intent(tourney, Start.class);
        tourney.startActivity(intent);
        tourney.finish();
    }
}
