package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Stand-in for the base screen of Google's BaseGameUtils sample code, with sign-in to the game
 * services stand-in (see Games); no account service is reached. The account is remembered for
 * the process, as a phone remembers it: once a user has signed in, each screen that starts
 * connects its own client and gets onSignInSucceeded, otherwise onSignInFailed. A user sign-in
 * with no account remembered picks a new one ("Giocatore 1", "Giocatore 2", ...), as choosing
 * another account would; signOut forgets it. Results come on the main thread.
 */
public abstract class BaseGameActivity extends Activity {

    private static String accountId;
    private static String accountName;
    private static int accounts;

    private final GameHelper gameHelper = new GameHelper();
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private String invitationId;

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public GameHelper getGameHelper() {
        return gameHelper;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    /** An invitation that reached this player while no screen listened, handed over on connecting. */
    public String getInvitationId() {
        return invitationId;
    }

    public void beginUserInitiatedSignIn() {
        if (accountId == null) {
            // The counter lasts for the process, so a sign-in after signOut always gets a new
            // account: "giocatore1", then signOut, then "giocatore2".
            accounts++;
            accountId = "giocatore" + accounts;
            accountName = "Giocatore " + accounts;
        }
        connect();
    }

    public void signOut() {
        accountId = null;
        accountName = null;
        apiClient.disconnect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        connect();
    }

    @Override
    protected void onStop() {
        apiClient.disconnect();
        super.onStop();
    }

    private void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accountId == null) {
                onSignInFailed();
                return;
            }
            apiClient.connect(accountId, accountName);
            invitationId = Games.Invitations.takeUnseen(accountId);
            onSignInSucceeded();
        });
    }
}
