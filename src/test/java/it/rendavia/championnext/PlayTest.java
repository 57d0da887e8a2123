/*
 * Runs single-player games from the menu with a chosen difficulty, type and total time. It answers
 * by the on-screen sum and checks question ids, progress markers, score text and the score passed
 * to Result.
 */
package it.rendavia.championnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

public class PlayTest extends AppHost {

    @Test
    public void twentyOneRightAnswersOfTheChosenDifficultyEndOnResult() throws Exception {
        Play play = singleGame(1, 0, 200);
        // A total time of 200 shows as the starting score "200.000 €".
        assertEquals("200.000 €", ((TextView) play.findViewById(R.id.playTxtPoint)).getText().toString());
        for (int i = 1; i <= 21; i++) {
            // Difficulty 1 only draws ids up to 3700, while difficulty 3 draws ids above it.
            assertTrue(questionId(play, R.id.playQuestionText) <= 3700);
            if (i == 11) turn(play, R.id.playQuestionText);
            answer(play, R.id.playQuestionText, true, PLAY_ANSWERS);
            // questionIndex counts right answers in a row, 1 after the first.
            assertEquals(i, play.questionIndex);
        }
        assertEquals(R.drawable.pointcorrect, drawable(play, R.id.playAns21));
        Intent result = opened(play, Result.class.getName());
        // score arrives as an int extra on the intent to Result.
        assertTrue(result.getIntExtra("score", 0) > 100);
        destroy(play);
    }

    @Test
    public void aWrongAnswerOrATimeoutSendsTheRunBackToTheFirstQuestion() {
        Play play = singleGame(3, 0, 200);
        assertTrue(questionId(play, R.id.playQuestionText) > 3700);
        answer(play, R.id.playQuestionText, true, PLAY_ANSWERS);
        answer(play, R.id.playQuestionText, true, PLAY_ANSWERS);
        assertEquals(R.drawable.pointcorrect, drawable(play, R.id.playAns2));
        // A wrong answer resets questionIndex to 0 and the first marker to point.
        answer(play, R.id.playQuestionText, false, PLAY_ANSWERS);
        assertEquals(0, play.questionIndex);
        assertEquals(R.drawable.point, drawable(play, R.id.playAns1));

        answer(play, R.id.playQuestionText, true, PLAY_ANSWERS);
        // Fourteen simulated seconds are one more than the 13 set per question, so the timeout
        // resets the run the same way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(0, play.questionIndex);
        assertEquals(R.drawable.point, drawable(play, R.id.playAns1));
        assertFalse(play.isFinishing());
        play.onBackPressed();
    }

    @Test
    public void crazyTypesInvertTheNamedQuestions() {
        for (int type : new int[] {1, 5, 10}) {
            // Type 1 inverts the odd questions, 5 those from the sixth, 10 those from the eleventh.
            Play play = singleGame(2, type, 200);
            for (int i = 0; i < type; i++) {
                answer(play, R.id.playQuestionText, true, PLAY_ANSWERS);
            }
            // The question after the first type right answers is inverted, so its right-looking
            // answer resets the run to 0. For type 5 this is the sixth question.
            answer(play, R.id.playQuestionText, true, PLAY_ANSWERS);
            assertEquals(0, play.questionIndex);
            for (int i = 0; i < type; i++) {
                answer(play, R.id.playQuestionText, true, PLAY_ANSWERS);
            }
            // On that question the wrong-looking answer is accepted, moving to type+1, and its
            // marker shows pointerror.
            answer(play, R.id.playQuestionText, false, PLAY_ANSWERS);
            assertEquals(type + 1, play.questionIndex);
            // The marker id is looked up by name, such as playAns6 for type 5.
            int dot = play.getResources().getIdentifier("playAns" + (type + 1), "id", play.getPackageName());
            assertEquals(R.drawable.pointerror, drawable(play, dot));
            play.onBackPressed();
        }
    }

    @Test
    public void atFiftyTheStopButtonAppearsStopsTheDrainAndAWrongAnswerThenEndsTheGame() throws Exception {
        // A total time of 51 starts just above fifty, so the stop button should show soon after
        // the drain begins.
        Play play = singleGame(2, 0, 51);
        View stop = play.findViewById(R.id.playBtnStopTimer);
        assertEquals(View.INVISIBLE, stop.getVisibility());
        waitFor(() -> stop.getVisibility() == View.VISIBLE);
        click(play, R.id.playBtnStopTimer);
        TextView points = play.findViewById(R.id.playTxtPoint);
        String stoppedAt = points.getText().toString();
        // The time bar sleeps in real time, so a real sleep shows the score no longer drains after
        // the stop.
        Thread.sleep(1500);
        idle();
        assertEquals(stoppedAt, points.getText().toString());

        answer(play, R.id.playQuestionText, false, PLAY_ANSWERS);
        // Result then gets score 0, not the amount held at the stop.
        Intent result = opened(play, Result.class.getName());
        assertEquals(0, result.getIntExtra("score", -1));
    }

    @Test
    public void anEmptyTimeBarDrainsTheScoreAndEndsOnResult() throws Exception {
        // A total time of 1 drains to zero almost at once, and the game must then finish on its
        // own.
        Play play = singleGame(2, 0, 1);
        waitFor(play::isFinishing);
        assertEquals("0.000 €", ((TextView) play.findViewById(R.id.playTxtPoint)).getText().toString());
        Intent result = opened(play, Result.class.getName());
        assertEquals(0, result.getIntExtra("score", -1));
    }
}
