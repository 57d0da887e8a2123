/*
 * Shows the end-of-game results screen: a list of score rows handed to ResultAdapter, a banner ad,
 * an optional interstitial, and buttons whose clicks go to separate listener classes that receive
 * this activity. onCreate reads the intent extras and picks one of three paths by "resultTotal".
 * When it is 3, a win, lose or tie list is built from player names. When it is 8, the stored
 * scores are ranked as they are. For any other value, the current score is merged into the stored
 * scores and written back, which also sets pendingScore for onSignInSucceeded to submit to the
 * single-player leaderboard.
 */
package it.rendavia.championnext;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Result extends BaseGameActivity {
    
	private String player1Name;
    private String player2Name;
	private int score;
	private Button resultsButton;
	private Button resetButton;
	private TextView achievementsView;
	/**
	 * Set and closed within onCreate; it is null when the multiplayer path runs.
	 */
	private Cursor scoreCursor;
	/**
	 * True when resultTotal is 8; buildScoreList also sets it to true after merging.
	 */
	private boolean isSinglePlayer;
	private SharedPreferences prefs;
	private AdView adView;
	Activity activity;
	InterstitialAd interstitialAd;
	MediaPlayer clickSound;
	QuizDatabase scoreDb;
	ListView resultList;
	TextView emptyView;
	/**
	 * Leaderboard value waiting for a successful sign-in; 0 means there is nothing to submit.
	 */
	private int pendingScore;
	final int requestCode = 5001;
	private View.OnClickListener backListener = new ResultStartClickListener(this);
	private View.OnClickListener resetListener = new ResultScoreClickListener(this);
	private View.OnClickListener achievementsListener = new ResultAchievementsClickListener(this);
	private View.OnClickListener resultsListener = new ResultLeaderboardsClickListener(this);
    
	
	/**
	 * Builds adapter rows from the cursor, reading column 1 as the name and column 2 as an int
	 * score. The rank is taken from the row position before filtering, so skipped "0" rows still
	 * use up a number: rows A, "0", B become "1. " A and "3. " B. On an empty cursor the loop does
	 * not run, and the empty list makes the list view show emptyView.
	 */
	private ArrayList toRankedList(Cursor scoreCursor) {
		scoreCursor.moveToFirst();
		int rowsCount = scoreCursor.getCount();
		ArrayList arrayList = new ArrayList(rowsCount);
		scoreCursor.moveToFirst();

		for (int rowCounter = 0; rowCounter < rowsCount; ++rowCounter) {
			HashMap map = new HashMap();
			// String.valueOf turns a null name into the text "null", so such a row is kept rather
			// than skipped.
			String playerName = String.valueOf(scoreCursor.getString(1));
			String rowScore = String.valueOf(scoreCursor.getInt(2));
			if (!playerName.equals("0")) {
				map.put("id", String.valueOf(rowCounter + 1) + ". ");
				map.put("player",playerName);
				map.put("score", rowScore + AppUtils.currencySuffix);
				arrayList.add(map);
			}	
			scoreCursor.moveToNext();
		}		
		Collections.sort(arrayList, new ScoreComparator());
		return arrayList;
	}
	
	/**
	 * Submits only for game type "normal" and a positive value; any exception from the Games API
	 * is swallowed, so a failed submission leaves the screen unchanged.
	 */
	private void submitScore(int pendingScoreValue) {
		try {
	        if (AppUtils.gameType == "normal" && pendingScoreValue > 0) {
	        	Games.Leaderboards.submitScore(getApiClient(),
						getString(R.string.leaderboard_singleplayer),
						pendingScoreValue);
	        }
		} catch(Exception ex) { }
	}
	
	
	/**
	 * Walks the tree depth-first, detaching each background drawable's callback and emptying each
	 * ViewGroup after its children have been visited. Any exception stops the walk quietly.
	 * onDestroy calls it on the root layout.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void recycleView(View view) {
		try {
			if (view.getBackground() != null) 
				view.getBackground().setCallback(null);
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
					recycleView(((ViewGroup)view).getChildAt(i));
				((ViewGroup)view).removeAllViews();
			}
		} catch(Exception ex) { }
	}

	/**
	 * Merges the current game into the stored board and rewrites it. Stored rows are read with "0"
	 * rows kept, the current row is added, everything is sorted, and the table is cleared and
	 * refilled. So 3 stored rows plus this game are written back as positions 1 to 4. Only the
	 * rows not named "0" are returned for display.
	 */
	private ArrayList buildScoreList(Cursor scoreCursor) {
		scoreCursor.moveToFirst();
		int rowsCount = scoreCursor.getCount();
		ArrayList scoreBoard = new ArrayList(rowsCount);
		scoreCursor.moveToFirst();

		// Gioco già esistente in db
		for (int rowCounter = 0; rowCounter < rowsCount; ++rowCounter) {
			HashMap map = new HashMap();
			String playerName = String.valueOf(scoreCursor.getString(1));
			String rowScore = String.valueOf(scoreCursor.getInt(2));
			map.put("id", String.valueOf(rowCounter + 1) + ". ");
			map.put("player",playerName);
			map.put("score", rowScore + AppUtils.currencySuffix);
			scoreBoard.add(map);
			scoreCursor.moveToNext();
		}		
		
		// Gioco corrente (inserito nello scoreboard)
		HashMap map = new HashMap();
		// The current row uses the saved "gioc1" name, falling back to the player-name string
		// followed by " 1", not the name passed in the intent.
		String gioc1 = prefs.getString("gioc1", getString(R.string.play_name_player) + " 1");
		// This label stays "1. " after sorting; only the position written to the database comes
		// from the sorted index.
		map.put("id", "1. ");
		map.put("player", gioc1);
		map.put("score", String.valueOf(score) + AppUtils.currencySuffix);
		scoreBoard.add(map);
		// The leaderboard value is the game score times 1000, so a score of 25 is submitted as
		// 25000 once sign-in succeeds.
		pendingScore = (score * 1000);
		Collections.sort(scoreBoard, new ScoreComparator());
		
		// Aggiornamento scorebord giochi
		scoreDb.removeScore();
		ArrayList scores = new ArrayList(rowsCount);
		for ( int i = 0 ; i < scoreBoard.size() ; i++) {
			HashMap elemento = (HashMap<String, String>) scoreBoard.get(i);
			// The score is stored as the display text, with currencySuffix already appended.
			scoreDb.newScore(i+1, (String)elemento.get("player"), (String)elemento.get("score"));
			if (!elemento.get("player").toString().equals("0")) // Non aggiungere elementi vuoti
				scores.add(elemento);
		}
		isSinglePlayer = true;
		return scores;
	}

    
	/**
	 * Opens the database for writing; an SQLException or IOException is only printed, and onCreate
	 * goes on to readScore anyway.
	 */
	final void openScoreStore() {
        try {
            scoreDb.openToWrite();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	
	/**
	 * Starts Start and finishes this activity, so Back does not return to the results.
	 */
	@Override
	public void onBackPressed() {
		Intent myIntent = new Intent(this, Start.class);
		startActivity(myIntent);
		finish();
	}
	
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferenze
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.result);
        activity = this;
        AppUtils.checkBackgroundOrientation(this);
        
        // getExtras() must be non-null here, as it is read without a check. The interstitial is
        // created only when resultTotal is not 8.
        if(getIntent().getExtras().getInt("resultTotal") != 8) {
            interstitialAd = new InterstitialAd(Result.this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            
            // Crea la request di annuncio
            AdRequest adRequest = new AdRequest.Builder().build();
            
            // Inizia il caricamento dell'annuncio interstitial
            interstitialAd.loadAd(adRequest);
            
            // Riceve l'evento di chiusura
            interstitialAd.setAdListener(new ResultAdListener(this));
        }

        // Audio click
        AppUtils.musicOn = prefs.getInt("checkMusic", 1);
		// The click sound is created only when music is on; otherwise clickSound stays null and is
		// still passed to releaseSounds in onDestroy.
		try { if (AppUtils.musicOn == 1) clickSound = MediaPlayer.create(this, R.raw.click); } catch(Exception ex) { }

		// Crea la vista annuncio
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		
		// Inserisce l'annuncio nel layout
		LinearLayout myLayout = (LinearLayout) findViewById(R.id.resultLayout);
		myLayout.addView(adView);
		
		// Crea una chiamata AdRequest e carica l'annuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// The game helper is told to make no automatic sign-in attempts of its own.
		getGameHelper().setMaxAutoSignInAttempts(0);

		resultsButton = (Button) findViewById(R.id.btnResults);
        resultsButton.setOnClickListener(resultsListener);
        resetButton = (Button) findViewById(R.id.btnResultReset);
        resetButton.setOnClickListener(resetListener);
        achievementsView = (TextView) findViewById(R.id.btnAchievements);
        achievementsView.setOnClickListener(achievementsListener);
        resultList = (ListView) findViewById(R.id.listviewResult);
        emptyView = (TextView) findViewById(R.id.txtResultEmpty);
		ImageButton backButton = (ImageButton) findViewById(R.id.imgBack);
		backButton.setOnClickListener(backListener);
				
		ArrayList scoreList = new ArrayList();

		
		player1Name = getIntent().getExtras().getString("gioc1");
		player2Name = getIntent().getExtras().getString("gioc2");
		// getInt yields 0 when "score" is missing, which the multiplayer path treats as a tie.
		score = getIntent().getExtras().getInt("score");
		// Reset so that a leaderboard submission happens only after buildScoreList sets a value.
		pendingScore = 0;

		// Saved names from preferences are used unless the intent supplies them; an empty saved
		// name falls back to the setting_name1 or setting_name2 string.
		if(getIntent().getExtras().getInt("resultTotal") == 3) { // Risultato multiplayer
			String gioc1 = prefs.getString("gioc1", "");
			if(gioc1.equals("")) gioc1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			String gioc2 = prefs.getString("gioc2", "");
			if(gioc2.equals("")) gioc2 = getApplicationContext().getResources().getString(R.string.setting_name2);
			
	        // Names passed in the intent replace the saved ones, unless they are empty or the
	        // literal "null". When they do, the reset button is hidden.
	        if(player1Name != null && !player1Name.equals("") && !player1Name.equals("null")) {
	        	gioc1 = player1Name;
	        	gioc2 = player2Name;
	        	resetButton.setVisibility(View.GONE);
	        }
	        
	        // -2 yields a single "no game" row; 1 makes the first player the winner, 2 makes the
	        // second player the winner, and any other value is shown as a tie.
	        if(score == -2) {
				HashMap map = new HashMap();
				map.put("player", "1. ");
				map.put("player", getString(R.string.result_game_no));
				map.put("score", "");
				scoreList.add(map);
	        }
	        else if(score == 1) {
				HashMap map = new HashMap();
				map.put("player", "1. ");
				map.put("player", gioc1);
				map.put("score", getString(R.string.result_game_winner));
				scoreList.add(map);
				
				map = new HashMap();
				map.put("player", "2. ");
				map.put("player", gioc2);
				map.put("score", getString(R.string.result_game_loser));
				scoreList.add(map);
			} else if(score == 2) {
				HashMap map = new HashMap();
				map.put("player", "1. ");
				map.put("player", gioc2);
				map.put("score", getString(R.string.result_game_winner));
				scoreList.add(map);
				
				map = new HashMap();
				map.put("player", "2. ");
				map.put("player", gioc1);
				map.put("score", getString(R.string.result_game_loser));
				scoreList.add(map);
			}
			else {
				HashMap map = new HashMap();
				map.put("player", "1. ");
				map.put("player", gioc1);
				map.put("score", getString(R.string.result_game_tie));
				scoreList.add(map);

				map = new HashMap();
				map.put("player", "2. ");
				map.put("player", gioc2);
				map.put("score", getString(R.string.result_game_tie));
				scoreList.add(map);
			}
		} 
		else { // Risultato singleplayer
			// 8 only ranks the stored scores; any other value merges the current score into them
			// and rewrites the table.
			if(getIntent().getExtras().getInt("resultTotal") == 8)
				isSinglePlayer = true;
			else
				isSinglePlayer = false;
			scoreDb = new QuizDatabase(this);
			openScoreStore();
			scoreCursor = scoreDb.readScore();
			if (isSinglePlayer) 
				scoreList = toRankedList(scoreCursor);
			else
				scoreList = buildScoreList(scoreCursor);
			// The rows hold only strings, so the cursor and database can be closed before the
			// adapter is built.
			scoreCursor.close();
			scoreDb.close();
		}

        ResultAdapter resultAdapter = new ResultAdapter(this, scoreList);        
        
        // The empty view must be set for it to replace the list when the adapter has no rows.
        resultList.setEmptyView(emptyView);
		resultList.setAdapter(resultAdapter);
	}

	
	@Override
	public void onSignInFailed() {
		// Non fa nulla
	}

	
	@Override
	public void onSignInSucceeded() {
		// pendingScore is positive only after buildScoreList ran for a positive score, so
		// ranking-only and multiplayer results submit nothing.
		if (pendingScore > 0) {
			submitScore(pendingScore);
		}
	}

    
    /**
     * The ad is destroyed and the sound released before super.onDestroy; the view tree is emptied
     * afterwards, and garbage collection is then requested.
     */
    @Override
    protected void onDestroy() {
        if(adView != null) {
        	adView.destroy();
		}
		AppUtils.releaseSounds(clickSound);
		super.onDestroy();
		recycleView(findViewById(R.id.resultLayout));
		System.gc();
	}
    
    
	@Override
	public void onPause() {
		// The ad is paused before the superclass pause, and resumed only after the superclass
		// resume.
		if(adView != null) {
        	adView.pause();
        }
        super.onPause();
	}

    
	@Override
	public void onResume() {
        super.onResume();
        if(adView != null) {
        	adView.resume();
		}
	}

	
}
