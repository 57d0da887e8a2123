/*
 * Closes PlayInternet's info dialog after playing the click sound when music is on; any failure of
 * the sound is ignored.
 */
package it.rendavia.championnext;

import android.view.View;

class PlayInternetDismissListener implements View.OnClickListener {
    final PlayInternet internet;

    PlayInternetDismissListener(PlayInternet internet) {
        this.internet = internet;
    }

    public void onClick(View v) {
        try{if (AppUtils.musicOn==1) internet.clickSound.start();}
        catch (Exception ignored){}
        internet.infoDialog.dismiss();
    }
}
