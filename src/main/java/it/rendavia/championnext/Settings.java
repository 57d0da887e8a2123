/*
 * Settings screen that shows the saved preferences and wires each control to its own listener
 * class, which receives this activity. onCreate reads the player name, sound, total time, time per
 * question, difficulty and game type from the default SharedPreferences. For each group it marks
 * the chosen button with the button_setting_normal background and the others with button_setting.
 * The buttons, prefsEditor and crazyLayout are package-visible fields kept for the life of the
 * activity. Sign-in callbacks switch which of the sign-in and sign-out buttons is visible.
 */
package it.rendavia.championnext;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.common.SignInButton;
import com.google.example.games.basegameutils.BaseGameActivity;

public class Settings extends BaseGameActivity {
	
	/**
	 * Used only to take focus at the end of onCreate.
	 */
	private LinearLayout authLayout;
	Button difficulty3Button;
    LinearLayout crazyLayout;
	SharedPreferences prefs;
	/**
	 * Created once in onCreate from prefs; null before that.
	 */
	SharedPreferences.Editor prefsEditor;
	Button time150Button;
	Button time200Button;
	Button time250Button;
	Button question8Button;
	Button question13Button;
	Button question20Button;
	Button difficulty1Button;
	Button difficulty2Button;
	Button normalModeButton;
	Button crazyModeButton;
	Button crazy1Button;
	Button crazy5Button;
	Button crazy10Button;
	EditText playerNameField;
	ImageButton soundButton;
	MediaPlayer clickSound;
	/**
	 * Holds the name last loaded by loadPlayerName.
	 */
	String playerName;
	Button signOutButton;
	SignInButton signInButton;
	private View.OnClickListener backListener = new OpenStartListener(this);
	private View.OnClickListener soundListener = new SoundToggleListener(this);
	/**
	 * Attached to the name field in onCreate before the saved name is loaded into it.
	 */
	private TextWatcher nameWatcher = new PlayerNameWatcher(this);
	private View.OnClickListener time150Listener = new TotalTime150Listener(this);
	private View.OnClickListener time200Listener = new TotalTime200Listener(this);
	private View.OnClickListener time250Listener = new TotalTime250Listener(this);
	private View.OnClickListener question8Listener = new QuestionTime8Listener(this);
	private View.OnClickListener question13Listener = new QuestionTime13Listener(this);
	private View.OnClickListener question20Listener = new QuestionTime20Listener(this);
	private View.OnClickListener difficulty1Listener = new DifficultyOneListener(this);
	private View.OnClickListener difficulty2Listener = new DifficultyTwoListener(this);
	private View.OnClickListener difficulty3Listener = new DifficultyThreeListener(this);
	private View.OnClickListener normalModeListener = new TypeZeroListener(this);
	private View.OnClickListener crazyModeListener = new TypeTenFirstListener(this);
	private View.OnClickListener crazy1Listener = new TypeOneListener(this);
	private View.OnClickListener crazy5Listener = new TypeFiveListener(this);
	private View.OnClickListener crazy10Listener = new TypeTenSecondListener(this);
	private View.OnClickListener signOutListener = new SignOutListener(this);			
	private View.OnClickListener signInListener = new SignInListener(this);		
	
	
	/**
	 * Walks the tree depth-first, detaching each background drawable's callback and emptying each
	 * ViewGroup after its children; any exception ends the walk quietly. onDestroy calls it on the
	 * top layout.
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
	 * A missing or empty saved name is replaced by the setting_name1 string. Because the watcher
	 * is attached before setText, it also receives this initial text.
	 */
	private void loadPlayerName() {
		playerName = prefs.getString("gioc1", "");
		if(playerName.equals("")) playerName = getResources().getString(R.string.setting_name1);
		playerNameField.setText(playerName);
	}
	
	/**
	 * Starts Start and finishes this activity, so Back does not return to the settings.
	 */
	@Override
	public void onBackPressed () {
		Intent myIntent = new Intent(this, Start.class);
		startActivity(myIntent);
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// prefs must be set here, before loadPlayerName and the highlighting code read it.
		prefs = PreferenceManager.getDefaultSharedPreferences(Settings.this);
		setContentView(R.layout.settings); 
		AppUtils.checkBackgroundOrientation(this);
		
		// The game helper is told to make no automatic sign-in attempts, so the sign-in callbacks
		// follow only a sign-in that is otherwise started.
		getGameHelper().setMaxAutoSignInAttempts(0);

		Button backButton = (Button) findViewById(R.id.settingBack);
		backButton.setOnClickListener(backListener);
		

		// Preferenze
		prefsEditor = prefs.edit();
		
		// Audio click
		try { clickSound = MediaPlayer.create(this, R.raw.click); } catch(Exception ex) { }
		
		// Modalita di gioco
		authLayout = (LinearLayout) findViewById(R.id.settingAuthButton);
		time150Button = (Button) findViewById(R.id.btnTimeTotal150);
		time150Button.setOnClickListener(time150Listener);
		time200Button = (Button) findViewById(R.id.btnTimeTotal200);
		time200Button.setOnClickListener(time200Listener);
		time250Button = (Button) findViewById(R.id.btnTimeTotal250);
		time250Button.setOnClickListener(time250Listener);
		question8Button = (Button) findViewById(R.id.btnTimeQuestion8);
		question8Button.setOnClickListener(question8Listener);
		question13Button = (Button) findViewById(R.id.btnTimeQuestion13);
		question13Button.setOnClickListener(question13Listener);
		question20Button = (Button) findViewById(R.id.btnTimeQuestion20);
		question20Button.setOnClickListener(question20Listener);
		difficulty1Button = (Button) findViewById(R.id.btnDifficult1);
		difficulty1Button.setOnClickListener(difficulty1Listener);
		difficulty2Button = (Button) findViewById(R.id.btnDifficult2);
		difficulty2Button.setOnClickListener(difficulty2Listener);
		difficulty3Button = (Button) findViewById(R.id.btnDifficult3);
		difficulty3Button.setOnClickListener(difficulty3Listener);
		normalModeButton = (Button) findViewById(R.id.btnGameNormal);
		normalModeButton.setOnClickListener(normalModeListener);
		crazyModeButton = (Button) findViewById(R.id.btnGameCrazy);
		crazyModeButton.setOnClickListener(crazyModeListener);
		crazy1Button = (Button) findViewById(R.id.btnCrazy1);
		crazy1Button.setOnClickListener(crazy1Listener);
		crazy5Button = (Button) findViewById(R.id.btnCrazy5);
		crazy5Button.setOnClickListener(crazy5Listener);
		crazy10Button = (Button) findViewById(R.id.btnCrazy10);
		crazy10Button.setOnClickListener(crazy10Listener);
		signOutButton = (Button) findViewById(R.id.btnSettingOut);
		signOutButton.setOnClickListener(signOutListener);				
		signInButton = (SignInButton) findViewById(R.id.btnSettingIn);
		signInButton.setOnClickListener(signInListener);		
		crazyLayout = (LinearLayout) findViewById(R.id.settingCrazyLayout);

		// Il pulsante con l'icona suono
		soundButton = (ImageButton) findViewById(R.id.btnSound);
		soundButton.setOnClickListener(soundListener);

		// Il nome del giocatore
		playerNameField = (EditText) findViewById(R.id.txtSettingPlayer);
		playerNameField.addTextChangedListener(nameWatcher);
		// Must run after playerNameField is found, since it writes into that field.
		loadPlayerName();
		
		// Stato del suono
		AppUtils.musicOn = prefs.getInt("checkMusic", 1);
        // A missing "checkMusic" counts as on, and the value is also copied into AppUtils.musicOn
        // for other screens.
        if (AppUtils.musicOn == 1) soundButton.setImageResource(R.drawable.settings_soundon);
        else soundButton.setImageResource(R.drawable.settings_soundoff);
		
		// Il tempo totale
		int totalTime = prefs.getInt("totalTime", AppUtils.totalTime);
		// Any saved total other than 150 or 200 highlights the 250 button; a saved 175, for
		// example, shows 250 as chosen.
		if(totalTime==150) { time150Button.setBackgroundResource(R.drawable.button_setting_normal);
		time200Button.setBackgroundResource(R.drawable.button_setting); 
		time250Button.setBackgroundResource(R.drawable.button_setting); }
		else if(totalTime==200) { time150Button.setBackgroundResource(R.drawable.button_setting); 
		time200Button.setBackgroundResource(R.drawable.button_setting_normal);
		time250Button.setBackgroundResource(R.drawable.button_setting); }
		else { time150Button.setBackgroundResource(R.drawable.button_setting); 
		time200Button.setBackgroundResource(R.drawable.button_setting); 
		time250Button.setBackgroundResource(R.drawable.button_setting_normal); }
		
		// Il tempo a domanda
		int questionTime = prefs.getInt("timeForQuestions", AppUtils.timeForQuestions);
		// Any saved value other than 8 or 13 highlights the 20 button.
		if(questionTime==8) { question8Button.setBackgroundResource(R.drawable.button_setting_normal); question13Button.setBackgroundResource(R.drawable.button_setting); question20Button.setBackgroundResource(R.drawable.button_setting); } 
		else if(questionTime==13) { question8Button.setBackgroundResource(R.drawable.button_setting); question13Button.setBackgroundResource(R.drawable.button_setting_normal); question20Button.setBackgroundResource(R.drawable.button_setting); } 
		else { question8Button.setBackgroundResource(R.drawable.button_setting); question13Button.setBackgroundResource(R.drawable.button_setting); question20Button.setBackgroundResource(R.drawable.button_setting_normal); }
				
		// La difficoltà settata
		int difficultGame = prefs.getInt("diffSetted", 2);
		// A missing "diffSetted" defaults to 2, and any value other than 1 or 2 highlights the
		// third button.
		if(difficultGame==1) { difficulty1Button.setBackgroundResource(R.drawable.button_setting_normal); difficulty2Button.setBackgroundResource(R.drawable.button_setting); difficulty3Button.setBackgroundResource(R.drawable.button_setting); } 
		else if(difficultGame==2) { difficulty1Button.setBackgroundResource(R.drawable.button_setting); difficulty2Button.setBackgroundResource(R.drawable.button_setting_normal); difficulty3Button.setBackgroundResource(R.drawable.button_setting); } 
		else { difficulty1Button.setBackgroundResource(R.drawable.button_setting); difficulty2Button.setBackgroundResource(R.drawable.button_setting); difficulty3Button.setBackgroundResource(R.drawable.button_setting_normal); }
				
		// Il tipo di gioco
		int gameType = prefs.getInt("type", 0);
		// Types 1, 5 and 10 show the crazy options with crazy mode highlighted, plus the matching
		// sub-button.
		if(gameType==1) { 
			crazyLayout.setVisibility(View.VISIBLE); 
			normalModeButton.setBackgroundResource(R.drawable.button_setting); 
			crazyModeButton.setBackgroundResource(R.drawable.button_setting_normal); 
			crazy1Button.setBackgroundResource(R.drawable.button_setting_normal);
			crazy5Button.setBackgroundResource(R.drawable.button_setting);
			crazy10Button.setBackgroundResource(R.drawable.button_setting);
		} 
		else if(gameType==5) { 
			crazyLayout.setVisibility(View.VISIBLE); 
			normalModeButton.setBackgroundResource(R.drawable.button_setting); 
			crazyModeButton.setBackgroundResource(R.drawable.button_setting_normal); 
			crazy1Button.setBackgroundResource(R.drawable.button_setting);
			crazy5Button.setBackgroundResource(R.drawable.button_setting_normal); 
			crazy10Button.setBackgroundResource(R.drawable.button_setting);
		} 
		else if(gameType==10) { 
			crazyLayout.setVisibility(View.VISIBLE); 
			normalModeButton.setBackgroundResource(R.drawable.button_setting); 
			crazyModeButton.setBackgroundResource(R.drawable.button_setting_normal); 
			crazy1Button.setBackgroundResource(R.drawable.button_setting);
			crazy5Button.setBackgroundResource(R.drawable.button_setting);
			crazy10Button.setBackgroundResource(R.drawable.button_setting_normal);
		} 
		else { 
			// Any other type, including the default 0, hides the crazy options and highlights
			// normal mode; the sub-buttons keep their layout backgrounds.
			crazyLayout.setVisibility(View.GONE); 
			normalModeButton.setBackgroundResource(R.drawable.button_setting_normal); 
			crazyModeButton.setBackgroundResource(R.drawable.button_setting); 
		}
		authLayout.setFocusable(true); // Imposto il focus su un elemento
	}
	
	
	@Override
	protected void onDestroy() {
		// The sound is released before super.onDestroy; the view tree is emptied afterwards, and
		// garbage collection is then requested.
		AppUtils.releaseSounds(clickSound);
		super.onDestroy();
		recycleView(findViewById(R.id.settingTop));
		System.gc();
	}


	@Override
	public void onSignInFailed() {
		// Offer sign-in again: the sign-out button is hidden and the sign-in button shown.
		signOutButton.setVisibility(View.GONE);
		signInButton.setVisibility(View.VISIBLE);
	}


	@Override
	public void onSignInSucceeded() {
		// Signed in: the sign-out button is shown and the sign-in button hidden, the reverse of
		// onSignInFailed.
		signOutButton.setVisibility(View.VISIBLE);
		signInButton.setVisibility(View.GONE);
	}
}
