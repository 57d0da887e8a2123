/*
 * Opens the game service's opponent picker so the player can invite a friend to a real-time match.
 * It unlocks the invite achievement and shows the waiting layout first.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

class PlayInternetInviteListener implements View.OnClickListener {
    final PlayInternet internet;

    PlayInternetInviteListener(PlayInternet internet) {
        this.internet = internet;
    }

    public void onClick(View v) {
        try {
            if (AppUtils.musicOn==1){internet.clickSound.start();};
        }
        catch (Exception ignored){};
        // The achievement is unlocked on every click, before the picker opens, whether or not an
        // invitation is then sent.
        Games.Achievements.unlock(internet.getApiClient(),internet.getString(R.string.achievement_invita_un_amico));
        // The picker allows exactly one opponent (minimum and maximum 1). Request code SELECT_PLAYERS
        // identifies its result.
        Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(internet.getApiClient(), 1, 1);
        // The waiting layout goes up before the picker launches, so it is already showing when the
        // result comes back.
        internet.showWaitingLayout(true);
        internet.startActivityForResult(intent, PlayInternet.SELECT_PLAYERS);
    }
}
