/*
 * Checks the start menu: the question database is copied into the app's data folder and copied
 * again only when the saved upgrade version is lowered, the sound button flips the checkMusic
 * preference, the help dialog closes or opens an email chooser, and the sign-in prompt shows on a
 * signed-out start and can be accepted, declined once or turned off for good. count() opens the
 * database file directly, read-only, so it sees what the app wrote without going through
 * QuizDatabase.
 */
package it.rendavia.championnext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class StartTest extends AppHost {

    /**
     * The tests delete this file to make the menu copy the database afresh.
     */
    private static final String DATABASE = "/data/data/it.rendavia.championnext/sound.sql";

    /**
     * table is pasted into the SQL, so only fixed table names go in; count(*) always yields one
     * row, so moveToFirst succeeds even on an empty table, and both cursor and database are closed
     * on return.
     */
    private static int count(String table) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(DATABASE, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT count(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** A menu with nobody signed in, as on a first run. */
    private static Start signedOutStart() {
        // The first launch signs out; the second is the menu a signed-out user meets, which is
        // where the prompt shows.
        launch(Start.class, null).signOut();
        return launch(Start.class, null);
    }

    @Test
    public void menuCopiesTheQuestionsAndItsSoundButtonFlipsTheSavedSetting() throws Exception {
        // With the file gone, launching the menu copies it again; 11100 is the row count the test
        // expects of the copied questions table.
        new File(DATABASE).delete();
        Start start = launch(Start.class, null);
        assertEquals(11100, count("questions"));
        assertEquals(View.VISIBLE, start.findViewById(R.id.btnPlay).getVisibility());
        assertTrue(start.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
        assertEquals(R.drawable.sound, drawable(start, R.id.btnSoundManage));

        click(start, R.id.btnSoundManage);
        assertEquals(0, prefs().getInt("checkMusic", 1));
        assertEquals(R.drawable.sound_disabled, drawable(start, R.id.btnSoundManage));
        // A newly launched menu also shows the disabled icon, so the state comes from the
        // preference and not from the old activity.
        assertEquals(R.drawable.sound_disabled, drawable(launch(Start.class, null), R.id.btnSoundManage));
        destroy(start);
    }

    @Test
    public void databaseIsCopiedAgainOnlyWhenTheVersionRises() throws Exception {
        Start start = launch(Start.class, null);
        QuizDatabase scores = new QuizDatabase(start);
        scores.openToWrite();
        // A score row marks the current file: it survives when nothing is copied and vanishes when
        // the file is replaced.
        scores.newScore(0, "Anna", "120");
        scores.close();
        // With the saved version current, checkUpgrade returns false and leaves results untouched.
        assertFalse(AppUtils.checkUpgrade(start));
        assertEquals(1, count("results"));

        // Lowering the saved version to 0 makes checkUpgrade copy again and return true, and the
        // copy drops the score row.
        start.getSharedPreferences("upgrade", 0).edit().putInt("version", 0).commit();
        assertTrue(AppUtils.checkUpgrade(start));
        assertEquals(0, count("results"));

        // A copy that fails leaves the version unsaved, so the next start copies again.
        File inTheWay = new File(DATABASE, "in the way");
        // The file is removed, then a folder with a child is made at its path, so writing the
        // database there fails.
        new File(DATABASE).delete();
        inTheWay.mkdirs();
        try {
            start.getSharedPreferences("upgrade", 0).edit().putInt("version", 0).commit();
            AppUtils.checkUpgrade(start);
            // The default -1 tells a missing key from a kept 0.
            assertEquals(0, start.getSharedPreferences("upgrade", 0).getInt("version", -1));
        } finally {
            // The child goes before its folder, since File.delete removes only empty directories.
            inTheWay.delete();
            new File(DATABASE).delete();
        }
        // With the path free again, the next check copies and returns true.
        assertTrue(AppUtils.checkUpgrade(start));
        assertEquals(11100, count("questions"));
    }

    @Test
    public void helpWindowClosesAndItsContactButtonWritesToSupport() {
        Start start = launch(Start.class, null);
        click(start, R.id.btnHelpMain);
        Dialog help = ShadowDialog.getLatestDialog();
        // The help window uses the shared window layout, with its never button hidden.
        assertEquals(start.getString(R.string.start_help_title), ((TextView) help.findViewById(R.id.windowTxtTitle)).getText().toString());
        assertEquals(View.GONE, help.findViewById(R.id.btnWindowNever).getVisibility());
        help.findViewById(R.id.btnWindowOk).performClick();
        assertFalse(help.isShowing());

        click(start, R.id.btnHelpMain);
        // Cancel is the help window's contact button: it opens a chooser wrapping an email
        // addressed to supportEmail.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowCancel).performClick();
        Intent chooser = opened(start, Intent.ACTION_CHOOSER);
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {AppUtils.supportEmail}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void signInFromThePromptLetsTheInternetButtonOpenPlayInternet() {
        Start start = signedOutStart();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(start.getString(R.string.start_auth), ((TextView) prompt.findViewById(R.id.windowTxtTitle)).getText().toString());

        // Ok starts the sign-in and idle() runs what it posts; the test then expects the prompt
        // closed and the client connected.
        prompt.findViewById(R.id.btnWindowOk).performClick();
        idle();
        assertFalse(prompt.isShowing());
        assertTrue(start.isSignedIn());
        // The stub's achievements intent lists every id unlocked in the process, so this shows
        // that signing in unlocked the online achievement.
        assertTrue(Games.Achievements.getAchievementsIntent(start.getApiClient()).getStringArrayListExtra("unlocked")
                .contains(start.getString(R.string.achievement_collegati_online)));
        click(start, R.id.btnPlayInternet);
        next(start, PlayInternet.class);
    }

    @Test
    public void promptComesOnceAndNoThenNeverKeepItAway() {
        Start start = signedOutStart();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Declining closes the prompt without the email chooser that the same button opens in the
        // help window.
        prompt.findViewById(R.id.btnWindowCancel).performClick();
        assertFalse(prompt.isShowing());
        assertNull(opened(start, Intent.ACTION_CHOOSER));
        // Stopping and restarting the same activity must not show the prompt again: the latest
        // dialog is still the old one.
        stop(start);
        restart(start);
        assertSame(prompt, ShadowDialog.getLatestDialog());

        // Signed out, the internet button shows a new prompt instead of opening PlayInternet.
        click(start, R.id.btnPlayInternet);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, again);
        assertNull(opened(start, PlayInternet.class.getName()));
        // Never stores noSign as true, and a newly launched menu then shows no prompt at all.
        again.findViewById(R.id.btnWindowNever).performClick();
        assertTrue(prefs().getBoolean("noSign", false));
        launch(Start.class, null);
        assertSame(again, ShadowDialog.getLatestDialog());
    }
}
