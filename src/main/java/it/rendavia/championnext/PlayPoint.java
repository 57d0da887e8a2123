/*
 * Runs a short quiz round whose score decides whether the player goes on to a further level.
 * onCreate reads the settings, fills the question id list with loadQuestionIds, then calls
 * nextQuestionOrFinish, which either shows the next question through startCountdown and
 * showQuestion or ends the round. A question ends through onTimeUp or one of the four
 * onAnswerNSelected methods. Each of these advances questionIndex and clears the canAnswer flags,
 * and a correct pick adds 50 to score. When the round ends, a zero score opens Result and any
 * other score opens Play with levelPhase2 and the score.
 */
package it.rendavia.championnext;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class PlayPoint extends BaseGameActivity {

	// Database
	private QuizDatabase database;

	// Question properties
	private int questionIndex;

	/**
	 * Decrypted text of the question on screen and its options; before shuffling, firstOption is
	 * the right answer and the other three are wrong ones.
	 */
	private String questionText;
	private String secondOption;
	private String firstOption;
	private String thirdOption;
	private String fourthOption;
	/**
	 * Button number (1 to 4, or 1 to 2 for a two-option question) that holds firstOption after
	 * showQuestion shuffles the options; each onAnswerNSelected compares its own number with it.
	 */
	private int correctAnswer;

	/**
	 * Question ids for the round in play order; questionIndex points into this list, and
	 * showQuestion reads the id at that position.
	 */
	private ArrayList<Integer> questionIds;

	// Question parameters
	private int difficulty;
	/**
	 * Length of each question countdown in seconds, from the timeForQuestions preference;
	 * startCountdown converts it to milliseconds.
	 */
	private int secondsPerQuestion;
	/**
	 * Set by onPause when music was on, so that onResume knows to turn the global musicOn flag
	 * back on.
	 */
	private boolean resumeMusic;
	TimeBar progressBar;
	/**
	 * Comma-separated list of question ids passed in by the starting intent; an empty string means
	 * the ids are drawn at random instead.
	 */
	private String levelPhase1;
	/**
	 * Passed on as the level extra to Play when the round ends with a score above zero.
	 */
	private String levelPhase2;

	// Game parameters
	Boolean finished;
	/**
	 * When true, nextQuestionOrFinish ends the round at its next call, whatever the index, and
	 * plays the lose sound instead of the win sound.
	 */
	private int score;
	/**
	 * The four flags are cleared together whenever a question ends and set together just before
	 * the next question starts.
	 */
	boolean canAnswer1;
	boolean canAnswer2;
	boolean canAnswer3;
	boolean canAnswer4;
	MediaPlayer clickSound;

	/**
	 * Read by onConfigurationChanged: 2 or 3 request landscape, any other value requests portrait.
	 */
	private int orientationMode;

	// Timers
	CountDownTimer countdownTimer;

	// Audio
	private MediaPlayer wrongSound, winSound, loseSound, correctSound;

	// UI elements
	private TextView questionTextView;
	private TextView scoreTextView;
	private Button mainButton;
	private Button answerButton1;
	private Button answerButton2;
	private Button answerButton3;
	private Button answerButton4;

	// Background task
	PlayPointProgressTask loadTask;

	// Layout
	private AdView adView;

	// Listeners
	private View.OnClickListener mainButtonListener = new PlayPointExitListener(
			this);
	private View.OnClickListener answer1Listener = new Answer1ClickListener(
			this);
	private View.OnClickListener answer2Listener = new Answer2ClickListener(
			this);
	private View.OnClickListener answer3Listener = new Answer3ClickListener(
			this);
	private View.OnClickListener answer4Listener = new Answer4ClickListener(
			this);

	/**
	 * Walks the view tree depth first, detaching each background drawable's callback and emptying
	 * each ViewGroup after its children are handled; an exception ends the walk for that subtree
	 * without being reported.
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
	 * Opens the database for writing; SQL and I/O failures are caught and ignored here.
	 */
	private void openDatabase() {
		try {
			database.openToWrite();
		} catch (SQLException e) {

		} catch (IOException e) {

		}
	}

	/**
	 * Shows the score followed by AppUtils.currencySuffix, so 150 points appear as 150 plus that
	 * suffix.
	 */
	final void updateScoreText() {
		scoreTextView.setText(String.valueOf(score) + AppUtils.currencySuffix);
	}

	/**
	 * Shows the current question, resets the time bar to 0, then starts a QuestionTimer for
	 * secondsPerQuestion seconds that ticks once a second; 10 seconds gives a 10000 ms timer with
	 * 1000 ms ticks.
	 */
	private void startCountdown() {
		showQuestion();

		progressBar.setProgress(0);

		try {
			countdownTimer = new QuestionTimer(this, secondsPerQuestion * 1000,
					1000);

			countdownTimer.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Handles a question whose time ran out: it counts as answered with no points, plays the wrong
	 * sound when music is on, and goes straight to nextQuestionOrFinish without any animation.
	 */
	final void onTimeUp() {
		questionIndex++;

		if (AppUtils.musicOn == 1) {
			try {
				wrongSound.start();
			} catch (Exception e) {

			}
		}

		canAnswer1 = false;
		canAnswer2 = false;
		canAnswer3 = false;
		canAnswer4 = false;

		nextQuestionOrFinish();
	}

	/**
	 * Handles a tap on button 1: locks all four buttons, advances questionIndex and stops the
	 * countdown. A right answer scales the button, plays the correct sound and adds 50 points; a
	 * wrong one fades the button out with the wrong sound. This method calls neither
	 * nextQuestionOrFinish nor updateScoreText.
	 */
	final void onAnswer1Selected() {
		canAnswer1 = false;
		canAnswer2 = false;
		canAnswer3 = false;
		canAnswer4 = false;

		// Advanced before any animation starts, so the index already points at the following
		// question while the animation runs.
		questionIndex++;

		try {
			countdownTimer.cancel();
		} catch (Exception e) {

		}

		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.answers);

		Animation scaleAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scale);

		fadeOutAnimation
				.setAnimationListener(new Answer1WrongAnimListener(this));

		scaleAnimation
				.setAnimationListener(new Answer1CorrectAnimListener(this));

		// Both animations are built, but only the one matching the outcome is started, so only
		// that animation's listener is attached to a running animation.
		if (correctAnswer == 1) {
			try {
				if (AppUtils.musicOn == 1)
					correctSound.start();
			} catch (Exception e) {

			}

			answerButton1.startAnimation(scaleAnimation);

			// Each right answer is worth 50, so three right answers in a round give 150.
			this.score += 50;
		} else {
			try {
				if (AppUtils.musicOn == 1)
					wrongSound.start();
			} catch (Exception e) {

			}

			answerButton1.startAnimation(fadeOutAnimation);
		}
	}

	/**
	 * Same flow as onAnswer1Selected for button 2, scoring only when correctAnswer is 2.
	 */
	final void onAnswer2Selected() {
		canAnswer1 = false;
		canAnswer2 = false;
		canAnswer3 = false;
		canAnswer4 = false;

		questionIndex++;

		try {
			countdownTimer.cancel();
		} catch (Exception e) {

		}

		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.answers);

		Animation scaleAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scale);

		fadeOutAnimation
				.setAnimationListener(new Answer2WrongAnimListener(this));

		scaleAnimation
				.setAnimationListener(new Answer2CorrectAnimListener(this));

		if (correctAnswer == 2) {

			try {
				if (AppUtils.musicOn == 1)
					correctSound.start();
			} catch (Exception e) {

			}

			answerButton2.startAnimation(scaleAnimation);

			this.score += 50;
		} else {
			try {
				if (AppUtils.musicOn == 1) {
					wrongSound.start();
				}
			} catch (Exception e) {

			}

			answerButton2.startAnimation(fadeOutAnimation);
		}
	}

	/**
	 * Same flow as onAnswer1Selected for button 3, scoring only when correctAnswer is 3.
	 */
	final void onAnswer3Selected() {
		canAnswer1 = false;
		canAnswer2 = false;
		canAnswer3 = false;
		canAnswer4 = false;

		questionIndex++;

		try {
			countdownTimer.cancel();
		} catch (Exception e) {

		}

		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.answers);

		Animation scaleAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scale);

		fadeOutAnimation
				.setAnimationListener(new Answer3WrongAnimListener(this));

		scaleAnimation
				.setAnimationListener(new Answer3CorrectAnimListener(this));

		if (correctAnswer == 3) {

			try {
				if (AppUtils.musicOn == 1)
					correctSound.start();
			} catch (Exception e) {

			}

			answerButton3.startAnimation(scaleAnimation);

			this.score += 50;
		} else {
			try {
				if (AppUtils.musicOn == 1)
					wrongSound.start();
			} catch (Exception e) {

			}

			answerButton3.startAnimation(fadeOutAnimation);
		}
	}

	/**
	 * Same flow as onAnswer1Selected for button 4, scoring only when correctAnswer is 4.
	 */
	final void onAnswer4Selected() {
		canAnswer1 = false;
		canAnswer2 = false;
		canAnswer3 = false;
		canAnswer4 = false;

		questionIndex++;

		try {
			countdownTimer.cancel();
		} catch (Exception e) {

		}

		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.answers);

		Animation scaleAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scale);

		fadeOutAnimation
				.setAnimationListener(new Answer4WrongAnimListener(this));

		scaleAnimation
				.setAnimationListener(new Answer4CorrectAnimListener(this));

		if (correctAnswer == 4) {
			try {
				if (AppUtils.musicOn == 1)
					correctSound.start();
			} catch (Exception e) {

			}

			answerButton4.startAnimation(scaleAnimation);

			this.score += 50;
		} else {
			try {
				if (AppUtils.musicOn == 1)
					wrongSound.start();
			} catch (Exception e) {

			}

			answerButton4.startAnimation(fadeOutAnimation);
		}
	}

	/**
	 * Fills questionIds. With a preset levelPhase1 such as "4,17,9,30,2,11", the first six entries
	 * are parsed in order and no database is opened. Otherwise five distinct random ids are drawn
	 * for the chosen difficulty.
	 */
	private void loadQuestionIds() {
		if (!levelPhase1.equals("")) {
			String[] questionId = levelPhase1.split(",");
			for (int i = 0; i <= 5; i++) {
				questionIds.add(Integer.valueOf(questionId[i]));
			}
			return;
		}

		database = new QuizDatabase(this);
		openDatabase();

		int easy = database.numQuestionsLevel(1);
		int numId = 0;

		for (int i = 1; i <= 5; i++) { // Picks five random question ids
			Random random = new Random();
			int max = database.numQuestionsDifficult(difficulty); // number of questions for the difficulty

			// nextInt(max) + 1 gives an id from 1 to max. For difficulty 3 the count of level 1
			// questions is added, so with 100 level 1 questions and max 80 the ids run from 101 to
			// 180.
			numId = random.nextInt(max) + 1; // pick a random id from the questions list

			// Shift the id past the level 1 questions
			if (difficulty == 3)
				numId += easy;

			// Redraws with the same rule until the id is not yet in the list, so the five ids are
			// all different.
			while (questionIds.contains(numId)) { // if the id is already in the list chooses a different one
				numId = random.nextInt(max) + 1;

				if (difficulty == 3)
					numId += easy;
			}

			questionIds.add(numId);
		}

		database.close();
	}

	/**
	 * Loads the question at questionIndex, decrypts its text and options, and lays them out on the
	 * buttons in a random order, recording the right button in correctAnswer. The database is
	 * opened and closed again on every call.
	 */
	private void showQuestion() {
		database = new QuizDatabase(this);
		openDatabase();

		// The key is put together from several string literals and given to Decryptor, which is
		// applied to columns 1 to 5 of the row.
		String myString = "45GTc1".replace("GT", "5c");

		Random rand = new Random();

		String myString2 = myString
				+ "i8Y".concat("2").concat(
						String.valueOf("feRFv456s".charAt(6)) + "r");
		String myString3 = myString2
				+ (String.valueOf("t4F23a".charAt(2)) + "G").replace("3a",
						"0fD");

		int i = questionIds.get(questionIndex);

		Cursor c = database.readQuestion(i);

		String key = myString3 + "6hy6U66kD".replace("6", "");

		Decryptor decryptor = new Decryptor(key);

		c.moveToFirst(); // Move to the first row

		// Column 2 is the correct answer (firstOption), as on the other screens, and column 3 a
		// wrong one.
		questionText = decryptor.decrypt(String.valueOf(c.getString(1)));
		firstOption = decryptor.decrypt(String.valueOf(c.getString(2)));
		secondOption = decryptor.decrypt(String.valueOf(c.getString(3)));
		thirdOption = decryptor.decrypt(String.valueOf(c.getString(4)));
		fourthOption = decryptor.decrypt(String.valueOf(c.getString(5)));

		// Column 9 holds the option count as text: "2" marks a two-option question, and any other
		// value is handled as four options.
		String ansNum = c.getString(9);

		c.close();

		database.close();

		Animation fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.newquestion);
		questionTextView.setText(String.valueOf(questionText));

		questionTextView.startAnimation(fadeInAnimation); // show the new question smoothly

		// Place the correct answer (firstOption) at a random position
		if (ansNum.equals("2")) {
			// Two-option case: firstOption lands on button 1 or button 2 with equal chance, and
			// buttons 3 and 4 are hidden.
			switch (rand.nextInt(2)) {
			case 0: {
				answerButton1.setText(String.valueOf(firstOption));
				answerButton2.setText(String.valueOf(secondOption));
				correctAnswer = 1;
				break;
			}
			case 1: {
				answerButton1.setText(String.valueOf(secondOption));
				answerButton2.setText(String.valueOf(firstOption));
				correctAnswer = 2;
				break;
			}
			}
			answerButton3.setVisibility(Button.INVISIBLE);
			answerButton4.setVisibility(Button.INVISIBLE);
		} else {
			// Each case records in correctAnswer where firstOption went. For example, case 2 puts
			// it on button 3, so correctAnswer is 3.
			switch (rand.nextInt(4)) {
			case 0: {
				answerButton1.setText(String.valueOf(firstOption));
				answerButton2.setText(String.valueOf(secondOption));
				answerButton3.setText(String.valueOf(thirdOption));
				answerButton4.setText(String.valueOf(fourthOption));
				correctAnswer = 1;
				break;
			}
			case 1: {
				answerButton1.setText(String.valueOf(secondOption));
				answerButton2.setText(String.valueOf(firstOption));
				answerButton3.setText(String.valueOf(fourthOption));
				answerButton4.setText(String.valueOf(thirdOption));
				correctAnswer = 2;
				break;
			}

			case 2: {
				answerButton1.setText(String.valueOf(fourthOption));
				answerButton2.setText(String.valueOf(thirdOption));
				answerButton3.setText(String.valueOf(firstOption));
				answerButton4.setText(String.valueOf(secondOption));
				correctAnswer = 3;
				break;
			}
			case 3: {
				answerButton1.setText(String.valueOf(fourthOption));
				answerButton2.setText(String.valueOf(secondOption));
				answerButton3.setText(String.valueOf(thirdOption));
				answerButton4.setText(String.valueOf(firstOption));
				correctAnswer = 4;
				break;
			}
			}
			// Buttons 3 and 4 are shown again because an earlier two-option question may have
			// hidden them.
			answerButton3.setVisibility(Button.VISIBLE);
			answerButton4.setVisibility(Button.VISIBLE);
		}
	}

	/**
	 * Decides what follows a question. While questionIndex is below AppUtils.roundCount and
	 * finished is false, it re-enables answers and starts the next countdown. Otherwise it stops
	 * the timer and the progress task, plays the lose sound if finished is true or the win sound
	 * if not, and leaves this screen.
	 */
	final void nextQuestionOrFinish() {
		try { // Check if the next question exists
			if (questionIndex <= AppUtils.roundCount - 1 && !finished) {

				canAnswer1 = true;
				canAnswer2 = true;
				canAnswer3 = true;
				canAnswer4 = true;

				startCountdown();
			} else {

				try {
					countdownTimer.cancel();
				} catch (Exception e1) {

				}

				try {
					loadTask.cancel(true);
				} catch (Exception e1) {

				}

				try {
					if (AppUtils.musicOn == 1) {
						if (finished) {
							loseSound.start();
						} else {
							winSound.start();
						}
					}
				} catch (Exception e) {

				}

				// Next level, or result screen if points equal 0
				if (score == 0) {
					// A zero score opens Result with resultTotal 0, so a round with no right
					// answers ends the run here.
					Intent i = new Intent(PlayPoint.this, Result.class);

					i.putExtra("resultTotal", 0);
					i.putExtra("score", score);

					startActivity(i);
					finish();

				} else {
					// A positive score is stored in AppUtils.totalTime and passed as total to Play
					// together with levelPhase2.
					AppUtils.totalTime = score;

					Intent i = new Intent(PlayPoint.this, Play.class);

					i.putExtra("level", levelPhase2);
					i.putExtra("total", score);

					startActivity(i);
					finish();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Cancels the progress task and the countdown before leaving, so neither keeps running after
	 * this screen finishes, then returns to Start.
	 */
	@Override
	public void onBackPressed() {
		try {
			loadTask.cancel(true);
		} catch (Exception e) {

		}

		try {
			countdownTimer.cancel();
		} catch (Exception e) {

		}

		Intent i = new Intent(PlayPoint.this, Start.class);
		startActivity(i);
		finish();
	}

	/**
	 * Requests the orientation chosen by orientationMode again after every configuration change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (orientationMode == 2 || orientationMode == 3) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		} else {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}
	}

	/**
	 * Setup order matters: the views must be found before nextQuestionOrFinish shows the first
	 * question, and questionIds must exist before loadQuestionIds fills it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		setContentView(R.layout.playpoint);

		AppUtils.checkBackground(this);

		// Create the adView
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);

		// Add the AdView to the view hierarchy.
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutPlayPoint);
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		this.questionIndex = 0;

		this.canAnswer1 = true;
		this.canAnswer2 = true;
		this.canAnswer3 = true;
		this.canAnswer4 = true;

		this.resumeMusic = false;

		// The global musicOn flag is reloaded from the checkMusic preference, default 1. The
		// sounds are created only when it is 1, and every start call below sits in a try block.
		AppUtils.musicOn = prefs
				.getInt("checkMusic", 1);

		try {
			if (AppUtils.musicOn == 1) {
				wrongSound = MediaPlayer.create(PlayPoint.this, R.raw.wrong);

				winSound = MediaPlayer.create(PlayPoint.this, R.raw.winpoint);

				clickSound = MediaPlayer.create(PlayPoint.this, R.raw.click);

				loseSound = MediaPlayer.create(PlayPoint.this, R.raw.lose);

				correctSound = MediaPlayer
						.create(PlayPoint.this, R.raw.correct);
			}
		} catch (Exception e) {

		}

		// Turns off automatic sign-in attempts for the game services helper on this screen.
		getGameHelper().setMaxAutoSignInAttempts(0);

		this.questionTextView = (TextView) findViewById(R.id.playQuestionText); // question text
		this.scoreTextView = (TextView) findViewById(R.id.playTxtPoint); // score text

		this.mainButton = (Button) findViewById(R.id.playBtnMain); // back button

		mainButton.setOnClickListener(this.mainButtonListener);

		this.answerButton1 = (Button) findViewById(R.id.playBtnAnswer1); // first answer button
		this.answerButton2 = (Button) findViewById(R.id.playBtnAnswer2); // second answer button
		this.answerButton3 = (Button) findViewById(R.id.playBtnAnswer3); // third answer button
		this.answerButton4 = (Button) findViewById(R.id.playBtnAnswer4); // fourth answer button

		this.finished = false;

		this.score = 0;

		this.secondsPerQuestion = prefs.getInt("timeForQuestions",
				AppUtils.timeForQuestions);

		scoreTextView.setText(String.valueOf(score)
				+ AppUtils.currencySuffix);

		this.difficulty = prefs.getInt("diffSetted", 2); // preference for the difficulty of questions
		this.levelPhase1 = "";
		this.levelPhase2 = "";

		Bundle extras = getIntent().getExtras(); // Retrieve the level data

		if (extras != null) {
			this.levelPhase1 = extras.getString("levelPhase1");
			this.levelPhase2 = extras.getString("levelPhase2");
		}

		this.progressBar = (TimeBar) findViewById(R.id.playProgressbar);
		// The bar's maximum is ten times the totalTime preference, so a value of 30 gives a
		// maximum of 300.
		progressBar.setMax(prefs.getInt("totalTime", AppUtils.totalTime) * 10);

		// The progress task starts before the question ids are loaded; nextQuestionOrFinish
		// cancels it when the round ends.
		loadTask = new PlayPointProgressTask(this);

		try {
			loadTask.execute();
		} catch (Exception e) {

		}

		// Answer buttons and listeners
		answerButton1.setOnClickListener(answer1Listener);
		answerButton2.setOnClickListener(answer2Listener);
		answerButton3.setOnClickListener(answer3Listener);
		answerButton4.setOnClickListener(answer4Listener);

		progressBar.setVisibility(View.VISIBLE);

		// The capacity is only an initial size; the list ends up holding five or six ids.
		this.questionIds = new ArrayList<Integer>(5000);

		loadQuestionIds();

		// questionIndex is 0 and finished is false at this point, so this call shows the first
		// question.
		this.nextQuestionOrFinish();

	}

	// Prevent memory leak by clearing references to views/listeners
	@Override
	protected void onDestroy() {

		if (adView != null) {
			adView.destroy();
		}
		// The ad and the sounds are released before super.onDestroy; afterwards the layout tree is
		// unlinked and a garbage collection is requested.
		AppUtils.releaseSounds(wrongSound, winSound, clickSound, loseSound, correctSound);

		super.onDestroy();

		View view = findViewById(R.id.layoutPlayPoint);

		releaseViews(view);

		System.gc();
	}

	/**
	 * While the screen is paused the global musicOn flag is forced to 0, so sound calls gated on
	 * it are skipped; resumeMusic records that it must be restored.
	 */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}

		if (AppUtils.musicOn == 1) {
			this.resumeMusic = true;
			AppUtils.musicOn = 0;
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// musicOn is restored only if this screen switched it off, so a setting the user turned
		// off stays off.
		if (this.resumeMusic) {
			AppUtils.musicOn = 1;
		}

		this.resumeMusic = false;

		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

	}
}
