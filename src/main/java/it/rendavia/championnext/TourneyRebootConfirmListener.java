/*
 * Confirmation button for resetting the tourney. With action 10 it clears completion and every
 * level's score, check and stored value, saves them and returns to Start. Other actions only close
 * the dialog.
 */
package it.rendavia.championnext;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class TourneyRebootConfirmListener implements View.OnClickListener {
    final Tourney tourney;
    private final int action;
    private final Dialog dialog;

    TourneyRebootConfirmListener(Tourney tourney, int action, Dialog dialog) {
        this.tourney = tourney;
        this.action = action;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try
        {
            if (AppUtils.musicOn==1){tourney.clickSound.start();}
        }
        catch (Exception e){};
        if (action==10)
        {
            // This relies on tourney.prefsEditor already being set; it is not created here.
            tourney.prefsEditor.putString("gameComplete", "0");
            // With levelCount 3, keys level1Score to level3Score become "0" plus the currency
            // suffix, level1Check to level3Check become "0", and level1 to level3 become empty.
            for(int i=1; i<=tourney.levelCount; i++)
            {
                tourney.prefsEditor.putString("level"+i+"Score", "0"+ AppUtils.currencySuffix);
                tourney.prefsEditor.putString("level"+i+"Check", "0");
                tourney.prefsEditor.putString("level"+i, "");
            }
            // The reset is committed before Start is opened.
            tourney.prefsEditor.commit();
            Intent intent = new Intent(tourney, Start.class);
            tourney.startActivity(intent);
            tourney.finish();
        }
        // The dialog is closed on both paths; when resetting, this comes after Tourney has been
        // told to finish.
        dialog.dismiss();
    }

}
