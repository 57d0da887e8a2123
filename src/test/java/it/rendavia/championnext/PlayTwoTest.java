/*
 * Drives the two-player mode through its settings screen and two matches, using AppHost's helpers
 * to open screens, click views and answer questions. match() commits the players' names, a value
 * under sameQuestionsPlayTwo and a total time to the shared preferences before the settings screen
 * opens, so the match its play button starts begins from them. The first test instead sets options
 * through the buttons, then checks both the saved preferences and how a newly opened settings
 * screen shows them. The two game tests end by reading the two rows of the Result screen.
 */
package it.rendavia.championnext;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

public class PlayTwoTest extends AppHost {

    /**
     * ONE and TWO hold the two answer button ids of each player's half; answer() always gets the
     * set that belongs to the question view passed with it.
     */
    private static final int[] ONE = {R.id.btnAnswer1Play1, R.id.btnAnswer2Play1};
    private static final int[] TWO = {R.id.btnAnswer1Play2, R.id.btnAnswer2Play2};

    private static PlayTwoSettings settings() {
        return fromMenu(R.id.btnPlayTwo, PlayTwoSettings.class);
    }

    private static PlayTwo match(int timer) {
        // commit() writes synchronously, so the values are stored before the settings screen is
        // created; a small totalTime lets the timed match in the third test run out quickly.
        prefs().edit().putString("gioc1", "Anna").putString("gioc2", "Bruno").putInt("sameQuestionsPlayTwo", timer)
                .putInt("totalTime", 3).commit();
        PlayTwoSettings settings = settings();
        click(settings, R.id.btnPlayTwo);
        return next(settings, PlayTwo.class);
    }

    @Test
    public void settingsAreSavedShownAgainAndPlayOpensTheMatch() throws Exception {
        PlayTwoSettings settings = settings();
        ((EditText) settings.findViewById(R.id.txtTwoPlay1)).setText("Anna");
        ((EditText) settings.findViewById(R.id.txtTwoPlay2)).setText("Bruno");
        // Before the click the sound-on button is hidden; after reopening, the test expects the
        // two sound buttons swapped, which shows the click was saved.
        assertEquals(View.GONE, settings.findViewById(R.id.btnTwoSoundOn).getVisibility());
        click(settings, R.id.btnTwoSoundOff);
        click(settings, R.id.btnDiff3);
        click(settings, R.id.btnTwoGameCrazy);
        click(settings, R.id.btnTwoCrazy5);
        // The preferences already hold the choices before btnStart is clicked, so each option is
        // written as soon as it is picked.
        assertEquals("Bruno", prefs().getString("gioc2", ""));
        assertEquals(0, prefs().getInt("sameQuestionsPlayTwo", 1));
        // btnDiff3 is stored as 3 under diffPlayTwo and btnTwoCrazy5 as 5 under typePlayTwo.
        assertEquals(3, prefs().getInt("diffPlayTwo", 0));
        assertEquals(5, prefs().getInt("typePlayTwo", 0));
        // btnStart leads back to the Start menu; the old settings screen is destroyed before a new
        // one is opened, so the second visit can only show saved state.
        click(settings, R.id.btnStart);
        Start start = next(settings, Start.class);
        destroy(settings);

        click(start, R.id.btnPlayTwo);
        PlayTwoSettings again = next(start, PlayTwoSettings.class);
        assertEquals("Anna", ((EditText) again.findViewById(R.id.txtTwoPlay1)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnTwoSoundOn).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btnTwoSoundOff).getVisibility());
        // A chosen option shows button_setting_normal and an unchosen one button_setting, so this
        // pair checks that difficulty 3, not its neighbour 2, was restored.
        assertEquals(R.drawable.button_setting_normal, background(again, R.id.btnDiff3));
        assertEquals(R.drawable.button_setting, background(again, R.id.btnDiff2));
        // The crazy options are visible again because the crazy game type was saved.
        assertEquals(View.VISIBLE, again.findViewById(R.id.settingTwoCrazyLayout).getVisibility());
        assertEquals(R.drawable.button_setting_normal, background(again, R.id.btnTwoCrazy5));
        click(again, R.id.btnPlayTwo);
        next(again, PlayTwo.class);
    }

    @Test
    public void eachPlayerAnswersOnTheirOwnHalfAndTheFirstToTwentyOneWins() throws Exception {
        // With 0 under sameQuestionsPlayTwo the match has no timer and ends only on score.
        PlayTwo game = match(0);
        // Player one scores once; player two's right answer lights the first marker of their own
        // half.
        answer(game, R.id.txtQuestionPlay1, true, ONE);
        answer(game, R.id.txtQuestionPlay2, true, TWO);
        assertEquals(R.drawable.pointcorrect, drawable(game, R.id.ans1Play2));
        // After turn() and a wrong answer on the second half, the test expects player two's first
        // marker back to a plain point while player one's stays correct.
        turn(game, R.id.txtQuestionPlay2);
        answer(game, R.id.txtQuestionPlay2, false, TWO);
        assertEquals(R.drawable.pointcorrect, drawable(game, R.id.ans1Play1));
        assertEquals(R.drawable.point, drawable(game, R.id.ans1Play2));
        // Player one already has one right answer, so twenty more (i from 1 to 20) bring them to
        // 21, which the test expects to end the match on Result.
        for (int i = 1; i < 21; i++) {
            answer(game, R.id.txtQuestionPlay1, true, ONE);
        }
        Result result = next(game, Result.class);
        // Row 0 holds the winner and row 1 the loser.
        assertEquals("Anna: Vince (image)", row(result, 0));
        assertEquals("Bruno: Perde (image)", row(result, 1));
        destroy(game);
    }

    @Test
    public void withTheTimerTheHigherScoreWinsWhenTheBarEnds() throws Exception {
        // With 1 under sameQuestionsPlayTwo the test expects the match to end when time runs out
        // rather than on a score.
        PlayTwo game = match(1);
        answer(game, R.id.txtQuestionPlay1, true, ONE);
        answer(game, R.id.txtQuestionPlay2, true, TWO);
        answer(game, R.id.txtQuestionPlay2, true, TWO);
        // Nobody reaches 21 here, so the test waits for the match to close itself.
        waitFor(game::isFinishing);
        Result result = next(game, Result.class);
        // Player two's two right answers beat player one's single one, so player two is listed
        // first.
        assertEquals("Bruno: Vince (image)", row(result, 0));
        assertEquals("Anna: Perde (image)", row(result, 1));
    }
}
