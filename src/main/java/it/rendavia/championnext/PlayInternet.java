/*
 * Runs a two-player online quiz over real-time multiplayer rooms, which are created by quick match
 * or player selection, or joined by accepting an invitation. When the waiting room returns OK, the
 * participant with the smallest id picks 21 question ids, sends them as '|'-separated text and
 * starts. The other player starts when that text arrives in onRealTimeMessageReceived. During play
 * questionIndex counts consecutive right answers, and every answer or timeout goes through
 * finishGame. Two-byte progress messages ('C' while playing, 'L' at the end) keep each side's row
 * of opponent slots current. finishGame also opens the Result screen and updates the stored
 * counters, the leaderboard and the achievements.
 */
package it.rendavia.championnext;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PlayInternet extends BaseGameActivity implements OnInvitationReceivedListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener  {
	
	/**
	 * Request codes that onActivityResult switches on to route the results of the player picker,
	 * the invitation inbox and the waiting room to their handlers.
	 */
	protected static final int SELECT_PLAYERS = 10000;
    protected static final int INBOX_UI = 10001;
    protected static final int WAITING_ROOM = 10002;

    /**
     * Set from the launching intent's "invite" extra or by onInvitationReceived, and cleared by
     * onInvitationRemoved only when the removed id matches it.
     */
    String invitationId = null;
    /**
     * Non-null from onConnectedToRoom until onDisconnectedFromRoom or leaveRoom clears it; while
     * it is null, sendGameMessage sends nothing and refreshOpponentProgress draws nothing.
     */
    private String roomId = null;
    private String myParticipantId = null;
    /**
     * Raw list of Participant objects, cast on every loop over it; onConnectedToRoom fills it and
     * refreshRoom replaces it whenever a non-null room is reported.
     */
    private ArrayList participants = null;
    /**
     * Maps a sender's participant id to the last progress byte received from that sender;
     * refreshOpponentProgress reads it with 0 as the default, and resetGameState empties it before
     * each new room.
     */
    private Map participantScores = new HashMap();
    /**
     * sendGameMessage writes byte 0 as the message type and byte 1 as questionIndex, then sends
     * the whole array.
     */
    private byte[] messageBuffer = new byte[80];    
	private QuizDatabase questionDb;
	private int screenOrientation;
	
	private ImageButton mainButton;
	private Button quickPlayButton, mainGameButton;
	private Button answerOneButton, answerTwoButton, invitePlayerButton, showInviteButton;
	private TextView questionView, opponentNameView;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
    /**
     * correctAnswer is 1 or 2 and names the button that currently shows answerOne, the answer
     * counted as right; opponentProgress holds the last opponent streak that was drawn.
     */
    private int correctAnswer, opponentProgress;
	private String questionText, answerOne, answerTwo, playerName, opponentName;
    /**
     * awaitingAnswer and questionActive are set true when a question and its timer start, and set
     * false as soon as an answer or a timeout is handled.
     */
    boolean questionActive, awaitingAnswer, playerLost, gameStarted, hasOpponent;
    private boolean opponentLost, resultSent;
    /**
     * Boxed flag: onCreate sets it to false, handleOpponentLeft sets it to true, finishGame sets
     * it back to false on the final question, and finishGame's end test reads it unboxed.
     */
    Boolean playerWon;
    Dialog infoDialog;
    MediaPlayer clickSound;
	private MediaPlayer wrongSound, winSound, loseSound;
	CountDownTimer questionTimer;
	PlayInternetProgressTask opponentWaitTask;
	private AdView adView;
	/**
	 * questionIndex is both the player's current run of right answers (0 to 21) and the position
	 * in questionIds of the question on screen; questionNumber is only moved by
	 * nextQuestionNumber.
	 */
	private int questionNumber, questionTimeSeconds, difficultyLevel, gameMode, questionIndex;
	private ImageView	
	answerSlotImage1, answerSlotImage2, answerSlotImage3, answerSlotImage4, answerSlotImage5, answerSlotImage6, 
	answerSlotImage7, answerSlotImage8, answerSlotImage9, answerSlotImage10, answerSlotImage11,	
	answerSlotImage12, answerSlotImage13, answerSlotImage14, answerSlotImage15,	answerSlotImage16, answerSlotImage17,
	answerSlotImage18, answerSlotImage19, answerSlotImage20, answerSlotImage21,

	opponentSlotImage1, opponentSlotImage2, opponentSlotImage3, opponentSlotImage4, opponentSlotImage5, opponentSlotImage6, 
	opponentSlotImage7, opponentSlotImage8, opponentSlotImage9, opponentSlotImage10, opponentSlotImage11,	
	opponentSlotImage12, opponentSlotImage13, opponentSlotImage14, opponentSlotImage15,	opponentSlotImage16, opponentSlotImage17,
	opponentSlotImage18, opponentSlotImage19, opponentSlotImage20, opponentSlotImage21; 
	/**
	 * Comma-separated question ids taken from the launching intent's "level" extra; when it is
	 * empty, loadQuestionIds draws random ids from the database instead.
	 */
	private String savedQuestionIds;	
	/**
	 * True while onPause has switched the shared music flag off, so that onResume knows to switch
	 * it back on rather than overriding a user setting.
	 */
	private boolean musicPaused;
	/**
	 * Ordered question ids for the match, shared by both players: the host fills it through
	 * loadQuestionIds and the other side from the received list.
	 */
	private ArrayList<Integer> questionIds;

	// Listener del bottone di risposta n.1
	private View.OnClickListener answerOneListener = new PlayInternetAnswerOneListener(this);
	// Listener del bottone di risposta n.2
	private View.OnClickListener answerTwoListener = new PlayInternetAnswerTwoListener(this);
	// Listener del bottone per tornare indietro o uscire
	private View.OnClickListener mainGameListener = new PlayInternetExitListener(this);	
	// Listener del bottone per la partita rapida
	private View.OnClickListener quickPlayListener = new PlayInternetNextListener(this);
	// Listener del bottone per inviare un invito
	private View.OnClickListener invitePlayerListener = new PlayInternetInviteListener(this);
	// Listener del bottone per vedere l'invito
	private View.OnClickListener showInviteListener = new PlayInternetInboxListener(this);	
		
	/**
	 * Two message shapes arrive here. A progress message starts with 'C' (in progress) or 'L'
	 * (finished) and carries the sender's questionIndex in its second byte. Any other payload is
	 * read as the host's question list, text such as "12|5|87|", which must parse completely into
	 * at least 21 positive integers before the game starts. A malformed list is dropped whole, and
	 * nothing already in questionIds changes.
	 */
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
		
		byte[] buf = realTimeMessage.getMessageData();
		String sender = realTimeMessage.getSenderParticipantId();
		// An empty payload has neither a type byte nor a list, so it is ignored before buf[0] is
		// read.
		if (buf == null || buf.length == 0) {
			return;
		}
            
        if (buf[0] == 'C' || buf[0] == 'L' ) {
            
        	if (buf.length < 2) {
        		return;
        	}
        	// The byte is read as a signed value; the 0 to 21 range sent by sendGameMessage comes
        	// through unchanged and is stored against the sender's id.
        	int opponentQuestionIndex = buf[1];
            participantScores.put(sender, opponentQuestionIndex);
            // aggiorna i punti dell'avversario
            refreshOpponentProgress();
            // An 'L' means the opponent reached the end first; opponentLost makes finishGame take
            // its end branch, which reports score 2 when hasOpponent is true.
            if (buf[0] == 'L') {
            	// l'avversario ha finito la partita
            	opponentLost = true;
            	finishGame();
            } 
            return;
        }
        
		// elenco delle domande inviato dall'avversario
		String domande = new String(buf);
		// The sender ends every id with '|', and split drops trailing empty strings, so "12|5|"
		// yields the two pieces "12" and "5".
		String[] domanda = domande.split("\\|");
		ArrayList<Integer> ricevute = new ArrayList<Integer>();
		for (int i=0; i<domanda.length; i++){
			Log.d("TAG", "domanda"+ i + " è " + domanda[i]);
			int j;
			try {
				// A single non-numeric piece rejects the whole list instead of skipping one id, so
				// questionIds is never partly filled.
				j = Integer.parseInt(domanda[i]);
			} catch (NumberFormatException e) {
				return;
			}
			// Ids start at 1, as drawn in loadQuestionIds, so a zero or negative value also
			// rejects the list.
			if (j <= 0) {
				return;
			}
			ricevute.add(j);
		}
		// servono almeno 21 domande per la partita
		if (ricevute.size() < 21) {
			return;
		}
		// The received ids are appended to whatever the list already holds; with an empty list,
		// index 0 then addresses the host's first id and both players see the same order.
		questionIds.addAll(ricevute);
		
		// Starts play on this side with the host's question order; the host has already started
		// after sending the list.
		startOnlineGame();
		
	}

	/**
	 * These connection-progress callbacks all go through refreshRoom, which stores the latest
	 * participant list and redraws the opponent's slots from the received scores.
	 */
	@Override
	public void onRoomConnecting(Room room) {
		refreshRoom(room);
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		refreshRoom(room);
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> list) {
		refreshRoom(room);
	}

	/**
	 * On failure the game area comes back and an error dialog appears; on success the waiting room
	 * opens, and its outcome arrives in onActivityResult under WAITING_ROOM.
	 */
	@Override
	public void onJoinedRoom(int statusCode, Room room) {
	    if (statusCode != GamesStatusCodes.STATUS_OK) {
			showWaitingLayout(false);
			showConnectionError();
	        return;
	    }
	    showWaitingRoom(room);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		showWaitingLayout(false);
	}

	/**
	 * A failed connection shows the same error path as a failed join; a successful one only
	 * refreshes the participants, because the waiting room result starts the game.
	 */
	@Override
	public void onRoomConnected(int statusCode, Room room) {
	    if (statusCode != GamesStatusCodes.STATUS_OK) {
			showWaitingLayout(false);
        	showConnectionError();
	        return;
	    }
	    refreshRoom(room);
	}
	
	/**
	 * Same handling as onJoinedRoom, for the side that created the room through quickMatch or
	 * handleSelectPlayersResult.
	 */
	@Override
	public void onRoomCreated(int statusCode, Room room) {
	    if (statusCode != GamesStatusCodes.STATUS_OK) {
	    	showWaitingLayout(false);
	    	showConnectionError();
	        return;
	    }
	    // attendi l'avversario nella sala d'attesa
        showWaitingRoom(room);
	}

	/**
	 * Stores the room id, the participant list and this player's own participant id.
	 * sendGameMessage, refreshOpponentProgress, updateParticipantNames and allPlayersReady all
	 * rely on these, so none of them can send or compare anything before this callback runs.
	 */
	@Override
	public void onConnectedToRoom(Room room) {
		roomId = room.getRoomId();
		participants = room.getParticipants();
		myParticipantId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
	}

	/**
	 * Clearing roomId stops further sends; the game area is shown again only when no match has
	 * begun, so a game in progress keeps its screen.
	 */
	@Override
	public void onDisconnectedFromRoom(Room room) {
		roomId = null;
		if (!gameStarted) {
			showWaitingLayout(false);
		}
	}

	@Override
	public void onPeerDeclined(Room room, List<String> list) {
		refreshRoom(room);
	}
	@Override
	public void onPeerJoined(Room room, List<String> list) {
		refreshRoom(room);
	}
	/**
	 * A peer leaving counts as a win for the player who stays, through handleOpponentLeft,
	 * regardless of either streak.
	 */
	@Override
	public void onPeerLeft(Room room, List<String> list) {
		handleOpponentLeft();

	}
	@Override
	public void onPeersConnected(Room room, List<String> list) {
		refreshRoom(room);
	}
	@Override
	public void onPeersDisconnected(Room room, List<String> list) {
		refreshRoom(room);
	}
	@Override
	public void onP2PDisconnected(String text) {
		
	}
	@Override
	public void onP2PConnected(String text) {
		
	}
	
    /**
     * true hides the game area and shows the waiting area; false does the reverse, and every room
     * failure path uses false to return to the game area.
     */
    void showWaitingLayout(boolean isEnabled) {
		if(isEnabled){		
	        findViewById(R.id.playInternetGame).setVisibility(View.GONE);
	        findViewById(R.id.playInternetWaitLayout).setVisibility(View.VISIBLE);
		}else{
	        findViewById(R.id.playInternetGame).setVisibility(View.VISIBLE);
	        findViewById(R.id.playInternetWaitLayout).setVisibility(View.GONE);			
		}
    }
	
    
	// salva i nomi del giocatore e dell'avversario
	private void updateParticipantNames() {
		// Any participant whose id differs from myParticipantId is treated as the opponent, so
		// with two participants each name is set once and the opponent label shows the other
		// display name.
		for (Participant p : (ArrayList<Participant>) participants) {
			if (p.getParticipantId().equals(myParticipantId)) {
				playerName = p.getDisplayName();
			} else {
				opponentName = p.getDisplayName();
				opponentNameView.setText(opponentName);
			} 
		}
	}

	/**
	 * A null room reuses the stored list; with no list at all, nothing is redrawn.
	 */
	void refreshRoom(Room room) {
		if (room != null) participants = room.getParticipants();
		if (participants != null) refreshOpponentProgress();
		
	}

	/**
	 * Marks the game as started, shows the game area and starts PlayInternetProgressTask. It then
	 * sends a 'C' message with questionIndex still 0 and calls finishGame, which finds no end
	 * condition and loads the first question with its timer. hasOpponent is cleared here, and
	 * within this class it becomes true again only in finishGame's final-question branch.
	 */
	void startOnlineGame() {
		
		gameStarted = true;
		hasOpponent = false;
		showWaitingLayout(false);
     	
		findViewById(R.id.playInternetTop).setVisibility(View.GONE);
        findViewById(R.id.playInternetGame).setVisibility(View.VISIBLE);
		
		opponentWaitTask = new PlayInternetProgressTask(this);
		// Any exception from starting the task is ignored, so the first question still loads.
		try {
			opponentWaitTask.execute();
		} catch (Exception e) {
		}
		
		// invia il progresso iniziale e carica la prima domanda
        sendGameMessage(false);
		finishGame();
		
	}
	
	/**
	 * Passing Integer.MAX_VALUE as the minimum number of participants to start means the waiting
	 * room does not finish early on a partial room; its result comes back under WAITING_ROOM.
	 */
	void showWaitingRoom(Room room) {
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, Integer.MAX_VALUE);
        showWaitingLayout(true);
        startActivityForResult(i, WAITING_ROOM);
	}
	

    /**
     * Called before every room creation or join so that names, scores and end flags from an
     * earlier match are cleared; questionIndex, questionIds and playerWon are left as they are.
     */
    void resetGameState() {

	    // azzera punteggi e stato della partita
    	participantScores.clear();
        playerName = "";
        opponentName = "";
        playerLost = false;
        opponentLost = false;
        gameStarted = false;
        resultSent = false;
		
	}

	/**
	 * The criteria (1, 1, 0) ask for exactly one random opponent with no exclusive role mask; this
	 * activity receives the messages and status updates, and onRoomCreated follows.
	 */
	void quickMatch() {
	    showWaitingLayout(true);
	    
	    // partita rapida contro un solo avversario casuale
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
        		1, 1, 0);

        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);

        resetGameState();

        Games.RealTimeMultiplayer.create(getApiClient(), rtmConfigBuilder.build());

	}

   
    /**
     * Accepts the given invitation with this activity as message and status listener; the flags
     * are reset before the join request so that onJoinedRoom starts from a clean state.
     */
    void joinRoomFromInvitation(String invitationId) {
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.setInvitationIdToAccept(invitationId)
                         .setMessageReceivedListener(this)
                         .setRoomStatusUpdateListener(this);
	    showWaitingLayout(true);
	    resetGameState();
        Games.RealTimeMultiplayer.join(getApiClient(), roomConfigBuilder.build());

	}
    
    /**
     * Any result other than RESULT_OK, such as the inbox being closed, just restores the game
     * area; otherwise the invitation chosen in the inbox comes from the "invitation" extra and is
     * accepted.
     */
    private void handleInvitationResult(int response, Intent data) {
        
    	if (response != Activity.RESULT_OK) {
    		showWaitingLayout(false);
            return;
        }

        Bundle extras = data.getExtras();
        Invitation invitation =
                extras.getParcelable("invitation");

        // accetta invito ed entra nella stanza
        String invId = invitation.getInvitationId();
        joinRoomFromInvitation(invId);
    }
    
    /**
     * Builds a room from the players picked in the selection screen, with optional auto-matched
     * seats; a cancelled picker only restores the game area.
     */
    private void handleSelectPlayersResult(int response, Intent data) {
       
    	if (response != Activity.RESULT_OK) {
    		showWaitingLayout(false);
            return;
        }
        
        ArrayList<String> invitees = data.getStringArrayListExtra("players");
        
        // numero di sfidanti
        int minAutoPlayers = data.getIntExtra("min_automatch_players", 0);
        int maxAutoPlayers = data.getIntExtra("max_automatch_players", 0);
        Bundle autoMatchCriteria = null;
        // Auto-match criteria are added only when the picker asked for extra random players, e.g.
        // min 1 and max 1 give (1, 1, 0), while 0 and 0 give invitees only.
        if (minAutoPlayers > 0 || maxAutoPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoPlayers, maxAutoPlayers, 0);
        }
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.addPlayersToInvite(invitees);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        if (autoMatchCriteria != null) rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);

	    showWaitingLayout(true);

	    resetGameState();

	    Games.RealTimeMultiplayer.create(getApiClient(), rtmConfigBuilder.build());

    }
    
    /**
     * Walks the view tree depth first, detaching every background drawable's callback and then
     * emptying each ViewGroup, so the drawables keep no callback to the destroyed views; any
     * exception ends the walk silently.
     */
    private void clearViewTree(View view) {
    	try {
            if (view.getBackground() != null)  {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
            	for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
	            	clearViewTree(((ViewGroup) view).getChildAt(i));
	            }
	            ((ViewGroup) view).removeAllViews();
            }            
    	} catch (Exception e){}        
        
    }

	
	/**
	 * Index 0 resets all 21 opponent slots to the neutral image, indexes 1 to 21 set only that
	 * slot, and any other value changes nothing. refreshOpponentProgress always passes false, so a
	 * progress of 4 marks slot 4 with the error image.
	 */
	private void setOpponentSlotImage(boolean rightAnswer, int questionIndex){
		int slotImage;
		
		if (rightAnswer) slotImage = R.drawable.pointcorrectav;
		else slotImage = R.drawable.pointerrorav;

	    if (questionIndex == 0)   {
			opponentSlotImage1.setImageResource(R.drawable.pointav);
			opponentSlotImage2.setImageResource(R.drawable.pointav);
			opponentSlotImage3.setImageResource(R.drawable.pointav);   			
			opponentSlotImage4.setImageResource(R.drawable.pointav);
			opponentSlotImage5.setImageResource(R.drawable.pointav);
			opponentSlotImage6.setImageResource(R.drawable.pointav); 
			opponentSlotImage7.setImageResource(R.drawable.pointav);
			opponentSlotImage8.setImageResource(R.drawable.pointav);
			opponentSlotImage9.setImageResource(R.drawable.pointav); 
			opponentSlotImage10.setImageResource(R.drawable.pointav);
			opponentSlotImage11.setImageResource(R.drawable.pointav);
			opponentSlotImage12.setImageResource(R.drawable.pointav); 
			opponentSlotImage13.setImageResource(R.drawable.pointav);
			opponentSlotImage14.setImageResource(R.drawable.pointav);
			opponentSlotImage15.setImageResource(R.drawable.pointav); 
			opponentSlotImage16.setImageResource(R.drawable.pointav);
			opponentSlotImage17.setImageResource(R.drawable.pointav);
			opponentSlotImage18.setImageResource(R.drawable.pointav); 
			opponentSlotImage19.setImageResource(R.drawable.pointav);
			opponentSlotImage20.setImageResource(R.drawable.pointav);
			opponentSlotImage21.setImageResource(R.drawable.pointav); 
			} else
	    	if (questionIndex == 1) opponentSlotImage1.setImageResource(slotImage); else
			if (questionIndex == 2) opponentSlotImage2.setImageResource(slotImage); else
			if (questionIndex == 3) opponentSlotImage3.setImageResource(slotImage); else
			if (questionIndex == 4) opponentSlotImage4.setImageResource(slotImage); else  
			if (questionIndex == 5) opponentSlotImage5.setImageResource(slotImage); else 
			if (questionIndex == 6) opponentSlotImage6.setImageResource(slotImage); else   
			if (questionIndex == 7) opponentSlotImage7.setImageResource(slotImage); else
			if (questionIndex == 8) opponentSlotImage8.setImageResource(slotImage); else
			if (questionIndex == 9) opponentSlotImage9.setImageResource(slotImage); else  
			if (questionIndex == 10) opponentSlotImage10.setImageResource(slotImage); else 
			if (questionIndex == 11) opponentSlotImage11.setImageResource(slotImage); else 
			if (questionIndex == 12) opponentSlotImage12.setImageResource(slotImage); else   
			if (questionIndex == 13) opponentSlotImage13.setImageResource(slotImage); else
			if (questionIndex == 14) opponentSlotImage14.setImageResource(slotImage); else
			if (questionIndex == 15) opponentSlotImage15.setImageResource(slotImage); else  
			if (questionIndex == 16) opponentSlotImage16.setImageResource(slotImage); else 
			if (questionIndex == 17) opponentSlotImage17.setImageResource(slotImage); else
			if (questionIndex == 18) opponentSlotImage18.setImageResource(slotImage); else  
			if (questionIndex == 19) opponentSlotImage19.setImageResource(slotImage); else 
			if (questionIndex == 20) opponentSlotImage20.setImageResource(slotImage); else 
			if (questionIndex == 21) opponentSlotImage21.setImageResource(slotImage);
		
	}
	
	/**
	 * Uses the field questionIndex after the caller has changed it: a right answer at index 2
	 * moves it to 3 and fills slot 3, while a reset to 0 returns all 21 player slots to the
	 * neutral point image.
	 */
	private void setPlayerSlotImage(boolean rightAnswer){
		int slotImage;
	
		if (rightAnswer) slotImage = R.drawable.pointcorrect;
		else slotImage = R.drawable.pointerror;
		
	    if (questionIndex == 0)   {
			answerSlotImage1.setImageResource(R.drawable.point);
			answerSlotImage2.setImageResource(R.drawable.point);
			answerSlotImage3.setImageResource(R.drawable.point);   			
			answerSlotImage4.setImageResource(R.drawable.point);
			answerSlotImage5.setImageResource(R.drawable.point);
			answerSlotImage6.setImageResource(R.drawable.point); 
			answerSlotImage7.setImageResource(R.drawable.point);
			answerSlotImage8.setImageResource(R.drawable.point);
			answerSlotImage9.setImageResource(R.drawable.point); 
			answerSlotImage10.setImageResource(R.drawable.point);
			answerSlotImage11.setImageResource(R.drawable.point);
			answerSlotImage12.setImageResource(R.drawable.point); 
			answerSlotImage13.setImageResource(R.drawable.point);
			answerSlotImage14.setImageResource(R.drawable.point);
			answerSlotImage15.setImageResource(R.drawable.point); 
			answerSlotImage16.setImageResource(R.drawable.point);
			answerSlotImage17.setImageResource(R.drawable.point);
			answerSlotImage18.setImageResource(R.drawable.point); 
			answerSlotImage19.setImageResource(R.drawable.point);
			answerSlotImage20.setImageResource(R.drawable.point);
			answerSlotImage21.setImageResource(R.drawable.point); 
			} else
	    	if (questionIndex == 1) answerSlotImage1.setImageResource(slotImage); else
			if (questionIndex == 2) answerSlotImage2.setImageResource(slotImage); else
			if (questionIndex == 3) answerSlotImage3.setImageResource(slotImage); else
			if (questionIndex == 4) answerSlotImage4.setImageResource(slotImage); else  
			if (questionIndex == 5) answerSlotImage5.setImageResource(slotImage); else 
			if (questionIndex == 6) answerSlotImage6.setImageResource(slotImage); else   
			if (questionIndex == 7) answerSlotImage7.setImageResource(slotImage); else
			if (questionIndex == 8) answerSlotImage8.setImageResource(slotImage); else
			if (questionIndex == 9) answerSlotImage9.setImageResource(slotImage); else  
			if (questionIndex == 10) answerSlotImage10.setImageResource(slotImage); else 
			if (questionIndex == 11) answerSlotImage11.setImageResource(slotImage); else 
			if (questionIndex == 12) answerSlotImage12.setImageResource(slotImage); else   
			if (questionIndex == 13) answerSlotImage13.setImageResource(slotImage); else
			if (questionIndex == 14) answerSlotImage14.setImageResource(slotImage); else
			if (questionIndex == 15) answerSlotImage15.setImageResource(slotImage); else  
			if (questionIndex == 16) answerSlotImage16.setImageResource(slotImage); else 
			if (questionIndex == 17) answerSlotImage17.setImageResource(slotImage); else
			if (questionIndex == 18) answerSlotImage18.setImageResource(slotImage); else  
			if (questionIndex == 19) answerSlotImage19.setImageResource(slotImage); else 
			if (questionIndex == 20) answerSlotImage20.setImageResource(slotImage); else 
			if (questionIndex == 21) answerSlotImage21.setImageResource(slotImage);
		
	}
    
    /**
     * With saved ids from the intent, the list is parsed from the comma-separated string;
     * otherwise 21 distinct random ids are drawn from the question pool for difficultyLevel.
     */
    private void loadQuestionIds(){
    	if (!savedQuestionIds.equals("")) {
    		String[] domanda = savedQuestionIds.split(",");
    		// Reads positions 0 to 21, so the string needs at least 22 comma-separated integers;
    		// fewer throw ArrayIndexOutOfBoundsException and a non-number throws
    		// NumberFormatException, neither caught here.
    		for (int i=0; i<=21; i++) {
    			int j = Integer.parseInt(domanda[i]);
    			questionIds.add(j);
    		}
    		return;
    	}
    	
		// The database is opened only for the random draw and closed once the 21 ids are chosen.
		questionDb = new QuizDatabase(this);
	    openDatabase();				
		for (int i=1; i<=21; i++){
			Random random = new Random();
			int numQuestions = questionDb.numQuestionsDifficult(difficultyLevel);
			// nextInt(n) + 1 gives ids from 1 to n, e.g. 1 to 300 when the pool holds 300
			// questions.
			int randomQNumber = random.nextInt(numQuestions)+1;
			// estrai di nuovo finché la domanda è già nell'elenco
			while (questionIds.contains(randomQNumber)) {
				randomQNumber = random.nextInt(numQuestions)+1;
			}
			questionIds.add(randomQNumber);    						
		}
	    questionDb.close();
    }
    	
	
	/*
	* Advances questionNumber, wrapping back to 1 after 10.
	*/
	final void nextQuestionNumber() {
		// Values above 10 are not wrapped: 11 simply becomes 12.
		if (questionNumber != 10) {
			questionNumber++;
		}else {
			questionNumber = 0;
			questionNumber++;
		}
	}
	
	/*
	* Loads the next question from the database and shuffles the order of the answers.
	* Also displays the question.
	*/
	final private void loadNextQuestion() {
		// A new QuizDatabase is opened for each question and closed again before any view is
		// updated.
		questionDb = new QuizDatabase(this);
	    openDatabase();
		
		Random random = new Random();

		// chiave per decifrare le domande del database
	    String crittografia = "45GTc1";
		crittografia = crittografia.replace("GT", "5c");
		crittografia = crittografia + "i8Y";
		crittografia  = crittografia  + "2";
		String chiaveEstratta = "feRFv456s";
		char ch = chiaveEstratta.charAt(6);
		crittografia  = crittografia + ch;
		crittografia  = crittografia + "r";
		String parteChiave = "t4F23a";
		ch = parteChiave.charAt(2);
		crittografia  = crittografia  + (ch + "G").replace("3a", "0fD");
		crittografia = crittografia + "6hy6U66kD".replace("6", "");
		
		
	    // The question shown is the one at the player's current streak position, so after a reset
	    // to 0 the first question of the list comes back.
	    Integer numeroDomanda = questionIds.get(questionIndex);

		
		Cursor quizQuestion = questionDb.readQuestion(numeroDomanda); 
		
		Decryptor decryptor = new Decryptor(crittografia);
		// The first row's columns 1, 2 and 3 hold the encrypted question, answerOne and answerTwo;
		// answerOne is the answer counted as right through correctAnswer.
		quizQuestion.moveToFirst(); 
		questionText = decryptor.decrypt(String.valueOf(quizQuestion.getString(1)));
        answerOne = decryptor.decrypt(String.valueOf(quizQuestion.getString(2)));
        answerTwo = decryptor.decrypt(String.valueOf(quizQuestion.getString(3)));	    

	    quizQuestion.close(); 

	    questionDb.close();

		Animation answers = AnimationUtils.loadAnimation(this,R.anim.newquestion);
		// The two answers are named in the question text in random order, so their order there
		// does not reveal which one is right.
		switch (random.nextInt(2)) {
	        case 0:
	    		questionText = answerOne + " o " + answerTwo + ", " + questionText;
	    		questionView.setText(String.valueOf(questionText));
	    		questionView.startAnimation(answers);
	            break;
	        case 1:
	    		questionText = answerTwo + " o " + answerOne + ", " + questionText;
	    		questionView.setText(String.valueOf(questionText));
	    		questionView.startAnimation(answers);
	            break;
		}


		// Button placement is drawn separately from the text order; correctAnswer records which
		// button got answerOne, e.g. case 1 puts answerOne on button two and sets correctAnswer to
		// 2.
		switch (random.nextInt(2)) {
        case 0:
    		answerOneButton.setText(String.valueOf(answerOne));
    		correctAnswer = 1;
    		answerTwoButton.setText(String.valueOf(answerTwo));

            break;
        case 1:
        	answerOneButton.setText(String.valueOf(answerTwo));
    		answerTwoButton.setText(String.valueOf(answerOne));
    		correctAnswer = 2;
            break;
	}
	}
	
	/*
	* Checks if the game is over (final question reached, player or opponent
	* finished) and in that case opens the Result screen; otherwise
	* loads the next question.
	*/ 
	final void finishGame() {
		// The outer try swallows every exception, so a failure at any step below leaves the screen
		// as it is, without opening Result or loading the next question.
		try {
		// Beyond index 20 the player has 21 right answers in a row. The final 'L' is sent
		// reliably, and the flags are set so that the questionIndex branch below reports a win
		// with hasOpponent true.
		if (questionIndex > 20)  {
			resultSent = true;
            playerWon = false;
            hasOpponent = true;
            opponentLost = false;
            playerLost = false;
			sendGameMessage(true);
		}		
		
		// Any end condition stops the question timer and the wait task and opens Result; otherwise
		// the last else branch loads the next question.
		if (questionIndex > 20 || playerWon || opponentLost || playerLost) {
			showWaitingLayout(true);
			try {
				questionTimer.cancel();
			} catch (Exception e) {}
			try {
				opponentWaitTask.cancel(true);
			} catch (Exception e) {}			

		
			try {
				// With music on and hasOpponent true, the lose sound plays when either loss flag
				// is set and the win sound otherwise; with hasOpponent false the lose sound plays.
				if (AppUtils.musicOn == 1) if (hasOpponent) { if (opponentLost || playerLost) loseSound.start(); else winSound.start(); } else loseSound.start();
			}catch (Exception e) {}
		
		Intent intent = new Intent(this, Result.class);
		
		// Result receives "score" as follows: 2 when the opponent finished first, 0 for
		// playerLost, 1 for a win, and -2 when hasOpponent is false, as happens when
		// handleOpponentLeft ends a match started by startOnlineGame.
		intent.putExtra("resultTotal", 3);
		if (hasOpponent) {
			if (opponentLost){
				intent.putExtra("gioc1",playerName);
				intent.putExtra("gioc2",opponentName);
				intent.putExtra("score", 2);
			} else {						
				// The games counter grows for every ended match that has an opponent, except when
				// the opponent finished first.
				int punteggio = prefs.getInt("numGames", 0);
				punteggio = punteggio + 1;
				prefsEditor.putInt("numGames", punteggio);
				prefsEditor.commit();
				
				// The thresholds nest, so each game past a threshold calls unlock again for it and
				// every lower one; at 600 games both the 50 and the 500 achievements are unlocked.
				if (punteggio >= 50)
				{
					Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gioca_50_partite));
					if (punteggio >= 500)
					{
						Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gioca_500_partite));
						if (punteggio >= 1000)
						{
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_gioca_1000_partite));
						}
					}
				}
				
	
				intent.putExtra("gioc1",playerName);
				intent.putExtra("gioc2",opponentName);
				if (playerLost){
					intent.putExtra("score", 0);
				}     else if (playerWon) {
					// The stored score serves both as a win count and as the value submitted to
					// the multiplayer leaderboard, so a score of 7 becomes 8 and 8 is submitted.
					punteggio = prefs.getInt("score", 0);
					punteggio = punteggio + 1;
					prefsEditor.putInt("score", punteggio);
					prefsEditor.commit();
					
					Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_multiplayer), punteggio);
	
					
					punteggio = prefs.getInt("numWins", 0);
					punteggio = punteggio + 1;
					prefsEditor.putInt("numWins", punteggio);
					prefsEditor.commit();
					
					// numWins is at least 1 after the increment, so the first-win unlock runs on
					// every win; the 60 and 120 thresholds nest in the same way as the game-count
					// ones.
					if (punteggio >= 1)
					{
						Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_una_partita_online));
						if (punteggio >= 60)
						{
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_60_partite_online));
							if (punteggio >= 120)
							{
								Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_120_partite_online));
							}
						}
					}
					
					intent.putExtra("score", 1);
				} else if (questionIndex > 20) {
						punteggio = prefs.getInt("score", 0);
						punteggio = punteggio + 1;
						prefsEditor.putInt("score", punteggio);
						prefsEditor.commit();
						
						Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_multiplayer), punteggio);
		
						punteggio = prefs.getInt("numWins", 0);
						punteggio = punteggio + 1;
						prefsEditor.putInt("numWins", punteggio);
						prefsEditor.commit();
						
						if (punteggio >= 1)
						{
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_una_partita_online));
							if (punteggio >= 60)
							{
								Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_60_partite_online));
								if (punteggio >= 120)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_vinci_120_partite_online));
								}
							}
						}
						
						intent.putExtra("score", 1);
				} 
			}			
			
		} else {
			intent.putExtra("score", -2);
		}
		
		// resultSent makes a later handleOpponentLeft simply close the activity instead of running
		// finishGame a second time.
		resultSent = true;
		startActivity(intent);
		finish();
		} else {
			// No end condition: a question is marked open again, and the question for the current
			// questionIndex loads with a fresh timer.
			awaitingAnswer = true;
			questionActive = true;
			startQuestionTimer();
		}
		}catch (Exception e) {}

	}


	
	/*
	* Loads the next question and starts a countdown of questionTimeSeconds
	* seconds for it.
	*/
	private void startQuestionTimer() {  
		// The question loads before the countdown starts, so the timer never runs against the
		// previous text.
		loadNextQuestion();
		try {
			// Counts questionTimeSeconds × 1000 ms with a 1000 ms tick; a limit of 15 gives 15000
			// ms.
			questionTimer = new PlayInternetCountdownTimer(
					this, questionTimeSeconds * 1000, 1000);
			questionTimer.start();
		} catch (Exception e) {}
	}
	
	/*
	 * When the timer has run out, resets the player's progress to the first question.
	 * If applicable, also plays the wrongAnswerSound.
	 */
	final void onTimeout(){		
		if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
		awaitingAnswer = false;
		questionActive = false;
		// setPlayerSlotImage is then called with questionIndex 0, so it clears all player slots
		// rather than marking one, and finishGame shows the question at index 0 again.
		questionIndex = 0;
		setPlayerSlotImage(true);
		finishGame();
	}
	
	/*
	 * OnClick method for answerOneButton.
	 * Cancels the timer and advances questionIndex if the chosen answer counts as right
	 * for the current gameMode; otherwise plays the SFX if it's turned on, animates
	 * the button and resets questionIndex to 0.
	 */
	final void onAnswerOneSelected(){
		// rightAnswer only chooses the slot image; whether the streak advances or resets is
		// decided by the questionIndex changes below.
		boolean rightAnswer=true;
		awaitingAnswer = false;
		questionActive = false;
		try{
			questionTimer.cancel();
		}catch(Exception e){}
	    Animation buttons = AnimationUtils.loadAnimation(this,R.anim.answers);
		// A gameMode can invert scoring on some indexes: there, picking the shown right answer
		// resets the streak, while picking the other one advances it and marks the slot with the
		// error image. Within this class gameMode is set only in onCreate, to 0, so the default
		// branch runs.
		switch (gameMode) {
			case 1:
				// Mode 1 inverts odd indexes: at index 3, choosing button one resets to 0 when
				// correctAnswer is 1 and moves to 4 when correctAnswer is 2.
				if ((questionIndex == 1 || questionIndex == 3 || questionIndex == 5 || questionIndex == 7
						 || questionIndex == 9 || questionIndex == 11 || questionIndex == 13 || questionIndex == 15
						 || questionIndex == 17	|| questionIndex == 19 || questionIndex == 21)){
					if (correctAnswer==1) {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerOneButton.startAnimation(buttons);
						questionIndex = 0;
				} else {
					rightAnswer=false;
					questionIndex++;
				}
				}else{          //domande 0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20
					if (correctAnswer==1) {
					    questionIndex++;						
					} else {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerOneButton.startAnimation(buttons);
						questionIndex = 0;
					}
				}
			break;
			case 5:
				// Mode 5 inverts indexes 5 to 9 and 15 to 19; the remaining indexes score
				// normally.
				if ((questionIndex >= 5 && questionIndex <= 9) || (questionIndex >= 15 && questionIndex <= 19)){
					if (correctAnswer==1) {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerOneButton.startAnimation(buttons);
						questionIndex = 0;
					} else {
						rightAnswer=false;
						questionIndex++;
					}
				} else {
					if (correctAnswer==1) {
						questionIndex++;
					} else {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerOneButton.startAnimation(buttons);
						questionIndex = 0;
					}
				}
				break;
			case 10:
				// Mode 10 inverts indexes 10 to 19; the indexes before and after score normally.
				if (questionIndex >= 10 && questionIndex <=19){
					if (correctAnswer==1) {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerOneButton.startAnimation(buttons);
						questionIndex = 0;
					} else {
						rightAnswer=false;
						questionIndex++;
					}
				} else {
					if (correctAnswer==1) {
						questionIndex++;
					} else {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerOneButton.startAnimation(buttons);
						questionIndex = 0;
					}
				}
				break;
			default:
				// Normal scoring: the button holding answerOne advances the streak, and the other
				// button resets it with the wrong-answer sound and animation.
				if (correctAnswer==1) {
				    questionIndex++;
				} else {
					if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
					answerOneButton.startAnimation(buttons);
					questionIndex = 0;
				}
				break;
			}
		
		// Drawn after questionIndex changes, so the slot for the new streak, or the full reset, is
		// shown.
		setPlayerSlotImage(rightAnswer);
		
	    // finishGame decides whether the match ended or the question for the new questionIndex
	    // appears.
	    finishGame();

	}
	
	/*
	 * OnClick method for answerTwoButton.
	 * Cancels the timer and advances questionIndex if the chosen answer counts as right
	 * for the current gameMode; otherwise plays the SFX if it's turned on, animates
	 * the button and resets questionIndex to 0.
	 */
	final void onAnswerTwoSelected(){
		// Mirror of onAnswerOneSelected for button two and correctAnswer 2; the mode rules and
		// index ranges are identical, so a change to one belongs in both.
		boolean rightAnswer=true;
		awaitingAnswer = false;
		questionActive = false;
		try{	
			questionTimer.cancel();
		}catch(Exception e){}
	    Animation buttons = AnimationUtils.loadAnimation(this,R.anim.answers);
		switch (gameMode) {
			case 1:
				if ((questionIndex == 1 || questionIndex == 3 || questionIndex == 5 || questionIndex == 7
						 || questionIndex == 9 || questionIndex == 11 || questionIndex == 13 || questionIndex == 15
						 || questionIndex == 17	|| questionIndex == 19 || questionIndex == 21)){
					if (correctAnswer==2) {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerTwoButton.startAnimation(buttons);
						questionIndex = 0;
				} else {
					rightAnswer=false;				
					questionIndex++;
				}
				}else{          //domande 0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20
					if (correctAnswer==2) {
					    questionIndex++;						
					} else {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerTwoButton.startAnimation(buttons);
						questionIndex = 0;
					}
				}
			break;
			case 5:
				if ((questionIndex >= 5 && questionIndex <= 9) || (questionIndex >= 15 && questionIndex <= 19)){
					if (correctAnswer==2) {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerTwoButton.startAnimation(buttons);
						questionIndex = 0;
					} else {
						rightAnswer=false;
						questionIndex++;
					}
				} else {
					if (correctAnswer==2) {
						questionIndex++;
					} else {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerTwoButton.startAnimation(buttons);
						questionIndex = 0;
					}
				}
				break;
			case 10:
				if (questionIndex >= 10 && questionIndex <=19){
					if (correctAnswer==2) {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerTwoButton.startAnimation(buttons);
						questionIndex = 0;
					} else {
						rightAnswer=false;
						questionIndex++;
					}
				} else {
					if (correctAnswer==2) {
						questionIndex++;
					} else {
						if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
						answerTwoButton.startAnimation(buttons);
						questionIndex = 0;
					}
				}
				break;
			default:
				if (correctAnswer==2) {
				    questionIndex++;
				} else {
					if (AppUtils.musicOn == 1) try{wrongSound.start();}catch(Exception e){}
					answerTwoButton.startAnimation(buttons);
					questionIndex = 0;
				}
				break;
			}
		
		setPlayerSlotImage(rightAnswer);
		
		finishGame();
		
	}	

    /**
     * Opening errors are swallowed here, so callers go on to read from questionDb whatever the
     * outcome.
     */
    private void openDatabase() {
		try {
    		questionDb.openToWrite();
		} catch (SQLException | IOException e) {}
	}

    /**
     * Decides after the waiting room whether this side is the host that builds and sends the
     * question list. It also refreshes both display names and treats a missing participant as the
     * opponent leaving.
     */
    private boolean allPlayersReady() {

	    updateParticipantNames();

	    // Starts at 2 and subtracts one for each participant not in the joined state; one declined
	    // participant leaves 1, which goes to handleOpponentLeft.
	    int partecipantiConnessi = 2;

	    // conta quanti si sono connessi
	    for (Participant p : (ArrayList<Participant>) participants) {
	        if (p.getStatus() != Participant.STATUS_JOINED) partecipantiConnessi--;
	    }

	    if (partecipantiConnessi != 2) {
	    	// se non ci sono 2 connessi
	        handleOpponentLeft();
	        return false;
	    }

	    // solo il giocatore con l'id più basso prepara e invia le domande
	    for (Participant p : (ArrayList<Participant>) participants) {
	        // Ids compare as strings, and any participant with a smaller id makes this side wait
	        // for the list: with "p_1" and "p_2", "p_1" sends the questions and "p_2" returns
	        // false.
	        if (p.getParticipantId().compareTo(myParticipantId) < 0) return false;
	    }

	    return true;
	}

    /**
     * Counts as a win for this player. Before a result has been produced, finishGame runs;
     * afterwards the activity only closes.
     */
    private void handleOpponentLeft() {
	    playerWon = true;
	    if (!resultSent) { 
	        finishGame();
	    } else {
	    	finish();
	    }
	}

    /*
     * COMMUNICATIONS SECTION. Methods that implement the game's network
     * protocol.
     */
    @Override
    public void onSignInFailed() {
    	// Without a signed-in player no room calls can work, so control goes back to the Start
    	// screen.
    	Intent toStart = new Intent(this, Start.class);
    	startActivity(toStart);
    	finish();
	}

    @Override
	public void onSignInSucceeded() {
        // Registers this activity for incoming invitations while signed in; when the game was
        // launched from an invitation, that room is joined at once.
        Games.Invitations.registerInvitationListener(getApiClient(), this);
        if (getInvitationId() != null) {
        	joinRoomFromInvitation(getInvitationId());
        }
		
	}
    
    /**
     * A 'C' progress message goes unreliably, because a lost one is replaced by the next; the
     * final 'L' goes reliably, because the opponent's game ends on it. Only joined participants
     * other than this player receive either.
     */
    void sendGameMessage(boolean finished) {
        // 'L' = partita finita, 'C' = progresso attuale
    	messageBuffer[0] = finished ? (byte) 'L' : (byte) 'C';    
        // questionIndex stays between 0 and 21 during play, so it fits a signed byte unchanged.
        messageBuffer[1] = (byte) questionIndex;

        // l'operazione di invio avviene all'interno del ciclo

        if (roomId != null) {
            for (Participant p : (ArrayList<Participant>) participants) {
                if (p.getParticipantId().equals(myParticipantId)) continue;
                if (p.getStatus() != Participant.STATUS_JOINED) continue;
                if (finished) {
                    Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, messageBuffer,
                            roomId, p.getParticipantId());
                } else {
                    Games.RealTimeMultiplayer.sendUnreliableMessage(getApiClient(), messageBuffer, roomId,
                    		p.getParticipantId());
                }
            }
        }
        
    }
    
    // aggiorna i punti dell'avversario
    void refreshOpponentProgress() {
        // Redraws the opponent's slots for every joined participant other than this player; a
        // missing score counts as 0, which resets all opponent slots.
        if (roomId != null) {
            for (Participant p : (ArrayList<Participant>) participants) {
                String pid = p.getParticipantId();
                if (pid.equals(myParticipantId)) continue;
                if (p.getStatus() != Participant.STATUS_JOINED) continue;

                // The map holds whatever byte the last message carried, e.g. 5 after "C" with 5,
                // which then marks opponent slot 5.
                opponentProgress = participantScores.containsKey(pid)
                        ? (Integer) participantScores.get(pid) : 0;
                setOpponentSlotImage(false, opponentProgress);
            }

	    }
	}
            
	/**
	 * Dialog type 4 shows only the close button, with the connection-error texts.
	 */
	void showConnectionError() {
		showDialogInfo(this, getString(R.string.start_auth_warning), getString(R.string.play_connection), getString(R.string.play_close), "", "", 4);
	}

    

	/**
	 * With an active room, the leave request is sent and the waiting area stays visible until
	 * onLeftRoom hides it; without one, the game area is shown straight away.
	 */
	void leaveRoom() {
        if (roomId != null) {
            Games.RealTimeMultiplayer.leave(getApiClient(), this, roomId);
            roomId = null;
		    showWaitingLayout(true);
        } else {
		    showWaitingLayout(false);
        }
	}
		
	

	/*
	 * ANDROID CALLBACKS SECTION. Methods that implement callbacks from Android.
	 */
	@Override
	public void onPause() {
		// Turns the shared music flag off while paused so that sound calls guarded by it stay
		// silent, and remembers doing so in musicPaused.
		if (AppUtils.musicOn == 1) {
			musicPaused = true;
			AppUtils.musicOn = 0;
		}
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Switches music back on only when onPause switched it off, leaving a user's own setting
		// untouched.
		if (musicPaused) {
			AppUtils.musicOn = 1;
		}
		musicPaused = false;
		if (adView != null) {
			adView.resume();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Stops the wait task and the question timer before returning to Start so neither fires
		// after the activity has finished; the try blocks absorb fields that were never set.
		try{
			opponentWaitTask.cancel(true);
		}catch(Exception e){}
		
		try {
			questionTimer.cancel();
		} catch (Exception e) {}
		
		Intent intent = new Intent(this, Start.class);
		startActivity(intent); 
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Sounds and the ad view are released before the view tree is emptied; System.gc only
		// requests a collection.
		if (adView != null) adView.destroy();
		AppUtils.releaseSounds(wrongSound, winSound, clickSound, loseSound);
		super.onDestroy();
		clearViewTree(findViewById(R.id.playInternetScreen));
		System.gc();
	}

		@Override
		public void onCreate(Bundle savedInstanceState) {
		    // Sets up ads, sounds, buttons and the 42 slot views, then the initial game state. Any
		    // invitation passed in the launching intent is offered in a dialog.
		    super.onCreate(savedInstanceState);    
		    prefs = PreferenceManager.getDefaultSharedPreferences(this);
			setContentView(R.layout.playinternet);
			AppUtils.checkBackground(this);
       	

			// Creare la vista AdView.
			adView = new AdView(this);
			// The banner is appended to the end of the screen layout and starts loading at once.
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.SMART_BANNER);

			LinearLayout layout = (LinearLayout) findViewById(R.id.playInternetScreen);
			layout.addView(adView);
			 AdRequest adRequest = new AdRequest.Builder().build();
	         adView.setAdListener(new PlayInternetAdListener(this));
	         adView.loadAd(adRequest);
			prefsEditor = prefs.edit();
			// Recuperare l'impostazioni di preferenze
			AppUtils.musicOn = prefs.getInt("checkMusic", 1);
			try {
				if (AppUtils.musicOn == 1){
				    // crea l'MediaPlayer e lo prepara ad accedere ai risorse musicali
					wrongSound = MediaPlayer.create(this, R.raw.wrong);
            	    winSound = MediaPlayer.create(this, R.raw.win);
            	    clickSound = MediaPlayer.create(this, R.raw.click);
            	    loseSound = MediaPlayer.create(this, R.raw.lose);
				}
			} catch(Exception e) {}
			
	        quickPlayButton = (Button) findViewById(R.id.playInternetBtnQuick);
	        quickPlayButton.setOnClickListener(quickPlayListener);
	        
	        invitePlayerButton = (Button) findViewById(R.id.btnInvitePlayer);
	        invitePlayerButton.setOnClickListener(invitePlayerListener);
	        
	        showInviteButton = (Button) findViewById(R.id.btnShowInvite);
	        showInviteButton.setOnClickListener(showInviteListener);
	        
			questionView = (TextView) findViewById(R.id.playInternetTxtQuestion);
			
			mainButton = (ImageButton) findViewById(R.id.playInternetBtnMain);
	        mainButton.setOnClickListener(mainGameListener);
	        
			mainGameButton = (Button) findViewById(R.id.btnMainGame);
			mainGameButton.setOnClickListener(mainGameListener);
			
			answerOneButton = (Button) findViewById(R.id.btnAnswer1);
	        answerTwoButton = (Button) findViewById(R.id.btnAnswer2);
	        
	        answerSlotImage1 = (ImageView) findViewById (R.id.ans1);
	        answerSlotImage2 = (ImageView) findViewById (R.id.ans2);
	        answerSlotImage3 = (ImageView) findViewById (R.id.ans3);
	        answerSlotImage4 = (ImageView) findViewById (R.id.ans4);
	        answerSlotImage5 = (ImageView) findViewById (R.id.ans5);
	        answerSlotImage6 = (ImageView) findViewById (R.id.ans6);
	        answerSlotImage7 = (ImageView) findViewById (R.id.ans7);
	        answerSlotImage8 = (ImageView) findViewById (R.id.ans8);
	        answerSlotImage9 = (ImageView) findViewById (R.id.ans9);
	        answerSlotImage10 = (ImageView) findViewById (R.id.ans10);
	        answerSlotImage11 = (ImageView) findViewById (R.id.ans11);
	        answerSlotImage12 = (ImageView) findViewById (R.id.ans12);
	        answerSlotImage13 = (ImageView) findViewById (R.id.ans13);
	        answerSlotImage14 = (ImageView) findViewById (R.id.ans14);
	        answerSlotImage15 = (ImageView) findViewById (R.id.ans15);
	        answerSlotImage16 = (ImageView) findViewById (R.id.ans16);
	        answerSlotImage17 = (ImageView) findViewById (R.id.ans17);
	        answerSlotImage18 = (ImageView) findViewById (R.id.ans18);
	        answerSlotImage19 = (ImageView) findViewById (R.id.ans19);
	        answerSlotImage20 = (ImageView) findViewById (R.id.ans20);
	        answerSlotImage21 = (ImageView) findViewById (R.id.ans21);
	        opponentSlotImage1 = (ImageView) findViewById (R.id.ans1Play2);
	        opponentSlotImage2 = (ImageView) findViewById (R.id.ans2Play2);
	        opponentSlotImage3 = (ImageView) findViewById (R.id.ans3Play2);
	        opponentSlotImage4 = (ImageView) findViewById (R.id.ans4Play2);
	        opponentSlotImage5 = (ImageView) findViewById (R.id.ans5Play2);
	        opponentSlotImage6 = (ImageView) findViewById (R.id.ans6Play2);
	        opponentSlotImage7 = (ImageView) findViewById (R.id.ans7Play2);
	        opponentSlotImage8 = (ImageView) findViewById (R.id.ans8Play2);
	        opponentSlotImage9 = (ImageView) findViewById (R.id.ans9Play2);
	        opponentSlotImage10 = (ImageView) findViewById (R.id.ans10Play2);
	        opponentSlotImage11 = (ImageView) findViewById (R.id.ans11Play2);
	        opponentSlotImage12 = (ImageView) findViewById (R.id.ans12Play2);
	        opponentSlotImage13 = (ImageView) findViewById (R.id.ans13Play2);
	        opponentSlotImage14 = (ImageView) findViewById (R.id.ans14Play2);
	        opponentSlotImage15 = (ImageView) findViewById (R.id.ans15Play2);
	        opponentSlotImage16 = (ImageView) findViewById (R.id.ans16Play2);
	        opponentSlotImage17 = (ImageView) findViewById (R.id.ans17Play2);
	        opponentSlotImage18 = (ImageView) findViewById (R.id.ans18Play2);
	        opponentSlotImage19 = (ImageView) findViewById (R.id.ans19Play2);
	        opponentSlotImage20 = (ImageView) findViewById (R.id.ans20Play2);
	        opponentSlotImage21 = (ImageView) findViewById (R.id.ans21Play2);
	    	opponentNameView = (TextView) findViewById(R.id.playInternetTxtPlayerVs);
	    	
	        // Starting state: streak 0, no end flags and no names until updateParticipantNames
	        // runs after the waiting room.
	        questionIndex = 0;
	        awaitingAnswer = true;
			questionActive = true;
			musicPaused = false;
			playerName = "";
			opponentName = "";
			playerLost = false;
			playerWon = false;
			questionNumber = 1;
			// The time per question comes from AppUtils.timeLimit; difficultyLevel 2 selects the
			// pool for random question draws.
			questionTimeSeconds = AppUtils.timeLimit;
			difficultyLevel = 2;
			opponentLost = false;
			gameStarted = false;
			savedQuestionIds = "";
			resultSent = false;
			
			Bundle extras = getIntent().getExtras(); 
			if(extras != null)
			{
				// A non-empty "level" string makes loadQuestionIds parse these ids instead of
				// drawing random ones.
				savedQuestionIds = extras.getString("level", "");
			}			
			
			gameMode = 0;
			answerOneButton.setOnClickListener(answerOneListener);
	        answerTwoButton.setOnClickListener(answerTwoListener);
	        // The capacity is only a sizing hint; the list starts empty and is filled by
	        // loadQuestionIds or by the received question list.
	        questionIds = new ArrayList<Integer>(5000);
		    
	        extras = getIntent().getExtras(); 
			if(extras != null)
			{
				// Launched from an invitation: the player is asked with a type 2 dialog, showing
				// the inviter's name from "inviteFrom".
				invitationId = extras.getString("invite");
				String playerInvite = extras.getString("inviteFrom");
				if(invitationId != null && !invitationId.equals("")) 
				{
                    showDialogInfo(this, getString(R.string.window_invite), getString(R.string.window_invite_message) + " " + playerInvite + " ?", getString(R.string.window_ok), getString(R.string.window_cancel), "", 2);			
                }
			}
		}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Orientation values 2 and 3 request landscape and any other value requests portrait; at
		// its default of 0 the field gives portrait.
		if (screenOrientation == 2 || screenOrientation == 3) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
    }


    /**
     * Builds a fresh dialog each time and keeps it in infoDialog so that onInvitationRemoved can
     * dismiss it. The OK button runs PlayInternetDialogListener with the given type, and cancel
     * runs PlayInternetDismissListener.
     */
    public void showDialogInfo(Context context, String title, String message, String ok, String cancel, String neverShow, int tipo) {
    	    	infoDialog = new Dialog(context);
    			infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    			infoDialog.setCancelable(true);
    			infoDialog.setContentView(R.layout.window);
    			
    			TextView windowTitle = (TextView) infoDialog.findViewById(R.id.windowTxtTitle);
    			windowTitle.setText(title);
    			TextView windowMessage = (TextView) infoDialog.findViewById(R.id.txtWindowMessage);
    			windowMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
       			windowMessage.setGravity(Gravity.LEFT);
    			windowMessage.setText(message);
    	
    			Button windowOk = (Button) infoDialog.findViewById(R.id.btnWindowOk);
		        windowOk.setText(ok);
		        windowOk.setOnClickListener(new PlayInternetDialogListener(this, tipo));
		        
		        Button windowCancel = (Button) infoDialog.findViewById(R.id.btnWindowCancel);
		        windowCancel.setText(cancel);
		        windowCancel.setOnClickListener(new PlayInternetDismissListener(this));
		        
		        Button windowNever = (Button) infoDialog.findViewById(R.id.btnWindowNever);
		        windowNever.setText(neverShow);
		        
		        // Type 2 is the invitation prompt with OK and cancel, and type 4 the error notice
		        // with cancel only; other values keep the layout's own visibility.
		        if (tipo == 2){
		        	windowOk.setVisibility(View.VISIBLE);
	    			windowCancel.setVisibility(View.VISIBLE);
	    			windowNever.setVisibility(View.GONE);
    			}
		        
		        if (tipo == 4){
		        	windowOk.setVisibility(View.GONE);
	    			windowCancel.setVisibility(View.VISIBLE);
	    			windowNever.setVisibility(View.GONE);
    			}
    			
    			infoDialog.show();
    }
    
    @Override
    public void onActivityResult(int requestCode, int responseCode,
            Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        
        // Routes each result by request code: picker results create a room, inbox results join
        // one, and waiting room results start or abandon the match.
        switch (requestCode) {
            case SELECT_PLAYERS:
            	handleSelectPlayersResult(responseCode, intent);
              break;
            case INBOX_UI:
            	handleInvitationResult(responseCode, intent);
                break;
            case WAITING_ROOM:
                if (responseCode == Activity.RESULT_OK) {
                    
                	// Only the host builds the list, sends it and starts at once; the other player
                	// waits for the list in onRealTimeMessageReceived.
                	if (allPlayersReady()) {
                	loadQuestionIds();
					messageBuffer[0] = 'Q';
					messageBuffer[1] = 0;
					// Builds the list as text such as "12|5|87|" for onRealTimeMessageReceived to
					// split on '|'.
					String s = "";
					for (int i=0; i<=questionIds.size()-1; i++){
						int j = questionIds.get(i);
						messageBuffer[i+2] = (byte)j;
						s = s + j;
						s = s + "|";
					}
					
                   	for (Participant p : (ArrayList<Participant>) participants) {
                       if (p.getParticipantId().equals(myParticipantId)) continue;
                       if (p.getStatus() != Participant.STATUS_JOINED) continue;
                       // The list goes reliably, because the other player cannot start without it.
                       Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, s.getBytes(), roomId, p.getParticipantId());
                   }
                   	    startOnlineGame();
					
					} else {
						
						// The other player waits with cleared question and answer views until the
						// host's list arrives and startOnlineGame runs.
						showWaitingLayout(true);
						answerOneButton.setText("");
						answerTwoButton.setText("");
						questionView.setText("");
						
					}
					
                } else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
                	// Codice di risposta speciale "leaveRoom" (abbandona stanza)
                    leaveRoom();
                } else if (responseCode == Activity.RESULT_CANCELED) {
                	// l'utente ha chiuso la sala d'attesa
                    leaveRoom();
                }
                break;
        }
    }

	
	@Override
	public void onStart() {
		 // Each start shows the game area; a room in progress brings the waiting area back through
		 // its own callbacks.
		 showWaitingLayout(false);
		super.onStart();
		
	}
	
	@Override
	public void onStop() {
		// Leaving the room on every stop ends an online match whenever the activity leaves the
		// screen.
		leaveRoom();
		super.onStop();
	}

	@Override
	public void onInvitationReceived(Invitation invitation) {
		// Keeps the id so that the type 2 dialog's OK can act on it, and so that
		// onInvitationRemoved can recognise it.
		invitationId = invitation.getInvitationId();
		showDialogInfo(this, getString(R.string.window_invite), getString(R.string.window_invite_message) +" "+ invitation.getInviter().getDisplayName() + " ?", getString(R.string.window_ok), getString(R.string.window_cancel), "", 2);
	}

	@Override
	public void onInvitationRemoved(String invitationId) {
		// Only the invitation on offer closes the dialog; removal of any other invitation is
		// ignored.
		if (this.invitationId != null && this.invitationId.equals(invitationId)) {
			this.invitationId = null;
			infoDialog.dismiss();
	        showWaitingLayout(false);
		}
		
	}

}
