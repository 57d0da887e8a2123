/*
 * Runs one quiz game of two-choice questions, with a countdown for each question and a score that
 * drains over time; 21 right answers in a row win it. onCreate reads preferences and intent
 * extras, builds the list of question ids (from a level string or drawn at random from
 * QuizDatabase) and calls finishRound. finishRound either ends the game by opening Result or calls
 * startTimer, which loads and shows the question at questionIndex. Each answer button runs
 * checkAnswerOne or checkAnswerTwo; these move questionIndex forward or back to 0, mark a progress
 * icon and call finishRound again. The stopped flag makes finishRound stricter, so that a reset
 * ends the game with a score of 0.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Extends the games base activity, which provides getGameHelper for sign-in settings and
 * getApiClient for unlocking achievements in finishRound.
 */
public class Play extends BaseGameActivity {

    /**
     * Replaced by a new countdown for every question in startTimer. Every cancel call is wrapped
     * in a try because the field is null until the first startTimer succeeds.
     */
    CountDownTimer timer;
    /**
     * Its maximum is set once in onCreate from the starting score, and startTimer resets its
     * progress to 0 for each question.
     */
    TimeBar timeBar;
    /**
     * Started once in onCreate. finishRound and onBackPressed cancel it with interrupt set to true
     * when the game ends or the user leaves.
     */
    PlayProgressTask loadTask;
    /**
     * This flag and timerActive are set to false while an answer is being handled and back to true
     * just before the next question starts.
     */
    boolean questionActive;
    boolean timerActive;
    boolean stopped;
    /**
     * finishRound treats true as a lost game: it plays the lose sound and goes to Result. It is
     * set to false in onCreate, and this class never sets it to true.
     */
    Boolean lost;
    MediaPlayer clickSound, bonusSound;
    //contatori
    int questionIndex;
    /**
     * Starting points, taken from the "total" extra when that is non-zero and from the "totalTime"
     * preference otherwise. tick lowers it by one every ten calls.
     */
    private int score;
    /**
     * Counts tick calls between score decrements. It starts at 1, so the first point is lost on
     * the tenth call.
     */
    private int tickCount;
    //view
    private TextView questionView, pointsView;
    private Button answerButton1, answerButton2, mainButton, stopTimerButton;
    //lista domande e livello
    private String levelQuestionIds;
    /**
     * A raw list of Integer question ids, indexed by questionIndex. Index 0 is the first question.
     */
    private ArrayList questionIds;
    /**
     * Recreated and reopened in both loadQuestionIds and loadQuestion, and closed again each time
     * after reading.
     */
    private QuizDatabase database;
    private String questionText;
    /**
     * Holds the text of database column 2. loadQuestion treats it as the correct answer, because
     * correctAnswer always points at the button showing it.
     */
    private String firstAnswer;
    private String secondAnswer;
    //dati globali
    private int difficulty, gameType, questionTime;
    /**
     * This private field is not assigned in this class, so it keeps its default of 0 unless that
     * changes.
     */
    private int screenSize;
    //listener ed audio
    private MediaPlayer wrongSound, winSound, loseSound;
    private AdView adView;
    /**
     * Remembers that onPause turned the global music flag off, so that onResume turns it back on
     * only in that case.
     */
    private boolean musicPausedByApp;
    //bottone della risposta esatta
    private int correctAnswer;
    //punti disegnati
    private ImageView pointIcon1, pointIcon2, pointIcon3, pointIcon4, pointIcon5, pointIcon6, pointIcon7,
            pointIcon8, pointIcon9, pointIcon10, pointIcon11, pointIcon12, pointIcon13, pointIcon14, pointIcon15,
            pointIcon16, pointIcon17, pointIcon18, pointIcon19, pointIcon20, pointIcon21;
    //listener bottoni e tasti fisici
    private View.OnClickListener stopTimerListener = new PlayStopTimerClickListener(this);
    /**
     * Each listener is handed this activity so that it can call back into its package-visible
     * methods, such as checkAnswerOne and checkAnswerTwo.
     */
    private View.OnClickListener mainButtonListener = new PlayExitClickListener(this);
    private View.OnClickListener answerOneListener = new PlayAnswerOneClickListener(this);
    private View.OnClickListener answerTwoListener = new PlayAnswerTwoClickListener(this);

    /**
     * Order matters here. Preferences and extras set score before the time bar maximum is derived
     * from it. questionIds must be allocated before loadQuestionIds fills it. finishRound runs
     * last and shows the first question.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences menuPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        //prepara lo schermo
        setContentView(R.layout.play);
        //controllo le opzioni
        AppUtils.checkBackground(this);
        //barra pubblicita piccola
        adView = new AdView(this);
        // The banner uses the smart size, which adapts to the screen width. It takes no space
        // until an ad loads.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        ((LinearLayout) findViewById(R.id.layoutPlay)).addView(adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        //inizializza stato del gioco
        questionIndex = 0;
        // questionIndex starts at 0, which selects the first id in questionIds and marks the start
        // of a streak.
        questionActive = true;
        timerActive = true;
        //aggiorna lo stato della variabile
        musicPausedByApp = false;
        //gestione audio
        AppUtils.musicOn = menuPrefs.getInt("checkMusic", 1);
        // Sounds are created only when music is on. Otherwise they stay null, and every later
        // start() is guarded by the same flag and wrapped in a try.
        try {
            if (AppUtils.musicOn == 1) {
                wrongSound = MediaPlayer.create(this, R.raw.wrong);
                winSound = MediaPlayer.create(this, R.raw.win);
                clickSound = MediaPlayer.create(this, R.raw.click);
                loseSound = MediaPlayer.create(this, R.raw.lose);
                bonusSound = MediaPlayer.create(this, R.raw.bonus);
            }
        } catch (Exception e) {
            //eccezione audio
        }
        //no autologin
        getGameHelper().setMaxAutoSignInAttempts(0);
        // recupera textview
        questionView = (TextView) findViewById(R.id.playQuestionText);
        //punti
        pointsView = (TextView) findViewById(R.id.playTxtPoint);
        //bottoni
        mainButton = (Button) findViewById(R.id.playBtnMain);
        mainButton.setOnClickListener(mainButtonListener);
        stopTimerButton = (Button) findViewById(R.id.playBtnStopTimer);
        stopTimerButton.setOnClickListener(stopTimerListener);
        // Stays hidden until tick lowers the score to exactly 50.
        stopTimerButton.setVisibility(View.INVISIBLE);
        // While false, a wrong answer sends the player back to question 0 and play continues. Once
        // true, finishRound ends the game with a score of 0 whenever questionIndex returns to 0.
        stopped = false;
        answerButton1 = (Button) findViewById(R.id.playBtnAnswer1);
        answerButton2 = (Button) findViewById(R.id.playBtnAnswer2);
        //punti disegnati
        pointIcon1 = (ImageView) findViewById(R.id.playAns1);
        pointIcon2 = (ImageView) findViewById(R.id.playAns2);
        pointIcon3 = (ImageView) findViewById(R.id.playAns3);
        pointIcon4 = (ImageView) findViewById(R.id.playAns4);
        pointIcon5 = (ImageView) findViewById(R.id.playAns5);
        pointIcon6 = (ImageView) findViewById(R.id.playAns6);
        pointIcon7 = (ImageView) findViewById(R.id.playAns7);
        pointIcon8 = (ImageView) findViewById(R.id.playAns8);
        pointIcon9 = (ImageView) findViewById(R.id.playAns9);
        pointIcon10 = (ImageView) findViewById(R.id.playAns10);
        pointIcon11 = (ImageView) findViewById(R.id.playAns11);
        pointIcon12 = (ImageView) findViewById(R.id.playAns12);
        pointIcon13 = (ImageView) findViewById(R.id.playAns13);
        pointIcon14 = (ImageView) findViewById(R.id.playAns14);
        pointIcon15 = (ImageView) findViewById(R.id.playAns15);
        pointIcon16 = (ImageView) findViewById(R.id.playAns16);
        pointIcon17 = (ImageView) findViewById(R.id.playAns17);
        pointIcon18 = (ImageView) findViewById(R.id.playAns18);
        pointIcon19 = (ImageView) findViewById(R.id.playAns19);
        pointIcon20 = (ImageView) findViewById(R.id.playAns20);
        pointIcon21 = (ImageView) findViewById(R.id.playAns21);
        //livello perso o giocata
        lost = false;
        // Starting at 1 rather than 0 means the first decrement comes on the tenth tick call.
        tickCount = 1;
        //punti di partenza base
        score = menuPrefs.getInt("totalTime", AppUtils.totalTime);
        //lista domande
        levelQuestionIds = "";
        //valori partita da riprendere
        Bundle extras = getIntent().getExtras();
        // A non-empty "level" extra switches loadQuestionIds to the fixed level list and allows
        // the result to be saved at the end. A "total" of 0 counts as missing and keeps the
        // preference value.
        if (extras != null) {
            levelQuestionIds = extras.getString("level");
            int holdScore = extras.getInt("total");
            if (holdScore != 0) {
                score = holdScore;
            }
        }
        //tempo totale e punti
        questionTime = menuPrefs.getInt("timeForQuestions", AppUtils.timeForQuestions);
        // The score is shown followed by the currency suffix. tick and the level save in
        // finishRound use the same format.
        pointsView.setText(String.valueOf(score) + AppUtils.currencySuffix);
        //difficolta e tipologia domande
        difficulty = menuPrefs.getInt("diffSetted", 2);
        gameType = menuPrefs.getInt("type", 0);
        //barra di avanzamento
        timeBar = (TimeBar) findViewById(R.id.playProgressbar);
        // Ten units per point matches tick's rate of one point per ten calls; for example, a score
        // of 120 gives a maximum of 1200.
        timeBar.setMax(score * 10);
        //nuovo thread
        loadTask = new PlayProgressTask(this);
        //esecuzione
        try {
            // Exceptions thrown while starting the task are swallowed, so the game goes on without
            // it.
            loadTask.execute();
        } catch (Exception e) {
            //esecuzione task
        }
        //responder listeners
        answerButton1.setOnClickListener(answerOneListener);
        answerButton2.setOnClickListener(answerTwoListener);
        //scroller
        answerButton1.setMovementMethod(ScrollingMovementMethod.getInstance());
        answerButton2.setMovementMethod(ScrollingMovementMethod.getInstance());
        //mostra la barra di avanzamento
        timeBar.setVisibility(View.VISIBLE);
        //domande
        questionIds = new ArrayList(5000);
        //recupera la lista di domande
        loadQuestionIds();
        //inizia
        finishRound();
    }

    /**
     * The banner and sounds are released before super.onDestroy. The view tree is torn down
     * afterwards, and System.gc only asks the VM to collect.
     */
    @Override
    protected void onDestroy() {
        //GESTIONE BANNER
        if (adView != null) {
            adView.destroy();
        }
        //FINE GESTIONE BANNER
        AppUtils.releaseSounds(wrongSound, winSound, clickSound, loseSound, bonusSound);
        super.onDestroy();
        // Starts from the root layout, which also holds the banner that was added in onCreate.
        releaseViews(findViewById(R.id.layoutPlay));
        System.gc();
    }

    //rilascia la memoria per i view
    private void releaseViews(View view) {
        // Works depth first: it detaches each background drawable's callback, recurses into every
        // child, and then empties the group. Any exception stops the walk silently.
        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            // The child count is read again on each pass. Children are removed only after the
            // loop, so no index shifts while the loop runs.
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
     * Open failures are swallowed, and callers go on to query database whether or not it opened.
     */
    private void openDatabase() {
        try {
            database.openToWrite();
        } catch (SQLException sqle) {
        } catch (IOException ioe) {
        }
    }

    //indica la risposta esatta
    final void showAnswerIcon(boolean correct) {
        // Called after questionIndex has been updated, so the icon marked is the one for the
        // question just answered. For example, a right first answer moves the index to 1 and marks
        // pointIcon1.
        int resid = R.drawable.pointerror;
        if (correct) {
            resid = R.drawable.pointcorrect;
        }
        // An index of 0 means the streak restarted, so all 21 icons go back to the neutral point
        // image instead of one being marked.
        if (questionIndex == 0) {
            pointIcon1.setImageResource(R.drawable.point);
            pointIcon2.setImageResource(R.drawable.point);
            pointIcon3.setImageResource(R.drawable.point);
            pointIcon4.setImageResource(R.drawable.point);
            pointIcon5.setImageResource(R.drawable.point);
            pointIcon6.setImageResource(R.drawable.point);
            pointIcon7.setImageResource(R.drawable.point);
            pointIcon8.setImageResource(R.drawable.point);
            pointIcon9.setImageResource(R.drawable.point);
            pointIcon10.setImageResource(R.drawable.point);
            pointIcon11.setImageResource(R.drawable.point);
            pointIcon12.setImageResource(R.drawable.point);
            pointIcon13.setImageResource(R.drawable.point);
            pointIcon14.setImageResource(R.drawable.point);
            pointIcon15.setImageResource(R.drawable.point);
            pointIcon16.setImageResource(R.drawable.point);
            pointIcon17.setImageResource(R.drawable.point);
            pointIcon18.setImageResource(R.drawable.point);
            pointIcon19.setImageResource(R.drawable.point);
            pointIcon20.setImageResource(R.drawable.point);
            pointIcon21.setImageResource(R.drawable.point);
        } else if (questionIndex == 1) {
            pointIcon1.setImageResource(resid);
        } else if (questionIndex == 2) {
            pointIcon2.setImageResource(resid);
        } else if (questionIndex == 3) {
            pointIcon3.setImageResource(resid);
        } else if (questionIndex == 4) {
            pointIcon4.setImageResource(resid);
        } else if (questionIndex == 5) {
            pointIcon5.setImageResource(resid);
        } else if (questionIndex == 6) {
            pointIcon6.setImageResource(resid);
        } else if (questionIndex == 7) {
            pointIcon7.setImageResource(resid);
        } else if (questionIndex == 8) {
            pointIcon8.setImageResource(resid);
        } else if (questionIndex == 9) {
            pointIcon9.setImageResource(resid);
        } else if (questionIndex == 10) {
            pointIcon10.setImageResource(resid);
        } else if (questionIndex == 11) {
            pointIcon11.setImageResource(resid);
        } else if (questionIndex == 12) {
            pointIcon12.setImageResource(resid);
        } else if (questionIndex == 13) {
            pointIcon13.setImageResource(resid);
        } else if (questionIndex == 14) {
            pointIcon14.setImageResource(resid);
        } else if (questionIndex == 15) {
            pointIcon15.setImageResource(resid);
        } else if (questionIndex == 16) {
            pointIcon16.setImageResource(resid);
        } else if (questionIndex == 17) {
            pointIcon17.setImageResource(resid);
        } else if (questionIndex == 18) {
            pointIcon18.setImageResource(resid);
        } else if (questionIndex == 19) {
            pointIcon19.setImageResource(resid);
        } else if (questionIndex == 20) {
            pointIcon20.setImageResource(resid);
        } else if (questionIndex == 21) {
            pointIcon21.setImageResource(resid);
        }
    }

    //timer
    final void tick() {
        // Decrements only when tickCount reaches exactly 10 and the timer has not been stopped.
        // After the reset to 0, the increment below makes it 1, so the next decrement comes ten
        // calls later. While stopped, tickCount keeps climbing past 10, so the score no longer
        // changes.
        if (tickCount == 10 && !stopped) {
            score--;
            pointsView.setText(String.valueOf(score) + AppUtils.currencySuffix);
            tickCount = 0;
            //sotto i 50 punti si puo fermare il timer
            if (score == 50) {
                stopTimerButton.setVisibility(View.VISIBLE);
            }
        }
        tickCount++;
    }

    //start timer
    private void startTimer() {
        // The question must be loaded first, because loadQuestion sets correctAnswer, which the
        // answer checks read.
        loadQuestion();
        timeBar.setProgress(0);
        try {
            // The question time is given in seconds and turned into milliseconds, with a
            // one-second step; for example, 15 becomes 15000.
            timer = new PlayCountdownTimer(this, questionTime * 1000, 1000L);
            timer.start();
        } catch (Exception e) {
            //timer exception
        }
    }

    //perde
    final void restartLevel() {
        // Sets questionIndex to 0 and resets every icon through showAnswerIcon. finishRound then
        // restarts at question 0, or ends with a score of 0 when stopped is true.
        if (AppUtils.musicOn == 1) {
            try {
                wrongSound.start();
            } catch (Exception e) {
                //wrong audio exception
            }
        }
        questionActive = false;
        timerActive = false;
        questionIndex = 0;
        showAnswerIcon(true);
        finishRound();
    }

    //risposta button 1
    @SuppressWarnings("deprecation")
    final void checkAnswerOne() {
        // answerOkInLevel stays true unless an inverted question is answered the other way. It
        // decides whether the marked icon uses the correct or the error image.
        boolean answerOkInLevel = true;
        questionActive = false;
        timerActive = false;
        // The timer is cancelled before the next question starts, so its callbacks don't overlap
        // with the new round.
        try {
            timer.cancel();
        } catch (Exception e) {
            //timer cancel exception
        }
        Animation myFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.answers);
        // Game types 1, 5 and 10 contain inverted questions. On these, picking the button that
        // holds firstAnswer resets the streak, and picking the other one advances it but marks the
        // error icon. Any other type uses the plain rule.
        switch (gameType) {
            case 1:
                // Type 1 inverts every odd question index from 1 to 21, so questions 2, 4, 6 and
                // so on in display order.
                if (questionIndex == 1 || questionIndex == 3 || questionIndex == 5 || questionIndex == 7
                        || questionIndex == 9 || questionIndex == 11 || questionIndex == 13 || questionIndex == 15
                        || questionIndex == 17 || questionIndex == 19 || questionIndex == 21) {
                    // The player chose the button with firstAnswer on an inverted question. This
                    // counts as a miss: wrong sound, shake animation and a reset to 0.
                    if (correctAnswer == 1) {
                        try {
                            if (AppUtils.musicOn == 1) {
                                wrongSound.start();
                            }
                        } catch (Exception e) {
                            //wrong audio exception
                        }
                        answerButton1.startAnimation(myFadeOutAnimation);
                        questionIndex = 0;
                    } else {
                        questionIndex++;
                        // The streak advances, but the icon for this question shows the error
                        // image.
                        answerOkInLevel = false;
                    }
                } else if (correctAnswer == 1) {
                    questionIndex++;
                } else {
                    try {
                        if (AppUtils.musicOn == 1) {
                            wrongSound.start();
                        }
                    } catch (Exception e) {
                        //wrong audio exception
                    }
                    answerButton1.startAnimation(myFadeOutAnimation);
                    questionIndex = 0;
                }
                break;
            case 5:
                // Type 5 inverts indices 5 to 9 and 15 to 19: two blocks of five, each after five
                // normal questions.
                if ((questionIndex >= 5 && questionIndex <= 9) || (questionIndex >= 15 && questionIndex <= 19)) {
                    if (correctAnswer == 1) {
                        try {
                            if (AppUtils.musicOn == 1) {
                                wrongSound.start();
                            }
                        } catch (Exception e) {
                            //wrong audio exception
                        }
                        answerButton1.startAnimation(myFadeOutAnimation);
                        questionIndex = 0;
                    } else {
                        questionIndex++;
                        answerOkInLevel = false;
                    }
                } else if (correctAnswer == 1) {
                    questionIndex++;
                } else {
                    try {
                        if (AppUtils.musicOn == 1) {
                            wrongSound.start();
                        }
                    } catch (Exception e) {
                        //wrong audio exception
                    }
                    answerButton1.startAnimation(myFadeOutAnimation);
                    questionIndex = 0;
                }
                break;
            case 10:
                // Type 10 inverts indices 10 to 19. The first ten questions and index 20 stay
                // normal.
                if (questionIndex >= 10 && questionIndex <= 19) {
                    if (correctAnswer == 1) {
                        try {
                            if (AppUtils.musicOn == 1) {
                                wrongSound.start();
                            }
                        } catch (Exception e) {
                            //wrong audio exception
                        }
                        answerButton1.startAnimation(myFadeOutAnimation);
                        questionIndex = 0;
                    } else {
                        questionIndex++;
                        answerOkInLevel = false;
                    }
                } else if (correctAnswer == 1) {
                    questionIndex++;
                } else {
                    try {
                        if (AppUtils.musicOn == 1) {
                            wrongSound.start();
                        }
                    } catch (Exception e) {
                        //wrong audio exception
                    }
                    answerButton1.startAnimation(myFadeOutAnimation);
                    questionIndex = 0;
                }
                break;
            // Plain rule: firstAnswer's button advances and any other choice resets to 0.
            default:
                if (correctAnswer == 1) {
                    questionIndex++;
                } else {
                    try {
                        if (AppUtils.musicOn == 1) {
                            wrongSound.start();
                        }
                    } catch (Exception e) {
                        //wrong audio exception
                    }
                    answerButton1.startAnimation(myFadeOutAnimation);
                    questionIndex = 0;
                }
                break;
        }
        // Must run after questionIndex changes. A reset to 0 makes showAnswerIcon clear all icons,
        // whatever the flag says.
        showAnswerIcon(answerOkInLevel);
        finishRound();
    }

    //risposta button 2
    @SuppressWarnings("deprecation")
    final void checkAnswerTwo() {
        // Same as checkAnswerOne, but the tests use button 2 and the animation runs on
        // answerButton2. Any change to the inverted ranges must be made in both methods.
        boolean answerOkInLevel = true;
        questionActive = false;
        timerActive = false;
        try {
            timer.cancel();
        } catch (Exception e) {
            //timer cancel exception
        }
        Animation myFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.answers);
        switch (gameType) {
            case 1:
                if (questionIndex == 1 || questionIndex == 3 || questionIndex == 5 || questionIndex == 7
                        || questionIndex == 9 || questionIndex == 11 || questionIndex == 13 || questionIndex == 15
                        || questionIndex == 17 || questionIndex == 19 || questionIndex == 21) {
                    if (correctAnswer == 2) {
                        try {
                            if (AppUtils.musicOn == 1) {
                                wrongSound.start();
                            }
                        } catch (Exception e) {
                            //wrong audio exception
                        }
                        answerButton2.startAnimation(myFadeOutAnimation);
                        questionIndex = 0;
                    } else {
                        questionIndex++;
                        answerOkInLevel = false;
                    }
                } else if (correctAnswer == 2) {
                    questionIndex++;
                } else {
                    try {
                        if (AppUtils.musicOn == 1) {
                            wrongSound.start();
                        }
                    } catch (Exception e) {
                        //wrong audio exception
                    }
                    answerButton2.startAnimation(myFadeOutAnimation);
                    questionIndex = 0;
                }
                break;
            case 5:
                if ((questionIndex >= 5 && questionIndex <= 9) || (questionIndex >= 15 && questionIndex <= 19)) {
                    if (correctAnswer == 2) {
                        try {
                            if (AppUtils.musicOn == 1) {
                                wrongSound.start();
                            }
                        } catch (Exception e) {
                            //wrong audio exception
                        }
                        answerButton2.startAnimation(myFadeOutAnimation);
                        questionIndex = 0;
                    } else {
                        questionIndex++;
                        answerOkInLevel = false;
                    }
                } else if (correctAnswer == 2) {
                    questionIndex++;
                } else {
                    try {
                        if (AppUtils.musicOn == 1) {
                            wrongSound.start();
                        }
                    } catch (Exception e) {
                        //wrong audio exception
                    }
                    answerButton2.startAnimation(myFadeOutAnimation);
                    questionIndex = 0;
                }
                break;
            case 10:
                if (questionIndex >= 10 && questionIndex <= 19) {
                    if (correctAnswer == 2) {
                        try {
                            if (AppUtils.musicOn == 1) {
                                wrongSound.start();
                            }
                        } catch (Exception e) {
                            //wrong audio exception
                        }
                        answerButton2.startAnimation(myFadeOutAnimation);
                        questionIndex = 0;
                    } else {
                        questionIndex++;
                        answerOkInLevel = false;
                    }
                } else if (correctAnswer == 2) {
                    questionIndex++;
                } else {
                    try {
                        if (AppUtils.musicOn == 1) {
                            wrongSound.start();
                        }
                    } catch (Exception e) {
                        //wrong audio exception
                    }
                    answerButton2.startAnimation(myFadeOutAnimation);
                    questionIndex = 0;
                }
                break;
            default:
                if (correctAnswer == 2) {
                    questionIndex++;
                } else {
                    try {
                        if (AppUtils.musicOn == 1) {
                            wrongSound.start();
                        }
                    } catch (Exception e) {
                        //wrong audio exception
                    }
                    answerButton2.startAnimation(myFadeOutAnimation);
                    questionIndex = 0;
                }
                break;
        }
        showAnswerIcon(answerOkInLevel);
        finishRound();
    }

    //carica la lista di id domande
    private void loadQuestionIds() {
        // In level mode the string must hold at least 22 comma-separated integers, which are taken
        // as indices 0 to 21. Fewer entries make the loop throw.
        if (!levelQuestionIds.equals("")) {
            String[] questions = levelQuestionIds.split(",");
            for (int i = 0; i <= 21; i++) {
                questionIds.add(Integer.valueOf(questions[i]));
            }
        } else {
            //db per domande random
            database = new QuizDatabase(this);
            //apri
            openDatabase();
            //sessioni experts
            int expertsLimit = database.numQuestionsLevel(1);
            //crea lista domande random
            for (int i = 1; i <= 21; i++) {
                Random newQuestion = new Random();
                // In random mode, ids are drawn from 1 to this count. A count of 0 or less makes
                // nextInt throw, and fewer than 21 usable ids would keep the duplicate loop below
                // running forever.
                int limitRif = database.numQuestionsDifficult(difficulty);
                int newids = newQuestion.nextInt(limitRif) + 1;
                // On difficulty 3 the drawn id is shifted up by expertsLimit, the count from
                // numQuestionsLevel(1). For example, with expertsLimit 400 a draw of 7 becomes
                // 407.
                if (difficulty == 3) {
                    //se sono in expert devo uscire da beginner ed intermediate quindi vado avanti con
                    //le sessioni experts concorrenti.
                    newids += expertsLimit;
                } else {
                    //beginner o intermediate riguardano solo le prime tabelle paralleli.
                }
                // Draws again until the id is not yet in the list, applying the same shift each
                // time, so the 21 questions are all different.
                while (questionIds.contains(newids)) {
                    newids = newQuestion.nextInt(limitRif) + 1;
                    if (difficulty == 3) {
                        //stesso procedimento
                        newids += expertsLimit;
                    }
                }
                questionIds.add(newids);
            }
            //chiudi
            database.close();
        }
    }

    //carica la domanda dal db
    private void loadQuestion() {
        //db e generatore
        database = new QuizDatabase(this);
        //apri
        openDatabase();
        Random nextQuestion = new Random();
        //leggi dbo
        int readId = (Integer) questionIds.get(questionIndex);
        // Reads the row for the current index. Columns 1, 2 and 3 hold the encrypted question,
        // firstAnswer and secondAnswer.
        Cursor questions = database.readQuestion(readId);
        //decripta le domande
        String decryptKey = "45GTc1";
        // The key is built step by step through replace and concat calls on literals. Changing or
        // reordering any of these steps changes the key handed to Decryptor.
        decryptKey = decryptKey.replace("GT", "5c");
        questions.moveToFirst();
        String deString = "i8Y";
        decryptKey += deString.concat("2").concat(String.valueOf("feRFv456s".charAt(6)) + "r");
        String deTwoString = "t4F23a";
        decryptKey += String.valueOf(deTwoString.charAt(2)) + "G".replace("3a", "0fD");
        String deThreeString = "6hy6U66kD";
        decryptKey += deThreeString.replace("6", "");

        //decriptatore
        Decryptor decryptor = new Decryptor(decryptKey);
        //domanda
        questions.moveToFirst();
        // Each column is passed through String.valueOf before decryption, so a null column becomes
        // the text "null" instead of a null argument.
        questionText = decryptor.decrypt(String.valueOf(questions.getString(1)));
        //risposta
        firstAnswer = decryptor.decrypt(String.valueOf(questions.getString(2)));
        //false
        secondAnswer = decryptor.decrypt(String.valueOf(questions.getString(3)));
        //chiudi
        questions.close();
        // Both the cursor and the database are closed before any view is updated, and the next
        // question opens them again.
        database.close();
        Animation myFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.newquestion);
        // nextInt(2) returns only 0 or 1, so the default branches never run. This first draw
        // decides the order in which the two answers are named in front of the question.
        int inc = nextQuestion.nextInt(2);
        switch (inc) {
            case 0:
                questionText = firstAnswer + " o " + secondAnswer + ", " + questionText;
                questionView.setText(String.valueOf(questionText));
                questionView.startAnimation(myFadeOutAnimation);
                break;
            case 1:
                questionText = secondAnswer + " o " + firstAnswer + ", " + questionText;
                questionView.setText(String.valueOf(questionText));
                questionView.startAnimation(myFadeOutAnimation);
                break;
            default:
                break;
        }
        //indice risposte
        inc = nextQuestion.nextInt(2);
        // A second, independent draw places firstAnswer on button 1 or button 2 and records that
        // button in correctAnswer.
        switch (inc) {
            case 0:
                answerButton1.setText(String.valueOf(firstAnswer));
                correctAnswer = 1;
                answerButton2.setText(String.valueOf(secondAnswer));
                break;
            case 1:
                answerButton1.setText(String.valueOf(secondAnswer));
                answerButton2.setText(String.valueOf(firstAnswer));
                correctAnswer = 2;
                break;
            default:
                break;
        }
    }

    //domanda completata
    @SuppressWarnings("deprecation")
    final void finishRound() {
        // Every failure in this method, including starting Result, is swallowed by the outer
        // catch.
        try {
            // Stopped mode: here the streak index alone decides the outcome, because the time no
            // longer changes the score.
            if (stopped) {
                try {
                    timer.cancel();
                } catch (Exception e) {
                    //non c'è timer
                }
                try {
                    loadTask.cancel(true);
                } catch (Exception e) {
                    //non c'è loadTask
                }
                // Above 20 means 21 right answers in a row. This is a win, and the current score
                // goes to Result.
                if (questionIndex > 20) {
                    //vittoria
                    try {
                        if (AppUtils.musicOn == 1) {
                            winSound.start();
                        }
                    } catch (Exception e) {
                        //exception win audio
                    }
                    Intent resultScreen = new Intent(this, Result.class);
                    int resultTotal = 0;
                    resultScreen.putExtra("resultTotal", resultTotal);
                    resultScreen.putExtra("score", score);
                    startActivity(resultScreen);
                    finish();
                } else if (questionIndex == 0) {
                    //sconfitta
                    //sconfitta musica
                    try {
                        if (AppUtils.musicOn == 1) {
                            loseSound.start();
                        }
                    } catch (Exception e) {
                        //exception lose audio
                    }
                    // In stopped mode a reset ends the game, and Result gets 0 in place of the
                    // score.
                    Intent resultScreen = new Intent(this, Result.class);
                    int resultTotal = 0;
                    resultScreen.putExtra("resultTotal", resultTotal);
                    resultScreen.putExtra("score", 0);
                    startActivity(resultScreen);
                    finish();
                } else {
                    // Any other index continues the game, and -1 is treated as 0 before the next
                    // question loads.
                    if (questionIndex == -1) {
                        //reset velocita
                        questionIndex = 0;
                    }
                    questionActive = true;
                    timerActive = true;
                    startTimer();
                }
            } else if (questionIndex > 20 || lost) {
                // Normal mode ends only on a full streak or when lost is true. Any other result,
                // including a reset to 0, loads another question.
                try {
                    timer.cancel();
                } catch (Exception e) {
                    //non c'è timer
                }
                try {
                    loadTask.cancel(true);
                } catch (Exception e) {
                    //non c'è loadTask
                }
                try {
                    if (AppUtils.musicOn == 1) {
                        if (lost) {
                            loseSound.start();
                        } else {
                            winSound.start();
                        }
                    }
                } catch (Exception e) {
                    //exception win audio
                }
                // Only level games with a score above 0 save progress. Random games go straight to
                // Result.
                if (!levelQuestionIds.equals("") && score > 0) {
                    final SharedPreferences menuPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = menuPrefs.edit();
                    // The keys include the current game mode number; for example, mode 12 writes
                    // "level12Check" and "level12Score".
                    String levelCheck = "level" + AppUtils.gameMode + "Check";
                    String levelScore = "level" + AppUtils.gameMode + "Score";
                    try {
                        // Only modes 1, 50 and 300 unlock an achievement. Unlock errors, such as a
                        // missing API client, are swallowed so the save still happens.
                        switch (AppUtils.gameMode) {
                            case 50:
                                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_50_livelli));
                                break;
                            case 300:
                                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_tutti_i_livelli));
                                break;
                            case 1:
                                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_supera_un_livello));
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        //exception unlock achievement
                    }
                    // The check value is always the string "20", whatever the streak was. The
                    // score is stored as displayed text, with the currency suffix.
                    editor.putString(levelCheck, String.valueOf(20));
                    editor.putString(levelScore, String.valueOf(score) + AppUtils.currencySuffix);
                    editor.commit();
                }
                Intent resultScreen = new Intent(this, Result.class);
                int resultTotal = 0;
                resultScreen.putExtra("resultTotal", resultTotal);
                resultScreen.putExtra("score", score);
                startActivity(resultScreen);
                finish();
            } else {
                questionActive = true;
                timerActive = true;
                startTimer();
            }
        } catch (Exception e) {
        }
    }

    //oncongiguration change
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //orizzontale solo per schermi grandi, altrimenti verticale
        if (screenSize != 2 && screenSize != 3) {
            // Values 2 and 3 request landscape. Any other value, including the field's default of
            // 0, requests portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onBackPressed() {
        // Both cancels are wrapped in a try because either object may not exist yet.
        try {
            loadTask.cancel(true);
        } catch (Exception e) {
            //non c'è loadTask attivo
        }
        try {
            timer.cancel();
        } catch (Exception e) {
            //non c'è timer
        }
        // Back leaves the game without a result and returns to Start.
        startActivity(new Intent(this, Start.class));
        finish();
    }

    /**
     * Both sign-in callbacks are empty, because onCreate sets automatic sign-in attempts to 0.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    //quando l'app va in pausa
    @Override
    public void onPause() {
        //GESTIONE BANNER
        if (adView != null) {
            adView.pause();
        }
        //FINE GESTIONE BANNER
        if (AppUtils.musicOn == 1) {
            // Turning the global flag off silences the guarded start() calls while the activity is
            // paused. The flag records that this pause changed it.
            musicPausedByApp = true;
            AppUtils.musicOn = 0;
        }
        super.onPause();
    }

    //riprendi
    @Override
    public void onResume() {
        super.onResume();
        // The flag is restored only if onPause switched it off, so music that the user had turned
        // off stays off.
        if (musicPausedByApp) {
            AppUtils.musicOn = 1;
        }
        // Cleared every time, so a later pause and resume pair starts from a known state.
        musicPausedByApp = false;
        //GESTIONE BANNER
        if (adView != null) {
            adView.resume();
        }
        //FINE GESTIONE BANNER
    }
}
