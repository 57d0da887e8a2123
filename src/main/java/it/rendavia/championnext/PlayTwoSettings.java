/*
 * Settings screen for a two-player game, backed by the default shared preferences. onCreate binds
 * each button and name field to its own listener object, each created with this activity. It then
 * shows the stored choices by toggling visibility and setting background drawables, where
 * button_setting_normal marks the selected difficulty and game type. Player names are filled in
 * with fallback resource strings when none are stored, and the back key returns to Start.
 */
package it.rendavia.championnext;

import android.app.Activity;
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
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PlayTwoSettings extends Activity {

	/**
	 * Default shared preferences read throughout onCreate; editor is obtained from them once
	 * during setup.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	Button timerOnButton;
	Button timerOffButton;
	Button diff1Button;
	Button diff2Button;
	Button diff3Button;

	MediaPlayer clickSound;
	EditText player1Input;
	EditText player2Input;
	String player1Name;
	String player2Name;
	Button normalButton;
	Button crazyButton;
	Button crazy1Button;
	Button crazy5Button;
	Button crazy10Button;
	LinearLayout crazyLayout;

	private AdView adView;

	private View.OnClickListener startListener = new PlayTwoSettingsStartClickListener(
			this);
	private TextWatcher player1Watcher = new PlayTwoSettingsNameOneWatcher(
			this);
	private TextWatcher player2Watcher = new PlayTwoSettingsNameTwoWatcher(
			this);
	private View.OnClickListener timerOnListener = new PlayTwoSettingsTimerOnListener(
			this);
	private View.OnClickListener timerOffListener = new PlayTwoSettingsTimerOffListener(
			this);
	private View.OnClickListener diff1Listener = new PlayTwoSettingsDifficultyOneListener(
			this);
	private View.OnClickListener diff2Listener = new PlayTwoSettingsDifficultyTwoListener(
			this);
	private View.OnClickListener diff3Listener = new PlayTwoSettingsDifficultyThreeListener(
			this);
	private View.OnClickListener playTwoListener = new PlayTwoSettingsPlayListener(
			this);
	private View.OnClickListener normalListener = new PlayTwoSettingsType0Listener(
			this);
	private View.OnClickListener crazyListener = new PlayTwoSettingsType10AltListener(
			this);
	private View.OnClickListener crazy1Listener = new PlayTwoSettingsType1Listener(
			this);
	private View.OnClickListener crazy5Listener = new PlayTwoSettingsType5Listener(
			this);
	private View.OnClickListener crazy10Listener = new PlayTwoSettingsType10Listener(
			this);

	/**
	 * Shows the stored gioc1 name, or the setting_name1 string when none is stored. player1Watcher
	 * is added before this runs, so setText also notifies that watcher with the loaded name.
	 */
	private void loadPlayer1Name() {
		player1Name = prefs.getString("gioc1", "");

		if (player1Name.equals("")) {
			player1Name = getResources().getString(R.string.setting_name1);
		}

		player1Input.setText(player1Name);
	}

	/**
	 * Detaches background callbacks and empties every ViewGroup, depth first; an exception ends
	 * the walk for that subtree without being reported.
	 */
	private void releaseViews(View view) {

		try {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}

			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					releaseViews(((ViewGroup) view).getChildAt(i));
				}

				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the stored gioc2 name, or the setting_name2 string when none is stored; player2Watcher
	 * is attached first, so it also receives the loaded name.
	 */
	private void loadPlayer2Name() {
		player2Name = prefs.getString("gioc2", "");

		if (player2Name.equals("")) {
			player2Name = getResources().getString(R.string.setting_name2);
		}

		player2Input.setText(player2Name);
	}

	/**
	 * The back key always opens Start and closes this screen.
	 */
	@Override
	public void onBackPressed() {

		Intent i = new Intent(PlayTwoSettings.this, Start.class);

		startActivity(i);
		finish();
	}

	/**
	 * Builds the screen in order: the ad banner appended to settingTwoLayout, the click sound,
	 * each button with its listener, and the two name fields. The last step shows the stored
	 * choices for the timer buttons, difficulty and game type.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		setContentView(R.layout.settingsplaytwo);

		AppUtils.checkBackgroundOrientation(this);

		// Create the adView
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);

		// Add the AdView to the view hierarchy.
		LinearLayout layout = (LinearLayout) findViewById(R.id.settingTwoLayout);
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		Button startButton = (Button) findViewById(R.id.btnStart);
		startButton.setOnClickListener(startListener);
		editor = prefs.edit();

		// A failure creating the click sound is caught, leaving clickSound null.
		try {
			clickSound = MediaPlayer.create(PlayTwoSettings.this, R.raw.click);
		} catch (Exception e) {

		}

		timerOnButton = (Button) findViewById(R.id.btnTwoSoundOn);
		timerOnButton.setOnClickListener(timerOnListener);
		timerOffButton = (Button) findViewById(R.id.btnTwoSoundOff);
		timerOffButton.setOnClickListener(timerOffListener);

		diff1Button = (Button) findViewById(R.id.btnDiff1);
		diff1Button.setOnClickListener(diff1Listener);
		diff2Button = (Button) findViewById(R.id.btnDiff2);
		diff2Button.setOnClickListener(diff2Listener);
		diff3Button = (Button) findViewById(R.id.btnDiff3);
		diff3Button.setOnClickListener(diff3Listener);

		normalButton = (Button) findViewById(R.id.btnTwoGameNormal);
		normalButton.setOnClickListener(normalListener);
		crazyButton = (Button) findViewById(R.id.btnTwoGameCrazy);
		crazyButton.setOnClickListener(crazyListener);

		crazy1Button = (Button) findViewById(R.id.btnTwoCrazy1);
		crazy1Button.setOnClickListener(crazy1Listener);
		crazy5Button = (Button) findViewById(R.id.btnTwoCrazy5);
		crazy5Button.setOnClickListener(crazy5Listener);
		crazy10Button = (Button) findViewById(R.id.btnTwoCrazy10);
		crazy10Button.setOnClickListener(crazy10Listener);

		crazyLayout = (LinearLayout) findViewById(R.id.settingTwoCrazyLayout);

		Button playTwoButton = (Button) findViewById(R.id.btnPlayTwo);
		playTwoButton.setOnClickListener(playTwoListener);

		player1Input = (EditText) findViewById(R.id.txtTwoPlay1);
		player1Input.addTextChangedListener(player1Watcher);
		loadPlayer1Name();

		player2Input = (EditText) findViewById(R.id.txtTwoPlay2);
		player2Input.addTextChangedListener(player2Watcher);
		loadPlayer2Name();

		// Refreshes the global musicOn flag from checkMusic, default 1.
		AppUtils.musicOn = prefs.getInt("checkMusic",
				1);

		// The timerOn and timerOff buttons switch the sameQuestionsPlayTwo preference, as their
		// listeners do: with it on (1) only timerOff shows, with it off (0) only timerOn. Values
		// other than 0 or 1 leave both at their layout visibility.
		switch (prefs.getInt("sameQuestionsPlayTwo",
				AppUtils.difficulty)) {
		case 1: {
			timerOnButton.setVisibility(Button.GONE);
			timerOffButton.setVisibility(Button.VISIBLE);
			break;
		}

		case 0: {
			timerOnButton.setVisibility(Button.VISIBLE);
			timerOffButton.setVisibility(Button.GONE);
			break;
		}
		}

		// diffPlayTwo, default 2, picks which of the three difficulty buttons gets the selected
		// background; a value outside 1 to 3 leaves the layout's own backgrounds.
		switch (prefs.getInt("diffPlayTwo", 2)) {
		case 1: {
			diff1Button.setBackgroundResource(R.drawable.button_setting_normal);
			diff2Button.setBackgroundResource(R.drawable.button_setting);
			diff3Button.setBackgroundResource(R.drawable.button_setting);
			break;
		}
		case 2: {
			diff1Button.setBackgroundResource(R.drawable.button_setting);
			diff2Button.setBackgroundResource(R.drawable.button_setting_normal);
			diff3Button.setBackgroundResource(R.drawable.button_setting);
			break;
		}
		case 3: {
			diff1Button.setBackgroundResource(R.drawable.button_setting);
			diff2Button.setBackgroundResource(R.drawable.button_setting);
			diff3Button.setBackgroundResource(R.drawable.button_setting_normal);
			break;
		}
		}

		// typePlayTwo 1, 5 or 10 shows the crazy options with the matching button selected. 0 and
		// any other value fall to default, which hides them and selects normal. A stored 5 shows
		// the crazy layout with crazy5Button selected.
		switch (prefs.getInt("typePlayTwo", 0)) {
		default: {
			crazyLayout.setVisibility(LinearLayout.GONE);
			normalButton.setBackgroundResource(R.drawable.button_setting_normal);
			crazyButton.setBackgroundResource(R.drawable.button_setting);
			break;
		}

		case 1: {
			crazyLayout.setVisibility(LinearLayout.VISIBLE);
			normalButton.setBackgroundResource(R.drawable.button_setting);
			crazyButton.setBackgroundResource(R.drawable.button_setting_normal);
			crazy1Button.setBackgroundResource(R.drawable.button_setting_normal);
			crazy5Button.setBackgroundResource(R.drawable.button_setting);
			crazy10Button.setBackgroundResource(R.drawable.button_setting);
			break;
		}

		case 5: {
			crazyLayout.setVisibility(LinearLayout.VISIBLE);
			normalButton.setBackgroundResource(R.drawable.button_setting);
			crazyButton.setBackgroundResource(R.drawable.button_setting_normal);
			crazy1Button.setBackgroundResource(R.drawable.button_setting);
			crazy5Button.setBackgroundResource(R.drawable.button_setting_normal);
			crazy10Button.setBackgroundResource(R.drawable.button_setting);
			break;
		}

		case 10: {
			crazyLayout.setVisibility(LinearLayout.VISIBLE);
			normalButton.setBackgroundResource(R.drawable.button_setting);
			crazyButton.setBackgroundResource(R.drawable.button_setting_normal);
			crazy1Button.setBackgroundResource(R.drawable.button_setting);
			crazy5Button.setBackgroundResource(R.drawable.button_setting);
			crazy10Button.setBackgroundResource(R.drawable.button_setting_normal);
			break;
		}
		}
	}

	// Prevent memory leak by clearing references to views/listeners
	@Override
	protected void onDestroy() {

		// The ad and the click sound are released before super.onDestroy; afterwards the layout
		// tree is unlinked and a garbage collection is requested.
		if (adView != null) {
			adView.destroy();
		}
		AppUtils.releaseSounds(clickSound);

		super.onDestroy();

		View view = findViewById(R.id.settingTwoLayout);

		releaseViews(view);

		System.gc();
	}

	/**
	 * The ad view is paused here and resumed in onResume.
	 */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (adView != null) {
			adView.resume();
		}
	}
}
