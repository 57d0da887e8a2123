/*
 * Every client of the process shares these static maps, whereas the service keeps unlocked
 * achievements and leaderboard scores per signed-in player; here one player's unlock or score
 * shows for every other.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Play game services: no server is reached. What the service keeps lives in
 * memory for the process: the achievements unlocked, each leaderboard's best score, the
 * invitations and the real-time rooms, so that two screens of one run can meet in a room. Every
 * call needs a connected client, and callbacks come on the main thread, as the service's do.
 * The service's own screens are not part of the app: their intents are plain, carrying what such a
 * screen would show, and a run or a test answers them as the screen would.
 */
public final class Games {

    private static final int STATUS_ROOM_NOT_FOUND = 7002;

    private Games() {
    }

    static void check(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static final class Players {

        public static String getCurrentPlayerId(GoogleApiClient client) {
            check(client);
            return client.getPlayerId();
        }
    }

    public static final class Achievements {

        private static final ArrayList<String> unlocked = new ArrayList<>();

        public static void unlock(GoogleApiClient client, String achievementId) {
            check(client);
            if (!unlocked.contains(achievementId)) {
                unlocked.add(achievementId);
            }
        }

        /** The achievements screen, with the ids unlocked so far in "unlocked". */
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            check(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                    .putStringArrayListExtra("unlocked", new ArrayList<>(unlocked));
        }
    }

    public static final class Leaderboards {

        private static final HashMap<String, Long> best = new HashMap<>();

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            check(client);
            // Always keeps the larger score and one value per leaderboard for all players, while
            // the service can rank smaller scores as better and keeps a score per player and time
            // span.
            best.merge(leaderboardId, score, Math::max);
        }

        /** The leaderboards screen, with each leaderboard's best score in "best". */
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            check(client);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS")
                    .putExtra("best", new HashMap<>(best));
        }
    }

    public static final class Invitations {

        private static final Map<String, OnInvitationReceivedListener> listeners = new HashMap<>();
        private static final Map<String, GoogleApiClient> listenerClients = new HashMap<>();
        private static final Map<String, ArrayList<Invitation>> inboxes = new HashMap<>();
        private static final Map<String, Invitation> unseen = new HashMap<>();

        public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
            check(client);
            listeners.put(client.getPlayerId(), listener);
            listenerClients.put(client.getPlayerId(), client);
        }

        /** The inbox screen, with the player's open invitations in "invitations". */
        public static Intent getInvitationInboxIntent(GoogleApiClient client) {
            check(client);
            return new Intent("com.google.android.gms.games.SHOW_INVITATIONS")
                    .putParcelableArrayListExtra("invitations", new ArrayList<>(inbox(client.getPlayerId())));
        }

        /**
         * The invitation that reached the player while no connected client listened; the next
         * connection takes it, as the service hands it over when it connects.
         */
        public static String takeUnseen(String playerId) {
            Invitation invitation = unseen.remove(playerId);
            return invitation == null ? null : invitation.getInvitationId();
        }

        private static ArrayList<Invitation> inbox(String playerId) {
            return inboxes.computeIfAbsent(playerId, id -> new ArrayList<>());
        }

        private static void hand(String playerId, Invitation invitation) {
            inbox(playerId).add(invitation);
            GoogleApiClient client = listenerClients.get(playerId);
            if (client != null && playerId.equals(client.getPlayerId())) {
                OnInvitationReceivedListener listener = listeners.get(playerId);
                post(() -> listener.onInvitationReceived(invitation));
            } else {
                unseen.put(playerId, invitation);
            }
        }
    }

    public static final class RealTimeMultiplayer {

        private static final Map<String, Table> tables = new LinkedHashMap<>();
        private static final Map<String, Table> invitations = new HashMap<>();
        private static int roomCount;

        /** A room as the service keeps it: who sits in it, with their client and listeners. */
        private static final class Table {
            final String id;
            final int size;
            final boolean autoMatch;
            final ArrayList<Seat> seats = new ArrayList<>();
            int joins;

            Table(String id, int size, boolean autoMatch) {
                this.id = id;
                this.size = size;
                this.autoMatch = autoMatch;
            }

            Seat sit(GoogleApiClient client, RoomConfig config) {
                joins++;
                Seat seat = new Seat(new Participant("p_" + joins, client.getPlayerId(), client.getDisplayName()), client, config);
                seats.add(seat);
                return seat;
            }

            Seat seatOf(GoogleApiClient client) {
                for (Seat seat : seats) {
                    if (seat.client == client) return seat;
                }
                return null;
            }

            Seat seat(String participantId) {
                for (Seat seat : seats) {
                    if (seat.participant.getParticipantId().equals(participantId)) return seat;
                }
                return null;
            }

            Room room() {
                ArrayList<Participant> participants = new ArrayList<>();
                for (Seat seat : seats) participants.add(seat.participant);
                return new Room(id, participants);
            }

            /** Once every place is taken, each member learns of the others and the room connects. */
            void connectIfFull() {
                if (seats.size() < size) return;
                Room room = room();
                for (Seat seat : seats) {
                    ArrayList<String> others = new ArrayList<>();
                    for (Seat other : seats) {
                        if (other != seat) others.add(other.participant.getParticipantId());
                    }
                    RoomStatusUpdateListener status = seat.config.getRoomStatusUpdateListener();
                    post(() -> {
                        status.onPeerJoined(room, others);
                        status.onPeersConnected(room, others);
                        status.onConnectedToRoom(room);
                        seat.config.getRoomUpdateListener().onRoomConnected(GamesStatusCodes.STATUS_OK, room);
                    });
                }
            }
        }

        private static final class Seat {
            final Participant participant;
            final GoogleApiClient client;
            final RoomConfig config;

            Seat(Participant participant, GoogleApiClient client, RoomConfig config) {
                this.participant = participant;
                this.client = client;
                this.config = config;
            }
        }

        /**
         * With auto-match criteria and nobody invited, joins a room still waiting for an auto-match
         * player, else opens one; with players to invite, opens a room and hands each an
         * invitation.
         */
        public static void create(GoogleApiClient client, RoomConfig config) {
            check(client);
            Bundle criteria = config.getAutoMatchCriteria();
            ArrayList<String> invitees = config.getInvitedPlayerIds();
            Table table = null;
            if (criteria != null && invitees.isEmpty()) {
                for (Table waiting : tables.values()) {
                    // Any waiting auto-match table is taken; of the criteria only
                    // max_automatch_players is read, whereas the service also matches on the
                    // minimum players, the variant and the exclusive bit mask.
                    if (waiting.autoMatch && waiting.joins < waiting.size) table = waiting;
                }
            }
            if (table == null) {
                int autoMatchPlayers = criteria == null ? 0 : criteria.getInt("max_automatch_players");
                roomCount++;
                table = new Table("room" + roomCount, 1 + invitees.size() + autoMatchPlayers, criteria != null);
                tables.put(table.id, table);
            }
            Seat seat = table.sit(client, config);
            Room room = table.room();
            post(() -> config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room));
            for (String invitee : invitees) {
                Invitation invitation = new Invitation(table.id + "_inv_" + invitee, seat.participant);
                invitations.put(invitation.getInvitationId(), table);
                Invitations.hand(invitee, invitation);
            }
            table.connectIfFull();
        }

        /** Enters the room of the invitation to accept. */
        public static void join(GoogleApiClient client, RoomConfig config) {
            check(client);
            Table table = invitations.remove(config.getInvitationId());
            RoomUpdateListener listener = config.getRoomUpdateListener();
            if (table == null || !tables.containsKey(table.id)) {
                post(() -> listener.onJoinedRoom(STATUS_ROOM_NOT_FOUND, null));
                return;
            }
            Invitations.inbox(client.getPlayerId()).removeIf(i -> i.getInvitationId().equals(config.getInvitationId()));
            table.sit(client, config);
            Room room = table.room();
            post(() -> listener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room));
            table.connectIfFull();
        }

        /** The others are told the player left; the leaver gets onLeftRoom. */
        public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
            check(client);
            Table table = tables.get(roomId);
            Seat seat = table == null ? null : table.seatOf(client);
            if (seat != null) {
                table.seats.remove(seat);
                Room room = table.room();
                ArrayList<String> left = new ArrayList<>();
                left.add(seat.participant.getParticipantId());
                for (Seat other : table.seats) {
                    post(() -> other.config.getRoomStatusUpdateListener().onPeerLeft(room, left));
                }
                if (table.seats.isEmpty()) tables.remove(roomId);
            }
            post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
        }

        public static void sendReliableMessage(GoogleApiClient client, Object callback, byte[] messageData, String roomId, String recipientParticipantId) {
            // The callback is ignored and never told of delivery, unlike the service, which
            // reports each reliable message's outcome through it and returns a token for it.
            send(client, messageData, roomId, recipientParticipantId);
        }

        public static void sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
            // The service may drop unreliable messages; here they always arrive whenever both
            // seats exist.
            send(client, messageData, roomId, recipientParticipantId);
        }

        /** Delivers a copy of the bytes, with the sender's participant id, to the addressee. */
        private static void send(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
            check(client);
            Table table = tables.get(roomId);
            Seat from = table == null ? null : table.seatOf(client);
            Seat to = table == null ? null : table.seat(recipientParticipantId);
            if (from == null || to == null) return;
            RealTimeMessage message = new RealTimeMessage(from.participant.getParticipantId(), messageData.clone());
            post(() -> to.config.getMessageReceivedListener().onRealTimeMessageReceived(message));
        }

        /** The waiting room of the room, answered with RESULT_OK once it is full. */
        public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
            // minParticipantsToStart is ignored, whereas the service's waiting room uses it to
            // decide when play may start.
            check(client);
            return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM")
                    .putExtra("room", room.getRoomId());
        }

        /** The opponent picker, answered with the chosen player ids in "players". */
        public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
            check(client);
            return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS")
                    .putExtra("min_players", minPlayers)
                    .putExtra("max_players", maxPlayers);
        }
    }
}
