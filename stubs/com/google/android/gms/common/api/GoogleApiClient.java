package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' client: no service is reached. Each screen has one; it holds
 * the player it is connected as (an id and a plain display name) while it is connected.
 */
public class GoogleApiClient {

    private String playerId;
    private String displayName;

    /**
     * Connects at once with the given player; the library's connect() is asynchronous.
     */
    public void connect(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public void disconnect() {
        playerId = null;
        displayName = null;
    }

    public boolean isConnected() {
        return playerId != null;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
