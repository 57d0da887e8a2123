/*
 * "Don't show again" button for Tourney's prompts. It stores a flag for the rate prompt when which
 * is 1 and for the video prompt otherwise, then closes the dialog.
 */
package it.rendavia.championnext;

import android.app.Dialog;
import android.view.View;

class TourneyDontShowClickListener implements View.OnClickListener {
    final Tourney tourney;
    private final int which;
    private final Dialog dialog;

    TourneyDontShowClickListener(Tourney tourney, int which, Dialog dialog) {
        this.tourney = tourney;
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            if (AppUtils.musicOn==1){tourney.clickSound.start();}
        }
        catch (Exception e){};
        // With no editor nothing is saved, but the dialog still closes. Any which other than 1,
        // such as 2, sets "dontshowagainVid".
        if (tourney.prefsEditor != null) {
            if (which == 1) {tourney.prefsEditor.putBoolean("dontshowagainRate", true);}
            else {tourney.prefsEditor.putBoolean("dontshowagainVid", true);}
            tourney.prefsEditor.commit();
        }
        dialog.dismiss();
    }
}
