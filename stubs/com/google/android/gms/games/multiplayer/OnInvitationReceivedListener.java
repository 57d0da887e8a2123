package com.google.android.gms.games.multiplayer;

/** Stand-in for the game services' invitation listener (see Games.Invitations). */
public interface OnInvitationReceivedListener {

    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
