/*
 * Button handler for PlayInternet's info dialog. It always closes the dialog, and for action 2 it
 * also joins the room of the stored invitation.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayInternetDialogListener implements View.OnClickListener {
    final PlayInternet internet;
    private final int action;

    PlayInternetDialogListener(PlayInternet internet, int action) {
        this.internet = internet;
        this.action = action;
    }

    public void onClick(View v) {
        try{if (AppUtils.musicOn==1)internet.clickSound.start();} catch (Exception ignored){}
        internet.infoDialog.dismiss();
        if(action==2)
        {
            // The join reads invitationId before the next line clears it; clearing it first would
            // pass null.
            internet.joinRoomFromInvitation(internet.invitationId);
            internet.invitationId=null;
        }
    }
}
