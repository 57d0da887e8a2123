package it.rendavia.championnext;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

class PlayInternetInboxListener implements View.OnClickListener {
    final PlayInternet internet;

    PlayInternetInboxListener(PlayInternet internet) {
        this.internet = internet;
    }

    public void onClick(View v) {
        try {
            if (AppUtils.musicOn==1){internet.clickSound.start();};
        }
        catch (Exception ignored){};
        // The waiting layout is shown before the inbox opens. Request code INBOX_UI separates its
        // result from the invite picker's SELECT_PLAYERS.
        Intent intent = Games.Invitations.getInvitationInboxIntent(internet.getApiClient());
        internet.showWaitingLayout(true);
        internet.startActivityForResult(intent, PlayInternet.INBOX_UI);
    }
}
