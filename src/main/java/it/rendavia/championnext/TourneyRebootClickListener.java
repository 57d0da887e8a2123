/*
 * Reset button in Tourney. It plays the click sound when music is on, takes a fresh preferences
 * editor, and opens Tourney's confirmation window with title, message, yes and no labels and
 * action code 10.
 */
package it.rendavia.championnext;

import android.view.View;

class TourneyRebootClickListener implements View.OnClickListener {
    final Tourney tourney;

    TourneyRebootClickListener(Tourney tourney) {
        this.tourney = tourney;
    }

    public void onClick(View v) {
        try
        {
            if (AppUtils.musicOn==1){tourney.clickSound.start();}
        }
        catch (Exception e){};
        // A new editor is taken before the window opens, so tourney.prefsEditor is set for any
        // button of that window that writes through it.
        tourney.prefsEditor = tourney.prefs.edit();
        String WindowTitle = v.getContext().getResources().getString(R.string.tourney_reboot_title);
        String WindowText = v.getContext().getResources().getString(R.string.tourney_reboot_message);
        String WindowButton = v.getContext().getResources().getString(R.string.tourney_reboot_yes);
        String WindowSecondButton = v.getContext().getResources().getString(R.string.tourney_reboot_no);
        String WindowThirdButton = "";
        tourney.window(v.getContext(), WindowTitle, WindowText, WindowButton, WindowSecondButton, WindowThirdButton, 10);
    }
}
