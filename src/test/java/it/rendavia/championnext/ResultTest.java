/*
 * Checks the ranking screen: how it looks with no games, that finished single games add rows to it
 * best first, that reset empties both the shown and the saved list, and that the leaderboard and
 * achievement buttons open the game-service screens only when someone is signed in.
 */
package it.rendavia.championnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.HashMap;

public class ResultTest extends AppHost {

    private static Result ranking() {
        return fromMenu(R.id.imgResult, Result.class);
    }

    @Test
    public void eachGameIsMergedIntoTheRankingBestFirstAndResetBlanksIt() throws Exception {
        Result empty = ranking();
        // A ranking with no rows shows txtResultEmpty in their place.
        assertEquals(0, rows(empty));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtResultEmpty).getVisibility());

        prefs().edit().putString("gioc1", "Anna").commit();
        // A lost game is stored too, so even a score of zero gets a row.
        Play lost = singleGame(2, 0, 1);
        waitFor(lost::isFinishing);
        Result afterLoss = next(lost, Result.class);
        // Scores are written with three zero decimals and the euro sign, as in 0.000 €.
        assertEquals("Anna: 0.000 €", row(afterLoss, 0));
        Result afterWin = winRun(singleGame(2, 0, 200));
        // The pattern needs two or more digits before .000, so the won run scores at least 10 and
        // is ranked above the loss.
        assertTrue(row(afterWin, 0).matches("Anna: [1-9]\\d+\\.000 €"));

        // A newly opened ranking rebuilds the same order from what was saved.
        Result saved = ranking();
        assertEquals(2, rows(saved));
        assertEquals(row(afterWin, 0), row(saved, 0));
        assertEquals("Anna: 0.000 €", row(saved, 1));
        // Reset empties this screen at once, and the reopened screen below shows the saved ranking
        // is gone too.
        click(saved, R.id.btnResultReset);
        assertEquals(0, rows(saved));
        assertEquals(0, rows(ranking()));
        destroy(saved);
    }

    @Test
    public void signedInTheScoreIsSubmittedAndTheServiceScreensOpen() {
        Result signedOut = ranking();
        // Signed out, both buttons open no service screen at all.
        signedOut.signOut();
        click(signedOut, R.id.btnResults);
        click(signedOut, R.id.btnAchievements);
        assertNull(opened(signedOut, "com.google.android.gms.games.VIEW_LEADERBOARDS"));
        assertNull(opened(signedOut, "com.google.android.gms.games.VIEW_ACHIEVEMENTS"));

        Start start = launch(Start.class, null);
        // idle() runs what the sign-in posted, so the client is connected before the game whose
        // score must be submitted.
        start.beginUserInitiatedSignIn();
        idle();
        Result result = winRun(singleGame(2, 0, 200));
        int score = result.getIntent().getIntExtra("score", 0);
        click(result, R.id.btnResults);
        Intent leaderboards = opened(result, "com.google.android.gms.games.VIEW_LEADERBOARDS");
        HashMap<?, ?> best = (HashMap<?, ?>) leaderboards.getSerializableExtra("best");
        // The submitted value is the screen's score times 1000; the stub keeps a maximum across
        // the whole run, so the test checks at least, not equal.
        assertTrue((Long) best.get(result.getString(R.string.leaderboard_singleplayer)) >= score * 1000L);
        click(result, R.id.btnAchievements);
        assertNotNull(opened(result, "com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
