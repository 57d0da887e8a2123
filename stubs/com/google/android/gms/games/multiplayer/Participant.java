package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for a member of a game services room (see Games). A room hands out its participants
 * only while they are in it, so each one it gives is joined.
 */
public class Participant {

    public static final int STATUS_JOINED = 2;

    private final String participantId;
    private final String playerId;
    private final String displayName;

    public Participant(String participantId, String playerId, String displayName) {
        this.participantId = participantId;
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getStatus() {
        // Always joined in this stub; the library also reports invited, declined and left members.
        return STATUS_JOINED;
    }
}
