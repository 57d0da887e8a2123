package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for the listener that gets a room's messages (see Games.RealTimeMultiplayer). */
public interface RealTimeMessageReceivedListener {

    void onRealTimeMessageReceived(RealTimeMessage message);
}
