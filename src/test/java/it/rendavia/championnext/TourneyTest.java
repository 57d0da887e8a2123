/*
 * Checks the tourney grid and a level played from it. Level progress lives in preferences as
 * strings under levelNCheck and levelNScore, and each grid item's levelLock is "0" when the level
 * is open and "1" when it is locked. A level first runs PlayPoint for five questions, then Play
 * for the rest; the tests reach both by clicking grid items through Robolectric's GridView shadow.
 */
package it.rendavia.championnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

public class TourneyTest extends AppHost {

    /**
     * The four answer button ids shared by the PlayPoint and Play question screens.
     */
    private static final int[] POINT_ANSWERS = {R.id.playBtnAnswer1, R.id.playBtnAnswer2, R.id.playBtnAnswer3, R.id.playBtnAnswer4};

    private static Tourney tourney() {
        return fromMenu(R.id.btnTourney, Tourney.class);
    }

    private static String lock(Tourney tourney, int position) {
        // Reads the item map behind the adapter directly, so the lock can be checked without
        // drawing the grid.
        return ((HashMap<?, ?>) tourney.levelItems.get(position)).get("levelLock").toString();
    }

    private static PlayPoint openLevel(Tourney tourney, int position) {
        // performItemClick runs the GridView's item-click listener for that position.
        shadowOf((GridView) tourney.findViewById(R.id.listviewTourney)).performItemClick(position);
        idle();
        return next(tourney, PlayPoint.class);
    }

    /** Answers a PlayPoint question and lets its animation end. */
    private static void answerPoint(PlayPoint point, boolean right) {
        answer(point, R.id.playQuestionText, right, POINT_ANSWERS);
        // Advances one second of main looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void gridOpensEachLevelAfterACompletedOneAndResetAsksThenClearsAll() throws Exception {
        // A level1Check of "20" marks level 1 as done, so position 1 (level 2) is open and
        // position 2 stays locked.
        prefs().edit().putString("level1Check", "20").commit();
        Tourney tourney = tourney();
        // The grid holds 300 levels.
        assertEquals(300, ((GridView) tourney.findViewById(R.id.listviewTourney)).getAdapter().getCount());
        assertEquals("0", lock(tourney, 0));
        assertEquals("0", lock(tourney, 1));
        assertEquals("1", lock(tourney, 2));
        shadowOf((GridView) tourney.findViewById(R.id.listviewTourney)).performItemClick(2);
        // A locked level only shows a toast ending with tourney_level_block and opens nothing.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(tourney.getString(R.string.tourney_level_block)));
        assertNull(opened(tourney, PlayPoint.class.getName()));

        click(tourney, R.id.imgTourneyReset);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(tourney.getString(R.string.tourney_reboot_title), ((TextView) ask.findViewById(R.id.windowTxtTitle)).getText().toString());
        // Confirming the reset stores "0" in level1Check and returns to Start, so a new grid locks
        // position 1 again.
        ask.findViewById(R.id.btnWindowOk).performClick();
        assertEquals("0", prefs().getString("level1Check", ""));
        Start start = next(tourney, Start.class);
        click(start, R.id.btnTourney);
        Tourney cleared = next(start, Tourney.class);
        assertEquals("1", lock(cleared, 1));
        // The pause image leaves the grid for Start.
        click(cleared, R.id.imgPause);
        next(cleared, Start.class);
        destroy(cleared);
    }

    @Test
    public void levelPlaysItsQuestionsThenSavesItsScoreAndOpensTheNext() throws Exception {
        prefs().edit().putString("level1Check", "20").commit();
        PlayPoint point = openLevel(tourney(), 1);
        for (int i = 0; i < 5; i++) {
            int id = questionId(point, R.id.playQuestionText);
            // Level 2's questions come from ids 38 to 74, both in PlayPoint and later in Play.
            assertTrue(id >= 38 && id <= 74);
            // turn() is tried once midway, and the test expects the third-button rule to hold
            // after it too.
            if (i == 2) turn(point, R.id.playQuestionText);
            // The test expects even question ids to hide the third answer button and odd ones to
            // show it.
            assertEquals(id % 2 == 0 ? View.INVISIBLE : View.VISIBLE, point.findViewById(R.id.playBtnAnswer3).getVisibility());
            answerPoint(point, true);
        }
        Play play = next(point, Play.class);
        destroy(point);
        // Five right answers carry 250.000 € into Play.
        assertEquals("250.000 €", ((TextView) play.findViewById(R.id.playTxtPoint)).getText().toString());
        // Twenty-one more right answers are expected to end the level on Result.
        for (int i = 0; i < 21; i++) {
            int id = questionId(play, R.id.playQuestionText);
            assertTrue(id >= 38 && id <= 74);
            answer(play, R.id.playQuestionText, true, PLAY_ANSWERS);
        }
        next(play, Result.class);
        // Finishing writes "20" to level2Check and a score ending with currencySuffix, which
        // unlocks position 2.
        assertEquals("20", prefs().getString("level2Check", ""));
        assertTrue(prefs().getString("level2Score", "").endsWith(AppUtils.currencySuffix));
        assertEquals("0", lock(tourney(), 2));
    }

    @Test
    public void levelWithNoPointsLeftEndsOnResult() {
        PlayPoint point = openLevel(tourney(), 0);
        // Fourteen seconds pass first with no answer; four wrong answers after that are expected
        // to leave no points and end the level.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        for (int i = 0; i < 4; i++) {
            answerPoint(point, false);
        }
        Result result = next(point, Result.class);
        // The default -1 shows a score extra of 0 was actually set.
        assertEquals(0, result.getIntent().getIntExtra("score", -1));
    }
}
