/*
 * Opens the Play Games screen listing all leaderboards from Result. It plays the click sound when
 * music is on, ignoring any exception from it, then starts the leaderboards intent built from
 * Result's API client.
 */
package it.rendavia.championnext;

import android.view.View;

import com.google.android.gms.games.Games;

class ResultLeaderboardsClickListener implements View.OnClickListener {
    final Result result;

    ResultLeaderboardsClickListener(Result result) {
        this.result = result;
    }

    public void onClick(View v) {
        try {
            if (AppUtils.musicOn == 1) {
                result.clickSound.start();
            }
        } catch (Exception ignored) {
        }
        // Nothing opens unless signed in. The request code returns to Result.
        if (result.isSignedIn()) {
            result.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(result.getApiClient()), result.requestCode);
        }
    }
}
