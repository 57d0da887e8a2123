/*
 * Closes the given Tourney dialog, first playing the click sound when music is on. Sound failures
 * are swallowed, so the dialog always closes.
 */
package it.rendavia.championnext;

import android.app.Dialog;
import android.view.View;

class TourneyDismissClickListener implements View.OnClickListener {
    final Tourney tourney;
    private final Dialog dialog;

    TourneyDismissClickListener(Tourney tourney, Dialog dialog) {
        this.tourney = tourney;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try
        {
            if (AppUtils.musicOn==1){tourney.clickSound.start();}
        }
        catch (Exception e){};
        dialog.dismiss();
    }
}
