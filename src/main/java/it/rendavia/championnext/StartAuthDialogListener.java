/*
 * Handles the buttons of Start's sign-in dialog. Action 10 just closes it; any other action signs
 * the user out and starts a new user-initiated sign-in before closing.
 */
package it.rendavia.championnext;

import android.app.Dialog;
import android.view.View;

class StartAuthDialogListener implements View.OnClickListener {
    final Start start;
    private final int action;
    private final Dialog dialog;

    StartAuthDialogListener(Start start, int action, Dialog dialog) {
        this.start = start;
        this.action = action;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        try
        {
            if (AppUtils.musicOn==1){start.clickSound.start();};
        }
        catch (Exception e){};
        if (action==10)
        {
            // authDialogOpen is cleared on both paths before the dialog is dismissed.
            start.authDialogOpen = false;
            dialog.dismiss();
        }
        else
        {
            // Sign-out runs before the new sign-in begins.
            start.signOut();
            start.beginUserInitiatedSignIn();
            start.authDialogOpen = false;
            dialog.dismiss();
        }
    }
}
