/*
 * Runs a two-player quiz on one screen. Each player works through a separate list of 21 question
 * ids and wins by getting 21 accepted answers in a row. onCreate reads the settings, picks both id
 * lists and calls checkRoundEndOne and checkRoundEndTwo; with both streaks at 0, these start each
 * player's first round. A round loads a question onto that player's two buttons and, in timerMode
 * 1, starts a per-question countdown. The onAnswer method for that player and button updates
 * streak and score, redraws the dot row, and calls checkRoundEnd again, which either ends the game
 * by opening Result or loads the next question. All per-player state sits in paired One/Two
 * fields; the players share only the settings, the progress bar and, when totalQuestionsPref is
 * nonzero, the id list.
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
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Activity for the versus screen. As a BaseGameActivity it supplies onSignInFailed and
 * onSignInSucceeded, and onCreate caps automatic sign-in attempts at zero.
 */
public class PlayTwo extends BaseGameActivity {
	
    /**
     * Player one's two answer buttons. correctAnswerOne records which of them shows the column-2
     * answer.
     */
    private Button answerButtonOneFirst;
    private Button answerButtonOneSecond;
    
    /**
     * Player two's pair, tracked by correctAnswerTwo in the same way.
     */
    private Button answerButtonTwoFirst;
    private Button answerButtonTwoSecond;
    
    /**
     * Wired to startListener in onCreate.
     */
    private Button startButton;
    
    /**
     * Each view shows its player's combined prompt: both answers followed by the question.
     */
    private TextView questionViewOne;
    private TextView questionViewTwo;
    
    /**
     * Decoded fields of player one's current row: answerOneFirst comes from column 2,
     * answerOneSecond from column 3, and questionTextOne from column 1 before loadQuestionOne
     * prefixes the answers.
     */
    private String answerOneFirst;
    private String answerOneSecond;
    private String questionTextOne;
    
    private String answerTwoFirst;
    private String answerTwoSecond;
    private String questionTextTwo;
    
    /**
     * Twenty-one dots for player one's streak. pointOneN shows the result of reaching streak index
     * N, and all dots return to the plain point image when the streak drops to 0.
     */
    private ImageView pointOne1;
    private ImageView pointOne2;
    private ImageView pointOne3;
    private ImageView pointOne4;
    private ImageView pointOne5;
    private ImageView pointOne6;
    private ImageView pointOne7;
    private ImageView pointOne8;
    private ImageView pointOne9;
    private ImageView pointOne10;
    private ImageView pointOne11;
    private ImageView pointOne12;
    private ImageView pointOne13;
    private ImageView pointOne14;
    private ImageView pointOne15;
    private ImageView pointOne16;
    private ImageView pointOne17;
    private ImageView pointOne18;
    private ImageView pointOne19;
    private ImageView pointOne20;
    private ImageView pointOne21;
    
    /**
     * Player two's dots, updated by showPointTwo from currentIndexTwo.
     */
    private ImageView pointTwo1;
    private ImageView pointTwo2;
    private ImageView pointTwo3;
    private ImageView pointTwo4;
    private ImageView pointTwo5;
    private ImageView pointTwo6;
    private ImageView pointTwo7;
    private ImageView pointTwo8;
    private ImageView pointTwo9;
    private ImageView pointTwo10;
    private ImageView pointTwo11;
    private ImageView pointTwo12;
    private ImageView pointTwo13;
    private ImageView pointTwo14;
    private ImageView pointTwo15;
    private ImageView pointTwo16;
    private ImageView pointTwo17;
    private ImageView pointTwo18;
    private ImageView pointTwo19;
    private ImageView pointTwo20;
    private ImageView pointTwo21;
   
    /**
     * Read only by onConfigurationChanged: 2 or 3 requests landscape, and any other value requests
     * portrait.
     */
    private int orientationSetting;

    /**
     * Raw lists of boxed Integer ids, 21 each. The streak index is also the list position, so
     * indices 0 to 20 select the next question, and 21 ends the game before any read past the end.
     */
    private ArrayList questionIdsOne;
    private ArrayList questionIdsTwo;
    /**
     * A new QuizDatabase is created each time questions are picked or loaded, and it is closed at
     * the end of each of those methods.
     */
    private QuizDatabase questionDatabase;
    
    /**
     * Created only when music is on during onCreate, so these can be null. Every start() call sits
     * in a try that swallows the resulting exception.
     */
    private MediaPlayer wrongSoundOne;
    private MediaPlayer wrongSoundTwo;
    private MediaPlayer winSound;
    private MediaPlayer loseSound;
    
	/**
	 * A value of 1 turns on the per-question countdowns, the visible progress bar and the
	 * background loader.
	 */
	int timerMode;
    /**
     * Records that onPause, not the user, cleared AppUtils.musicOn, so onResume restores it only
     * in that case.
     */
    private boolean musicPausedByActivity;
    
    /**
     * Time units left for each player, both starting from the totalTime setting. advanceCounterOne
     * and advanceCounterTwo take one unit per ten ticks.
     */
    private int remainingOne;
    private int remainingTwo;
    /**
     * Net score: plus one per accepted answer and minus one per rejected one, so it can go
     * negative. It decides the winner only when versusFinished ends the game.
     */
    private int scoreOne;
    private int scoreTwo;
    
    /**
     * Streak length from 0 to 21. It also selects the next id in the player's list and the dot to
     * update.
     */
    private int currentIndexOne;
    private int currentIndexTwo;
    /**
     * Either 1 or 2, set by loadQuestion to the button that shows the column-2 answer.
     */
    private int correctAnswerOne;
    private int correctAnswerTwo;
    
    /**
     * Seconds per question for the countdowns in timerMode 1.
     */
    private int timeLimitSeconds;
    /**
     * Read from the totalQuestionTwo setting. Zero gives player two separately picked ids; any
     * other value makes both players use player one's list.
     */
    private int totalQuestionsPref;
    
    /**
     * Cleared when a tap or a wrong-answer reset closes player one's round, and set again just
     * before the next round starts.
     */
    boolean roundOpenOne;
    boolean awaitingAnswerOne;
    
    boolean roundOpenTwo;
    boolean awaitingAnswerTwo;
    
    /**
     * diffPlayTwo setting, default 2. Value 3 shifts every picked id past the level-1 questions.
     */
    private int difficulty;
    /**
     * typePlayTwo setting, default 0. Values 1, 5 and 10 select streak ranges where the accepted
     * button is inverted; any other value scores plainly.
     */
    private int gameType;
    /**
     * Ticks counted from 1 to 10 between decrements of the remaining time. onCreate starts them at
     * 1.
     */
    private int tickCounterOne;
    private int tickCounterTwo;
    /**
     * Created fresh for each round, and only in timerMode 1. Their cancel calls sit in try blocks
     * because the fields stay null in other modes.
     */
    CountDownTimer timerOne;
    CountDownTimer timerTwo;
    /**
     * A single bar shared by both players, with a max of totalTime*10. Each player's startRound
     * resets it to 0.
     */
    TimeBar progressBar;
    private AdView adView;
    /**
     * Started in onCreate only in timerMode 1. It is cancelled together with the timers when the
     * game ends or back is pressed.
     */
    PlayTwoProgressTask questionLoader;
    /**
     * Boxed flag, set false in onCreate. When true, the next checkRoundEnd call for either player
     * ends the game and compares scores.
     */
    Boolean versusFinished;
    
    /**
     * Created with the other sounds when music is on, and released in onDestroy.
     */
    MediaPlayer clickSound;
    
    /**
     * Walks the view tree depth first, detaching each background drawable's callback and emptying
     * every ViewGroup after its children are visited. Any exception silently stops the walk;
     * onDestroy calls it on the root layout.
     */
    private void releaseViews(View v) {
		try{if (v.getBackground() != null) {
			v.getBackground().setCallback(null);
		}
		if (v instanceof ViewGroup) {
			// Children are released before removeAllViews, because the loop reads getChildAt and
			// would find nothing after removal.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				releaseViews(((ViewGroup) v).getChildAt(i));
			}
			((ViewGroup) v).removeAllViews();
		}} catch (Exception e) {}
	}
	
    /**
     * Picks 21 distinct ids for player one. Each draw is uniform in
     * 1..numQuestionsDifficult(difficulty) and, on difficulty 3, is shifted by the level-1 count.
     * For example, 400 level-1 and 300 hard questions give ids 401..700. Since repeats are
     * redrawn, the difficulty needs at least 21 questions, and a count of 0 makes nextInt throw.
     */
    private void fillQuestionIdsOne() {
		
		questionDatabase=new QuizDatabase(this);
		openQuestionDatabase();
		
		// Counted once before the loop and used only for the difficulty-3 offset.
		int levelOneSize = questionDatabase.numQuestionsLevel(1);
		
		for(int i=1;i<=21;i++) {
		
		// A new Random is created per pick; the redraw loop below reuses the same instance.
		Random random = new Random();
		
		int maxValue=questionDatabase.numQuestionsDifficult(difficulty);
		int randomId=random.nextInt(maxValue) +1;
		if(difficulty==3) {
			randomId+=levelOneSize;
		}
		
		// contains compares boxed Integers by value, so a repeated id is caught even though each
		// draw boxes a separate object.
		while(questionIdsOne.contains(randomId)) {
			
			randomId=random.nextInt(maxValue) +1;
			if(difficulty==3) {
				randomId+=levelOneSize;
			}
			
		}
		
		questionIdsOne.add(randomId);
		
		}
		// Closed once all 21 ids are chosen; loadQuestionOne opens the database again for each
		// question.
		questionDatabase.close();
	}
	
    /**
     * Fills player two's list the same way when totalQuestionsPref is 0. Otherwise questionIdsTwo
     * is made to refer to player one's list, so both players get the same questions in the same
     * order.
     */
    private void fillQuestionIdsTwo() {
    	
    	if(totalQuestionsPref == 0) {
    	
		questionDatabase=new QuizDatabase(this);
		openQuestionDatabase();
		
		int levelOneSize = questionDatabase.numQuestionsLevel(1);
		
		for(int i=1;i<=21;i++) {
		
		Random random = new Random();
		
		int maxValue=questionDatabase.numQuestionsDifficult(difficulty);
		int randomId=random.nextInt(maxValue) +1;
		if(difficulty==3) {
			randomId+=levelOneSize;
		}
		
		while(questionIdsTwo.contains(randomId)) {
			
			randomId=random.nextInt(maxValue) +1;
			if(difficulty==3) {
				randomId+=levelOneSize;
			}
			
		}
		
		questionIdsTwo.add(randomId);
		}
		
		questionDatabase.close();
    	
    	} else {questionIdsTwo = questionIdsOne;}
	
	}
    
	/**
	 * Opens the database and reads the row for the id at the current streak index. It decodes
	 * columns 1 to 3 with a Decryptor built from an assembled key, then closes the cursor and
	 * database before updating the views. The prompt lists both answers in random order ahead of
	 * the question, and a second, independent draw decides which button gets which answer.
	 */
	private void loadQuestionOne() {
	
    questionDatabase=new QuizDatabase(this);
    openQuestionDatabase();
    
    //COSTRUZIONE DELLA CHIAVE
    String first="45GTc1";
    // The key is assembled at run time from string pieces with replace, charAt and concat.
    // loadQuestionTwo repeats the same steps, so any change has to be made in both places.
    String password=first.replace("GT", "5c");
	
    String second="i8Y";
    second = second.concat("2");
    
    String third="feRFv456s";
    char tmp= third.charAt(6);
    third=String.valueOf(tmp).concat("r");
    password+= second+third;
    
    String fourth="t4F23a";
    char tmp2= fourth.charAt(2);
    fourth=String.valueOf(tmp2).concat("G");
    fourth=fourth.replace("3a", "0fD");
    password+=fourth;
    
    String fifth="6hy6U66kD";
    fifth=fifth.replace("6", "");
    password+=fifth;
    
    Random random = new Random();
	
    // The raw list gives no compile-time element type, so this cast unboxes the stored Integer.
    int id = (Integer) questionIdsOne.get(currentIndexOne);
	Cursor cursor=questionDatabase.readQuestion(id);
	
	// moveToFirst is called again below; the second call stays on the same first row.
	cursor.moveToFirst();
	
	Decryptor dec= new Decryptor(password);

	cursor.moveToFirst();
	
	//DECRITTAZIONE
	questionTextOne=dec.decrypt(String.valueOf(cursor.getString(1)));
	// Column 2 is the answer that correctAnswerOne tracks; column 3 holds the other one.
	answerOneFirst=dec.decrypt(String.valueOf(cursor.getString(2)));
	answerOneSecond=dec.decrypt(String.valueOf(cursor.getString(3)));
	
	cursor.close();
	
	questionDatabase.close();
	
	// The prompt order is drawn separately from the button order, so the prompt does not show
	// where the column-2 answer sits. For example, typeCheck 1 puts the column-3 answer first in
	// the text.
	int typeCheck=random.nextInt(2);
	
	switch(typeCheck) {
	
	case 0:
	questionTextOne=answerOneFirst + " o "+ answerOneSecond+", "+ questionTextOne;
	questionViewOne.setText(String.valueOf(questionTextOne));
	break;
	case 1:
	questionTextOne=answerOneSecond+ " o "+answerOneFirst+", "+questionTextOne;
	questionViewOne.setText(String.valueOf(questionTextOne));
	break;
	
	}

	// correctAnswerOne records which button received the column-2 answer: 1 for the first button, 2
	// for the second. The answer handlers decide right or wrong from this value alone.
	int answerCheck=random.nextInt(2);
	
	switch(answerCheck) {
	
	case 0:
		answerButtonOneFirst.setText(String.valueOf(answerOneFirst));
		correctAnswerOne=1;
		answerButtonOneSecond.setText(String.valueOf(answerOneSecond));
		break;
	case 1:
		answerButtonOneFirst.setText(String.valueOf(answerOneSecond));
		answerButtonOneSecond.setText(String.valueOf(answerOneFirst));
		correctAnswerOne=2;
		break;
	}
	
    }

	/**
	 * Player two's copy of loadQuestionOne. It writes questionTextTwo, answerTwoFirst,
	 * answerTwoSecond, the player-two views and correctAnswerTwo.
	 */
	private void loadQuestionTwo() {
		
	    questionDatabase=new QuizDatabase(this);
	    openQuestionDatabase();
	    
	    //COSTRUZIONE DELLA CHIAVE
	    String first="45GTc1";
	    String password=first.replace("GT", "5c");
		
	    String second="i8Y";
	    second = second.concat("2");
	    
	    String third="feRFv456s";
	    char tmp= third.charAt(6);
	    third=String.valueOf(tmp).concat("r");
	    password+= second+third;
	    
	    String fourth="t4F23a";
	    char tmp2= fourth.charAt(2);
	    fourth=String.valueOf(tmp2).concat("G");
	    fourth=fourth.replace("3a", "0fD");
	    password+=fourth;
	    
	    String fifth="6hy6U66kD";
	    fifth=fifth.replace("6", "");
	    password+=fifth;
	    
	    Random random = new Random();
		
	    // Reads from questionIdsTwo, which may be the same list object as player one's.
	    int id = (Integer) questionIdsTwo.get(currentIndexTwo);
		Cursor cursor=questionDatabase.readQuestion(id);
		
		cursor.moveToFirst();
		
		Decryptor dec= new Decryptor(password);

		cursor.moveToFirst();
		
		//DECRITTAZIONE
		questionTextTwo=dec.decrypt(String.valueOf(cursor.getString(1)));
		answerTwoFirst=dec.decrypt(String.valueOf(cursor.getString(2)));
		answerTwoSecond=dec.decrypt(String.valueOf(cursor.getString(3)));
		
		cursor.close();
		
		questionDatabase.close();
		
		int typeCheck=random.nextInt(2);
		
		switch(typeCheck) {
		
		case 0:
		questionTextTwo=answerTwoFirst + " o "+ answerTwoSecond+", "+ questionTextTwo;
		questionViewTwo.setText(String.valueOf(questionTextTwo));
		break;
		case 1:
		questionTextTwo=answerTwoSecond+ " o "+answerTwoFirst+", "+questionTextTwo;
		questionViewTwo.setText(String.valueOf(questionTextTwo));
		break;
		
		}

		// correctAnswerTwo becomes 1 when the column-2 answer lands on the first button and 2 when
		// it lands on the second.
		int answerCheck=random.nextInt(2);
		
		switch(answerCheck) {
		
		case 0:
			answerButtonTwoFirst.setText(String.valueOf(answerTwoFirst));
			correctAnswerTwo=1;
			answerButtonTwoSecond.setText(String.valueOf(answerTwoSecond));
			break;
		case 1:
			answerButtonTwoFirst.setText(String.valueOf(answerTwoSecond));
			answerButtonTwoSecond.setText(String.valueOf(answerTwoFirst));
			correctAnswerTwo=2;
			break;
		}
		
	    }

	/**
	 * These listeners are built during field initialisation, before onCreate runs, and attached in
	 * onCreate. The OneFirst and OneSecond listeners go to player one's first and second buttons,
	 * TwoFirst and TwoSecond to player two's.
	 */
	private View.OnClickListener answerOneFirstListener = 
    		new PlayTwoFirstClickListener(this);
	
	private View.OnClickListener answerOneSecondListener = 
	    	new PlayTwoSecondClickListener(this);
	
	private View.OnClickListener answerTwoFirstListener = 
	    	new PlayTwoThirdClickListener(this);
	
	private View.OnClickListener answerTwoSecondListener = 
	    	new PlayTwoFourthClickListener(this);
	
	/**
	 * Attached to startButton.
	 */
	private View.OnClickListener startListener = 
	    	new PlayTwoExitClickListener(this);
	
	/**
	 * Updates the dot for the streak index just reached. Index 0 resets all 21 dots to the plain
	 * point, and index N from 1 to 21 sets pointOneN to the correct or error image. For example,
	 * when the streak goes from 3 to 4, the fourth dot changes; an index outside 0..21 changes
	 * nothing.
	 */
	private void showPointOne(boolean success) {
		
		int newCode = 0;
		if(success) {
			newCode=R.drawable.pointcorrect;
		} else {
			newCode=R.drawable.pointerror;
		}
		
		// Index 0 means a reset, so the success flag plays no part and every dot is cleared.
		if(currentIndexOne == 0) {
			pointOne1.setImageResource(R.drawable.point);
			pointOne2.setImageResource(R.drawable.point);
			pointOne3.setImageResource(R.drawable.point);
			pointOne4.setImageResource(R.drawable.point);
			pointOne5.setImageResource(R.drawable.point);
			pointOne6.setImageResource(R.drawable.point);
			pointOne7.setImageResource(R.drawable.point);
			pointOne8.setImageResource(R.drawable.point);
			pointOne9.setImageResource(R.drawable.point);
			pointOne10.setImageResource(R.drawable.point);
			pointOne11.setImageResource(R.drawable.point);
			pointOne12.setImageResource(R.drawable.point);
			pointOne13.setImageResource(R.drawable.point);
			pointOne14.setImageResource(R.drawable.point);
			pointOne15.setImageResource(R.drawable.point);
			pointOne16.setImageResource(R.drawable.point);
			pointOne17.setImageResource(R.drawable.point);
			pointOne18.setImageResource(R.drawable.point);
			pointOne19.setImageResource(R.drawable.point);
			pointOne20.setImageResource(R.drawable.point);
			pointOne21.setImageResource(R.drawable.point);
		} else if(currentIndexOne == 1) {
			pointOne1.setImageResource(newCode);
		} else if(currentIndexOne == 2) {
			pointOne2.setImageResource(newCode);
		} else if(currentIndexOne == 3) {
			pointOne3.setImageResource(newCode);
		} else if(currentIndexOne == 4) {
			pointOne4.setImageResource(newCode);
		} else if(currentIndexOne == 5) {
			pointOne5.setImageResource(newCode);
		} else if(currentIndexOne == 6) {
			pointOne6.setImageResource(newCode);
		} else if(currentIndexOne == 7) {
			pointOne7.setImageResource(newCode);
		} else if(currentIndexOne == 8) {
			pointOne8.setImageResource(newCode);
		} else if(currentIndexOne == 9) {
			pointOne9.setImageResource(newCode);
		} else if(currentIndexOne == 10) {
			pointOne10.setImageResource(newCode);
		} else if(currentIndexOne == 11) {
			pointOne11.setImageResource(newCode);
		} else if(currentIndexOne == 12) {
			pointOne12.setImageResource(newCode);
		} else if(currentIndexOne == 13) {
			pointOne13.setImageResource(newCode);
		} else if(currentIndexOne == 14) {
			pointOne14.setImageResource(newCode);
		} else if(currentIndexOne == 15) {
			pointOne15.setImageResource(newCode);
		} else if(currentIndexOne == 16) {
			pointOne16.setImageResource(newCode);
		} else if(currentIndexOne == 17) {
			pointOne17.setImageResource(newCode);
		} else if(currentIndexOne == 18) {
			pointOne18.setImageResource(newCode);
		} else if(currentIndexOne == 19) {
			pointOne19.setImageResource(newCode);
		} else if(currentIndexOne == 20) {
			pointOne20.setImageResource(newCode);
		} else if(currentIndexOne == 21) {
			pointOne21.setImageResource(newCode);
		}
		
	}
	
	/**
	 * Same mapping as showPointOne, applied to player two's dots and currentIndexTwo.
	 */
	private void showPointTwo(boolean success) {
		
		int newCode = 0;
		if(success) {
			newCode=R.drawable.pointcorrect;
		} else {
			newCode=R.drawable.pointerror;
		}
		
		if(currentIndexTwo == 0) {
			pointTwo1.setImageResource(R.drawable.point);
			pointTwo2.setImageResource(R.drawable.point);
			pointTwo3.setImageResource(R.drawable.point);
			pointTwo4.setImageResource(R.drawable.point);
			pointTwo5.setImageResource(R.drawable.point);
			pointTwo6.setImageResource(R.drawable.point);
			pointTwo7.setImageResource(R.drawable.point);
			pointTwo8.setImageResource(R.drawable.point);
			pointTwo9.setImageResource(R.drawable.point);
			pointTwo10.setImageResource(R.drawable.point);
			pointTwo11.setImageResource(R.drawable.point);
			pointTwo12.setImageResource(R.drawable.point);
			pointTwo13.setImageResource(R.drawable.point);
			pointTwo14.setImageResource(R.drawable.point);
			pointTwo15.setImageResource(R.drawable.point);
			pointTwo16.setImageResource(R.drawable.point);
			pointTwo17.setImageResource(R.drawable.point);
			pointTwo18.setImageResource(R.drawable.point);
			pointTwo19.setImageResource(R.drawable.point);
			pointTwo20.setImageResource(R.drawable.point);
			pointTwo21.setImageResource(R.drawable.point);
		} else if(currentIndexTwo == 1) {
			pointTwo1.setImageResource(newCode);
		} else if(currentIndexTwo == 2) {
			pointTwo2.setImageResource(newCode);
		} else if(currentIndexTwo == 3) {
			pointTwo3.setImageResource(newCode);
		} else if(currentIndexTwo == 4) {
			pointTwo4.setImageResource(newCode);
		} else if(currentIndexTwo == 5) {
			pointTwo5.setImageResource(newCode);
		} else if(currentIndexTwo == 6) {
			pointTwo6.setImageResource(newCode);
		} else if(currentIndexTwo == 7) {
			pointTwo7.setImageResource(newCode);
		} else if(currentIndexTwo == 8) {
			pointTwo8.setImageResource(newCode);
		} else if(currentIndexTwo == 9) {
			pointTwo9.setImageResource(newCode);
		} else if(currentIndexTwo == 10) {
			pointTwo10.setImageResource(newCode);
		} else if(currentIndexTwo == 11) {
			pointTwo11.setImageResource(newCode);
		} else if(currentIndexTwo == 12) {
			pointTwo12.setImageResource(newCode);
		} else if(currentIndexTwo == 13) {
			pointTwo13.setImageResource(newCode);
		} else if(currentIndexTwo == 14) {
			pointTwo14.setImageResource(newCode);
		} else if(currentIndexTwo == 15) {
			pointTwo15.setImageResource(newCode);
		} else if(currentIndexTwo == 16) {
			pointTwo16.setImageResource(newCode);
		} else if(currentIndexTwo == 17) {
			pointTwo17.setImageResource(newCode);
		} else if(currentIndexTwo == 18) {
			pointTwo18.setImageResource(newCode);
		} else if(currentIndexTwo == 19) {
			pointTwo19.setImageResource(newCode);
		} else if(currentIndexTwo == 20) {
			pointTwo20.setImageResource(newCode);
		} else if(currentIndexTwo == 21) {
			pointTwo21.setImageResource(newCode);
		}
	}
	
	/**
	 * Each call counts one tick, and every tenth call takes one unit off remainingOne. Starting
	 * from 1, calls one to nine raise the counter to 10; the tenth call sees 10, decrements,
	 * resets to 0 and then increments back to 1.
	 */
	final void advanceCounterOne() {
		if(tickCounterOne == 10) {
			remainingOne--;
			tickCounterOne=0;
		}
		tickCounterOne++;
	}
	/**
	 * Player two's tick count, with the same ten-tick rule.
	 */
	final void advanceCounterTwo() {
		if(tickCounterTwo == 10) {
			remainingTwo--;
			tickCounterTwo=0;
		}
		tickCounterTwo++;
	}
    
	/**
	 * Decides after each of player one's rounds whether the game is over. A streak above 20 (21
	 * accepted answers in a row) or versusFinished ends it for both players; otherwise the round
	 * flags are set and the next question starts. Any exception inside is swallowed, which leaves
	 * the round unopened.
	 */
	final void checkRoundEndOne() {
		try {
		if(currentIndexOne>20 || versusFinished) {
			if(timerMode==1) {
			// Stops both players' timers and the loader in timerMode 1, before the activity
			// finishes.
			try{timerOne.cancel();timerTwo.cancel();}catch (Exception e) {}
		    try{questionLoader.cancel(true);}catch (Exception e) {}
		    }
			// Plays the losing sound when versusFinished ends the game, and the winning one for a
			// completed streak.
			try {if(AppUtils.musicOn==1) {if(versusFinished) {loseSound.start();} else {winSound.start();};}} catch (Exception e) {}
			Intent myIntent = new Intent(PlayTwo.this, Result.class);
			myIntent.putExtra("resultTotal", 3);
			// When versusFinished ends the game, the higher score wins (1 or 2) and a tie sends 0;
			// for example, 5 against 7 sends 2. A completed streak sends 1, player one's number.
			if(versusFinished) {if(scoreOne>scoreTwo) {myIntent.putExtra("score", 1);} else if (scoreOne<scoreTwo) {myIntent.putExtra("score", 2);} else {myIntent.putExtra("score", 0);}} else { myIntent.putExtra("score", 1);}
			// Result is started before finish, so it replaces this screen.
			startActivity(myIntent);
			finish();
		} else {
			roundOpenOne = true;
			awaitingAnswerOne = true;
			startRoundOne();
		}} catch (Exception e) {}
	}
	
	/**
	 * Player two's version of checkRoundEndOne; a completed streak here reports 2.
	 */
	private void checkRoundEndTwo() {
		try {
		if(currentIndexTwo>20 || versusFinished) {
			if(timerMode==1) {
			try{timerOne.cancel();timerTwo.cancel();}catch (Exception e) {}
		    try{questionLoader.cancel(true);}catch (Exception e) {}
		    }
			try {if(AppUtils.musicOn==1) {if(versusFinished) {loseSound.start();} else {winSound.start();};}} catch (Exception e) {}
			Intent myIntent = new Intent(PlayTwo.this, Result.class);
			myIntent.putExtra("resultTotal", 3);
			if(versusFinished) {if(scoreOne>scoreTwo) {myIntent.putExtra("score", 1);} else if (scoreOne<scoreTwo) {myIntent.putExtra("score", 2);} else {myIntent.putExtra("score", 0);}} else { myIntent.putExtra("score", 2);}
			startActivity(myIntent);
			finish();
		} else {
			roundOpenTwo = true;
			awaitingAnswerTwo = true;
			startRoundTwo();
		}} catch (Exception e) {}
	}

	/**
	 * Loads the next question from questionIdsOne at the current streak index. Only in
	 * timerMode 1 does it restart the bar and a countdown of timeLimitSeconds, ticking
	 * each second.
	 */
	private void startRoundOne() {
	    loadQuestionOne();
	    if(timerMode==1) {
		progressBar.setProgress(0); 
		// The countdown runs timeLimitSeconds converted to milliseconds in 1000 ms steps; for
		// example, 10 seconds gives 10000 ms.
		try{timerOne=new PlayTwoFirstCountdown(this,timeLimitSeconds*1000,1000);
	    timerOne.start();} catch (Exception e) {}
	    }
	}
	/**
	 * Player two's version of startRoundOne, using timerTwo and PlayTwoSecondCountdown. It resets
	 * the same shared progress bar.
	 */
	private void startRoundTwo() {
	    loadQuestionTwo();
	    if(timerMode==1) {
		progressBar.setProgress(0); 
		try{timerTwo=new PlayTwoSecondCountdown(this,timeLimitSeconds*1000,1000);
	    timerTwo.start();} catch (Exception e) {}
	    }
	}
	
	/**
	 * Ends player one's round as a miss without a tap. It plays the wrong sound and drops the
	 * streak to 0, so showPointOne clears every dot. checkRoundEndOne then opens a fresh round at
	 * the first id of the list; the score is left unchanged.
	 */
	final void resetAfterWrongOne() {
		try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
		roundOpenOne=false;
		awaitingAnswerOne=false;
		currentIndexOne=0;
		showPointOne(true);
		checkRoundEndOne();
	}
	/**
	 * Player two's version. The flag passed to showPointTwo has no effect because the index is
	 * already 0.
	 */
	final void resetAfterWrongTwo() {
		try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
		roundOpenTwo=false;
		awaitingAnswerTwo=false;
		currentIndexTwo=0;
		showPointTwo(false);
		checkRoundEndTwo();
	}

	/**
	 * Scores a tap on player one's first button, after closing the round and stopping the
	 * countdown. An accepted answer raises streak and score by one; a rejected one plays the wrong
	 * sound, lowers the score by one and sets the streak to 0. By default the tap is accepted when
	 * correctAnswerOne is 1, and gameType 1, 5 or 10 inverts that rule in some streak ranges.
	 */
	final void onAnswerOneFirstButton() {
	roundOpenOne = false;
	awaitingAnswerOne = false;
	try{if(timerMode==1) {timerOne.cancel();}} catch (Exception e) {}
	switch(gameType) {
	case 1:
		// gameType 1 inverts the rule at every odd streak index. At index 3, tapping the column-2
		// button resets the streak, while tapping the other button is accepted.
		if(currentIndexOne == 1 || currentIndexOne == 3 || currentIndexOne == 5 || currentIndexOne == 7 || currentIndexOne == 9 || currentIndexOne == 11 || currentIndexOne == 13 || currentIndexOne == 15 || currentIndexOne == 17 || currentIndexOne == 19 || currentIndexOne == 21) {
	if(correctAnswerOne==1) {
		try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
		currentIndexOne=0;
		scoreOne--;
	} else {
		currentIndexOne++;
		scoreOne++;
	}
		} else {
			if(correctAnswerOne==1) {
				currentIndexOne++;
				scoreOne++;
			} else {
				try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
				currentIndexOne=0;
				scoreOne--;
			}	
		}
		break;
	case 5:
		// gameType 5 inverts the rule on indices 5 to 9 and 15 to 19. For example, at index 7,
		// choosing the column-2 button costs the streak; index 20 is scored plainly.
		if(currentIndexOne >= 5 && currentIndexOne <= 9 || currentIndexOne >= 15 && currentIndexOne <= 19) {
			if(correctAnswerOne==1) {
				try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
				currentIndexOne=0;
				scoreOne--;
			} else {
				currentIndexOne++;
				scoreOne++;
			}
		} else {
			if(correctAnswerOne==1) {
				currentIndexOne++;
				scoreOne++;
			} else {
				try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
				currentIndexOne=0;
				scoreOne--;
			}	
		}
		break;
	case 10:
		// gameType 10 inverts the rule on indices 10 to 19, so index 20, the last question, is
		// scored plainly again.
		if(currentIndexOne >= 10 && currentIndexOne <= 19) {
			if(correctAnswerOne==1) {
				try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
				currentIndexOne=0;
				scoreOne--;
			} else {
				currentIndexOne++;
				scoreOne++;
			}
		} else {
			if(correctAnswerOne==1) {
				currentIndexOne++;
				scoreOne++;
			} else {
				try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
				currentIndexOne=0;
				scoreOne--;
			}	
		}
		break;
	// Any other gameType, including the default 0, is scored plainly.
	default:
	if(correctAnswerOne==1) {
		currentIndexOne++;
		scoreOne++;
	} else {
		try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
		currentIndexOne=0;
		scoreOne--;
	}
	}
	// showPointOne reads the updated index: a new index N marks dot N, and a reset to 0 clears the
	// row. checkRoundEndOne then ends the game or loads the next question.
	showPointOne(true);
	checkRoundEndOne();
}
	
	/**
	 * Player two's handler for the first button. The column-2 answer is on this button when
	 * correctAnswerTwo is 1.
	 */
	final void onAnswerTwoFirstButton() {
		// Same steps and gameType ranges as onAnswerOneFirstButton, applied to player two's fields
		// and timerTwo.
		roundOpenTwo = false;
		awaitingAnswerTwo = false;
		try{if(timerMode==1) {timerTwo.cancel();}} catch (Exception e) {}
		switch(gameType) {
		case 1:
			// Odd indices invert the rule here too. For example, at index 1, a first-button tap
			// with correctAnswerTwo 1 resets the streak.
			if(currentIndexTwo == 1 || currentIndexTwo == 3 || currentIndexTwo == 5 || currentIndexTwo == 7 || currentIndexTwo == 9 || currentIndexTwo == 11 || currentIndexTwo == 13 || currentIndexTwo == 15 || currentIndexTwo == 17 || currentIndexTwo == 19 || currentIndexTwo == 21) {
		if(correctAnswerTwo==1) {
			try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
			scoreTwo--;
			currentIndexTwo=0;
		} else {
			currentIndexTwo++;
			scoreTwo++;
		}
			} else {
				if(correctAnswerTwo==1) {
					currentIndexTwo++;
					scoreTwo++;
				} else {
					try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
					scoreTwo--;
					currentIndexTwo=0;
				}	
			}
			break;
		case 5:
			if(currentIndexTwo >= 5 && currentIndexTwo <= 9 || currentIndexTwo >= 15 && currentIndexTwo <= 19) {
				if(correctAnswerTwo==1) {
					try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
					scoreTwo--;
					currentIndexTwo=0;
				} else {
					currentIndexTwo++;
					scoreTwo++;
				}
			} else {
				if(correctAnswerTwo==1) {
					currentIndexTwo++;
					scoreTwo++;
				} else {
					try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
					scoreTwo--;
					currentIndexTwo=0;
				}	
			}
			break;
		case 10:
			if(currentIndexTwo >= 10 && currentIndexTwo <= 19) {
				if(correctAnswerTwo==1) {
					try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
					scoreTwo--;
					currentIndexTwo=0;
				} else {
					currentIndexTwo++;
					scoreTwo++;
				}
			} else {
				if(correctAnswerTwo==1) {
					currentIndexTwo++;
					scoreTwo++;
				} else {
					try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
					scoreTwo--;
					currentIndexTwo=0;
				}	
			}
			break;
		default:
		if(correctAnswerTwo==1) {
			currentIndexTwo++;
			scoreTwo++;
		} else {
			try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
			scoreTwo--;
			currentIndexTwo=0;
		}
		}
		showPointTwo(true);
		checkRoundEndTwo();
	}

	/**
	 * Same as onAnswerOneFirstButton, but this button is right when correctAnswerOne is 2.
	 */
	final void onAnswerOneSecondButton() {
		// Mirrors onAnswerOneFirstButton with the test on correctAnswerOne==2, over the same
		// inverted ranges.
		roundOpenOne = false;
		awaitingAnswerOne = false;
		try{if(timerMode==1) {timerOne.cancel();}} catch (Exception e) {}
		switch(gameType) {
		case 1:
			if(currentIndexOne == 1 || currentIndexOne == 3 || currentIndexOne == 5 || currentIndexOne == 7 || currentIndexOne == 9 || currentIndexOne == 11 || currentIndexOne == 13 || currentIndexOne == 15 || currentIndexOne == 17 || currentIndexOne == 19 || currentIndexOne == 21) {
		if(correctAnswerOne==2) {
			try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
			scoreOne--;
			currentIndexOne=0;
		} else {
			currentIndexOne++;
			scoreOne++;
		}
			} else {
				if(correctAnswerOne==2) {
					currentIndexOne++;
					scoreOne++;
				} else {
					try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
					scoreOne--;
					currentIndexOne=0;
				}	
			}
			break;
		case 5:
			if(currentIndexOne >= 5 && currentIndexOne <= 9 || currentIndexOne >= 15 && currentIndexOne <= 19) {
				if(correctAnswerOne==2) {
					try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
					scoreOne--;
					currentIndexOne=0;
				} else {
					currentIndexOne++;
					scoreOne++;
				}
			} else {
				if(correctAnswerOne==2) {
					currentIndexOne++;
					scoreOne++;
				} else {
					try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
					scoreOne--;
					currentIndexOne=0;
				}	
			}
			break;
		case 10:
			if(currentIndexOne >= 10 && currentIndexOne <= 19) {
				if(correctAnswerOne==2) {
					try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
					scoreOne--;
					currentIndexOne=0;
				} else {
					currentIndexOne++;
					scoreOne++;
				}
			} else {
				if(correctAnswerOne==2) {
					currentIndexOne++;
					scoreOne++;
				} else {
					try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
					scoreOne--;
					currentIndexOne=0;
				}	
			}
			break;
		default:
		if(correctAnswerOne==2) {
			currentIndexOne++;
			scoreOne++;
		} else {
			try {if(AppUtils.musicOn==1) {wrongSoundOne.start();}} catch (Exception e) {}
			scoreOne--;
			currentIndexOne=0;
		}
		}
		showPointOne(true);
		checkRoundEndOne();
	}
	
	/**
	 * Same as onAnswerTwoFirstButton, but this button is right when correctAnswerTwo is 2.
	 */
	final void onAnswerTwoSecondButton() {
		// Mirrors onAnswerTwoFirstButton with the test on correctAnswerTwo==2.
		roundOpenTwo = false;
		awaitingAnswerTwo = false;
		try{if(timerMode==1) {timerTwo.cancel();}} catch (Exception e) {}
		switch(gameType) {
		case 1:
			if(currentIndexTwo == 1 || currentIndexTwo == 3 || currentIndexTwo == 5 || currentIndexTwo == 7 || currentIndexTwo == 9 || currentIndexTwo == 11 || currentIndexTwo == 13 || currentIndexTwo == 15 || currentIndexTwo == 17 || currentIndexTwo == 19 || currentIndexTwo == 21) {
		if(correctAnswerTwo==2) {
			try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
			scoreTwo--;
			currentIndexTwo=0;
		} else {
			currentIndexTwo++;
			scoreTwo++;
		}
			} else {
				if(correctAnswerTwo==2) {
					currentIndexTwo++;
					scoreTwo++;
				} else {
					try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
					scoreTwo--;
					currentIndexTwo=0;
				}	
			}
			break;
		case 5:
			if(currentIndexTwo >= 5 && currentIndexTwo <= 9 || currentIndexTwo >= 15 && currentIndexTwo <= 19) {
				if(correctAnswerTwo==2) {
					try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
					scoreTwo--;
					currentIndexTwo=0;
				} else {
					currentIndexTwo++;
					scoreTwo++;
				}
			} else {
				if(correctAnswerTwo==2) {
					currentIndexTwo++;
					scoreTwo++;
				} else {
					try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
					scoreTwo--;
					currentIndexTwo=0;
				}	
			}
			break;
		case 10:
			if(currentIndexTwo >= 10 && currentIndexTwo <= 19) {
				if(correctAnswerTwo==2) {
					try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
					scoreTwo--;
					currentIndexTwo=0;
				} else {
					currentIndexTwo++;
					scoreTwo++;
				}
			} else {
				if(correctAnswerTwo==2) {
					currentIndexTwo++;
					scoreTwo++;
				} else {
					try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
					scoreTwo--;
					currentIndexTwo=0;
				}	
			}
			break;
		default:
		if(correctAnswerTwo==2) {
			currentIndexTwo++;
			scoreTwo++;
		} else {
			try {if(AppUtils.musicOn==1) {wrongSoundTwo.start();}} catch (Exception e) {}
			scoreTwo--;
			currentIndexTwo=0;
		}
		}
		showPointTwo(true);
		checkRoundEndTwo();
	}
	
	/**
	 * Opens the database through openToWrite. SQLException and IOException are swallowed, so
	 * callers carry on as if the open had succeeded.
	 */
	private void openQuestionDatabase() {
		try {questionDatabase.openToWrite();}
		catch (SQLException sqle) {} catch (IOException e) { }	
	}
	
	@Override  
	public void onBackPressed() {
		// Timers and loader exist only in timerMode 1. They are stopped before navigating
		// so their callbacks do not run after finish().
		if(timerMode==1) {
		try{questionLoader.cancel(true);} catch (Exception e) {}
		try{timerOne.cancel(); timerTwo.cancel();} catch (Exception e) {}
	    }
	  
		//noinspection MissingSuperCall
		Intent myIntent = new Intent(PlayTwo.this, Start.class);
		// super.onBackPressed is not called; the activity returns to Start and finishes itself.
		PlayTwo.this.startActivity(myIntent);
		finish();
	}
	
	/**
	 * Sign-in results need no handling here, since onCreate sets automatic sign-in attempts to 0.
	 */
	@Override
	public void onSignInFailed() {
		//noinspection EmptyMethod
	}

	@Override
	public void onSignInSucceeded() {
		//noinspection EmptyMethod
		
	}
	
	/**
	 * Re-requests the fixed orientation on every configuration change, so rotation does not change
	 * the layout.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(orientationSetting==2 || orientationSetting==3) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}	
		
	}

    /**
     * The order of steps matters here. Difficulty and totalQuestionsPref are read before the ids
     * are picked, and timerMode and timeLimitSeconds before the first rounds start. The views and
     * listeners must be in place before checkRoundEndOne and checkRoundEndTwo load the first
     * questions into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        SharedPreferences playerSetting = PreferenceManager
                .getDefaultSharedPreferences(this);
        
        setContentView(R.layout.playtwo);
        AppUtils.checkBackground(this);
        
        //BANNER AD UNIT ID
        String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

		// The banner is created in code and appended as the last child of the root layout.
		adView = new AdView(this);
		
		//BANNER AD UNIT ID
        adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);

		LinearLayout layout = (LinearLayout) findViewById(R.id.playTwoLayout);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
        
        // With zero attempts, BaseGameActivity does not try to sign in on its own.
        getGameHelper().setMaxAutoSignInAttempts(0);
        
        // Both streaks start at 0, which checkRoundEnd reads as a game still running, and which
        // makes each list's first id the first question.
        currentIndexOne=0;
    	currentIndexTwo=0;
    	
        roundOpenOne = true;
    	roundOpenTwo = true;
    	
    	awaitingAnswerOne = true;
    	awaitingAnswerTwo = true;
        
        musicPausedByActivity=false;
        
        // Global flag checked before every sound; a missing setting counts as on.
        AppUtils.musicOn = playerSetting.getInt("checkMusic", 1);
        
        try{if(AppUtils.musicOn==1) {
        wrongSoundOne=MediaPlayer.create(this,R.raw.wrong);
        wrongSoundTwo=MediaPlayer.create(this,R.raw.wrong2);
        winSound=MediaPlayer.create(this,R.raw.win);
        clickSound=MediaPlayer.create(this,R.raw.click);
        loseSound=MediaPlayer.create(this,R.raw.lose);
        }} catch (Exception e) {}
        
        totalQuestionsPref = playerSetting.getInt("totalQuestionTwo", AppUtils.score);
        
    	timerMode = playerSetting.getInt("sameQuestionsPlayTwo", AppUtils.difficulty);
    	
    	    questionViewOne = (TextView) findViewById(R.id.txtQuestionPlay1);
    	    questionViewTwo = (TextView) findViewById(R.id.txtQuestionPlay2);
    	    
    	    startButton = (Button) findViewById(R.id.btnStart);
    	    startButton.setOnClickListener(startListener);
    	    
    	    answerButtonOneFirst=(Button) findViewById(R.id.btnAnswer1Play1);
    	    answerButtonTwoFirst=(Button) findViewById(R.id.btnAnswer1Play2);
    	    
    	    answerButtonOneSecond=(Button) findViewById(R.id.btnAnswer2Play1);
    	    answerButtonTwoSecond=(Button) findViewById(R.id.btnAnswer2Play2);
    	    
    	    pointOne1 = (ImageView) findViewById(R.id.ans1Play1);
    		pointOne2 = (ImageView) findViewById(R.id.ans2Play1);
    		pointOne3 = (ImageView) findViewById(R.id.ans3Play1);
    		pointOne4 = (ImageView) findViewById(R.id.ans4Play1);
    		pointOne5 = (ImageView) findViewById(R.id.ans5Play1);
    		pointOne6 = (ImageView) findViewById(R.id.ans6Play1);
    		pointOne7 = (ImageView) findViewById(R.id.ans7Play1);
    		pointOne8 = (ImageView) findViewById(R.id.ans8Play1);
    		pointOne9 = (ImageView) findViewById(R.id.ans9Play1);
    		pointOne10 = (ImageView) findViewById(R.id.ans10Play1);
    		pointOne11 = (ImageView) findViewById(R.id.ans11Play1);
    		pointOne12 = (ImageView) findViewById(R.id.ans12Play1);
    		pointOne13 = (ImageView) findViewById(R.id.ans13Play1);
    		pointOne14 = (ImageView) findViewById(R.id.ans14Play1);
    		pointOne15 = (ImageView) findViewById(R.id.ans15Play1);
    		pointOne16 = (ImageView) findViewById(R.id.ans16Play1);
    		pointOne17 = (ImageView) findViewById(R.id.ans17Play1);
    		pointOne18 = (ImageView) findViewById(R.id.ans18Play1);
    		pointOne19 = (ImageView) findViewById(R.id.ans19Play1);
    		pointOne20 = (ImageView) findViewById(R.id.ans20Play1);
    		pointOne21 = (ImageView) findViewById(R.id.ans21Play1);
    		
    		pointTwo1 = (ImageView) findViewById(R.id.ans1Play2);
    		pointTwo2 = (ImageView) findViewById(R.id.ans2Play2);
    		pointTwo3 = (ImageView) findViewById(R.id.ans3Play2);
    		pointTwo4 = (ImageView) findViewById(R.id.ans4Play2);
    		pointTwo5 = (ImageView) findViewById(R.id.ans5Play2);
    		pointTwo6 = (ImageView) findViewById(R.id.ans6Play2);
    		pointTwo7 = (ImageView) findViewById(R.id.ans7Play2);
    		pointTwo8 = (ImageView) findViewById(R.id.ans8Play2);
    		pointTwo9 = (ImageView) findViewById(R.id.ans9Play2);
    		pointTwo10 = (ImageView) findViewById(R.id.ans10Play2);
    		pointTwo11 = (ImageView) findViewById(R.id.ans11Play2);
    		pointTwo12 = (ImageView) findViewById(R.id.ans12Play2);
    		pointTwo13 = (ImageView) findViewById(R.id.ans13Play2);
    		pointTwo14 = (ImageView) findViewById(R.id.ans14Play2);
    		pointTwo15 = (ImageView) findViewById(R.id.ans15Play2);
    		pointTwo16 = (ImageView) findViewById(R.id.ans16Play2);
    		pointTwo17 = (ImageView) findViewById(R.id.ans17Play2);
    		pointTwo18 = (ImageView) findViewById(R.id.ans18Play2);
    		pointTwo19 = (ImageView) findViewById(R.id.ans19Play2);
    		pointTwo20 = (ImageView) findViewById(R.id.ans20Play2);
    		pointTwo21 = (ImageView) findViewById(R.id.ans21Play2);
    		
    		versusFinished=false;
    		
    		// Starting at 1 makes the first decrement of remaining time come on the tenth tick.
    		tickCounterOne=1;
    		tickCounterTwo=1;
    	    
    		scoreOne=0;
    		scoreTwo=0;
    		
    		// Both players start with the same total read from the "totalTime" setting.
    		remainingOne=playerSetting.getInt("totalTime", AppUtils.totalTime);
    	    remainingTwo=playerSetting.getInt("totalTime", AppUtils.totalTime);
    		
    		timeLimitSeconds = playerSetting.getInt("timeForQuestions", AppUtils.timeForQuestions);
    		difficulty = playerSetting.getInt("diffPlayTwo", 2);
    		gameType = playerSetting.getInt("typePlayTwo", 0);
    		
    		progressBar=(TimeBar) findViewById(R.id.playTwoProgressBar);
    		// Ten steps per unit of total time, matching the ten ticks per unit in advanceCounter.
    		// For example, totalTime 60 gives a max of 600.
    		progressBar.setMax(playerSetting.getInt("totalTime", AppUtils.totalTime)*10);
    		
    		// The background loader runs only in timerMode 1.
    		if(timerMode==1) {questionLoader = new PlayTwoProgressTask(this); questionLoader.execute();}
    		
    	    answerButtonOneFirst.setOnClickListener(answerOneFirstListener);
    	    answerButtonOneSecond.setOnClickListener(answerOneSecondListener);
    	    answerButtonTwoFirst.setOnClickListener(answerTwoFirstListener);
    	    answerButtonTwoSecond.setOnClickListener(answerTwoSecondListener);
    	    
    	    // Lets long answer text scroll inside its button.
    	    answerButtonOneFirst.setMovementMethod(ScrollingMovementMethod.getInstance());
    	    answerButtonOneSecond.setMovementMethod(ScrollingMovementMethod.getInstance());
    	    answerButtonTwoFirst.setMovementMethod(ScrollingMovementMethod.getInstance());
    	    answerButtonTwoSecond.setMovementMethod(ScrollingMovementMethod.getInstance());
	    
    	    if(timerMode==1) {progressBar.setVisibility(View.VISIBLE);} else{progressBar.setVisibility(View.INVISIBLE);}
    	    
    	    // A capacity of 5000 only preallocates space; each list ends up holding 21 ids.
    	    questionIdsOne = new ArrayList(5000);
    		questionIdsTwo = new ArrayList(5000);
    		
    		fillQuestionIdsOne();
    		fillQuestionIdsTwo();
    		
			// With both streaks at 0 and versusFinished false, these calls open each player's
			// first round instead of ending the game.
			checkRoundEndOne();
			checkRoundEndTwo();
									
    }
    
    
    /**
     * The ad and the sounds are released before super.onDestroy; the view tree is taken apart
     * afterwards, and a garbage collection is requested.
     */
    @Override
	protected void onDestroy() {
		if (adView != null) {adView.destroy();}
		AppUtils.releaseSounds(wrongSoundOne, wrongSoundTwo, winSound, clickSound, loseSound);
		super.onDestroy();
		releaseViews(findViewById(R.id.playTwoLayout));
		System.gc();
	}
    
    /**
     * Clears the global music flag while paused, so any code checking AppUtils.musicOn stays
     * silent, and records that it did so.
     */
    @Override
	public void onPause() {
		if(AppUtils.musicOn==1) {
		musicPausedByActivity=true;
		AppUtils.musicOn=0;
		}
		if (adView != null) {adView.pause();}
		super.onPause();
	}

    /**
     * Turns music back on only if onPause switched it off, then clears the marker so the next
     * pause starts fresh.
     */
    @Override
	public void onResume() {
		super.onResume();
		
		if(musicPausedByActivity) {
			AppUtils.musicOn=1;
		}
		musicPausedByActivity=false;
		
		if (adView != null) {adView.resume();}
	}

}
