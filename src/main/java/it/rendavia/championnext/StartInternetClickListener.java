/*
 * Handles the menu's internet button. A signed-in player is sent to PlayInternet and the menu
 * closes. Anyone else gets a sign-in window, which opens at most once while authDialogOpen stays
 * set.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

class StartInternetClickListener implements View.OnClickListener {
    final Start start;

    StartInternetClickListener(Start start) {
        this.start = start;
    }

    public void onClick(View view) {
        try
        {
            // A failure of the click sound is ignored, so it never blocks the navigation below.
            if (AppUtils.musicOn==1){start.clickSound.start();};
        }
        catch (Exception e){};
        // Only a signed-in player goes straight to PlayInternet, with gameType "normal" and an
        // empty "level" extra.
        if (start.isSignedIn())
        {
            // A static field, so the value stays set for whatever screen runs next in this
            // process.
            AppUtils.gameType = "normal";
            Intent intent = new Intent(start, PlayInternet.class);
            intent.putExtra("level","");
            start.startActivity(intent);
            // finish removes the menu, so Back from PlayInternet does not return to this instance.
            start.finish();
        }
        else
        {
            // authDialogOpen keeps repeated taps from stacking sign-in dialogs, and it is set
            // before the window is built. Action 1 is passed for this prompt.
            if(!start.authDialogOpen)
            {
                start.authDialogOpen = true;
                String WindowTitle = start.getString(R.string.start_auth_title);
                String WindowText = start.getString(R.string.start_auth_message);
                String WindowButton = start.getString(R.string.start_auth_button);
                String WindowSecondButton = start.getString(R.string.start_auth_no);
                String WindowThirdButton = start.getString(R.string.start_auth_never);
                // The view's Context and the menu's prefsEditor go to window together with the
                // five texts.
                start.window(view.getContext(), start.prefsEditor, WindowTitle, WindowText, WindowButton, WindowSecondButton, WindowThirdButton, 1);
            }
        }
    }
}
