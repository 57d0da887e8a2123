package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a game services invitation to a room (see Games). Invitations live in memory in the
 * process, so a parcel carries only the id and reading it back gives the same invitation.
 */
public class Invitation implements Parcelable {

    private static final Map<String, Invitation> SENT = new HashMap<>();

    private final String invitationId;
    private final Participant inviter;

    public Invitation(String invitationId, Participant inviter) {
        this.invitationId = invitationId;
        this.inviter = inviter;
        SENT.put(invitationId, this);
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Participant getInviter() {
        return inviter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(invitationId);
    }

    public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {
        @Override
        public Invitation createFromParcel(Parcel in) {
            // Only the id goes into a parcel here, and it is read back from this process's map, so
            // an unknown id gives null; the library's invitation parcels its data.
            return SENT.get(in.readString());
        }

        @Override
        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };
}
