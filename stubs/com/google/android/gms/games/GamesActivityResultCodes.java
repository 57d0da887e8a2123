package com.google.android.gms.games;

/** Stand-in for the result codes of the game services' own screens: the one the app reads. */
public final class GamesActivityResultCodes {

    /** The waiting room's answer when the player chose to leave the room. */
    public static final int RESULT_LEFT_ROOM = 10005;
}
