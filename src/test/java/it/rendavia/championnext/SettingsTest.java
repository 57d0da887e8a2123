/*
 * Checks the single-player settings screen: each option button stores its value in shared
 * preferences as soon as it is clicked, a later visit shows those values through button
 * backgrounds, drawables and visibilities, and the sign-in and sign-out buttons follow the account
 * state of the game-service client.
 */
package it.rendavia.championnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

public class SettingsTest extends AppHost {

    private static Settings settings() {
        return fromMenu(R.id.imgSettings, Settings.class);
    }

    @Test
    public void eachOptionIsSavedAndShownOnTheNextVisit() throws Exception {
        Settings settings = settings();
        click(settings, R.id.btnTimeTotal150);
        click(settings, R.id.btnTimeQuestion8);
        click(settings, R.id.btnDifficult3);
        click(settings, R.id.btnGameCrazy);
        click(settings, R.id.btnCrazy5);
        click(settings, R.id.btnSound);
        ((EditText) settings.findViewById(R.id.txtSettingPlayer)).setText("Anna");
        // All six values are saved while the screen is still open, so nothing waits for the back
        // button.
        assertEquals(150, prefs().getInt("totalTime", 0));
        assertEquals(8, prefs().getInt("timeForQuestions", 0));
        assertEquals(3, prefs().getInt("diffSetted", 0));
        assertEquals(5, prefs().getInt("type", 0));
        // The default 1 here proves a real write: one click on btnSound stored 0 under checkMusic.
        assertEquals(0, prefs().getInt("checkMusic", 1));
        assertEquals("Anna", prefs().getString("gioc1", ""));
        // Back leads to Start; the old screen is destroyed first, so the next visit reads only
        // stored values.
        click(settings, R.id.settingBack);
        Start start = next(settings, Start.class);
        destroy(settings);

        click(start, R.id.imgSettings);
        Settings again = next(start, Settings.class);
        // A picked option shows button_setting_normal and the others button_setting; checking the
        // 200 button too proves only one total time is marked.
        assertEquals(R.drawable.button_setting_normal, background(again, R.id.btnTimeTotal150));
        assertEquals(R.drawable.button_setting, background(again, R.id.btnTimeTotal200));
        assertEquals(R.drawable.button_setting_normal, background(again, R.id.btnTimeQuestion8));
        assertEquals(R.drawable.button_setting_normal, background(again, R.id.btnDifficult3));
        assertEquals(View.VISIBLE, again.findViewById(R.id.settingCrazyLayout).getVisibility());
        assertEquals(R.drawable.button_setting_normal, background(again, R.id.btnCrazy5));
        // Sound off shows only as the drawable of btnSound.
        assertEquals(R.drawable.settings_soundoff, drawable(again, R.id.btnSound));
        assertEquals("Anna", ((EditText) again.findViewById(R.id.txtSettingPlayer)).getText().toString());

        click(again, R.id.btnGameNormal);
        // The default -1 makes sure 0 was actually written when the normal type was chosen, which
        // also hides the crazy options.
        assertEquals(0, prefs().getInt("type", -1));
        assertEquals(View.GONE, again.findViewById(R.id.settingCrazyLayout).getVisibility());
    }

    @Test
    public void signInAndSignOutButtonsFollowTheAccount() {
        Settings settings = settings();
        // The test expects a sign-out on one screen to show on a newly opened one.
        settings.signOut();
        Settings signedOut = settings();
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.btnSettingIn).getVisibility());
        assertEquals(View.GONE, signedOut.findViewById(R.id.btnSettingOut).getVisibility());
        click(signedOut, R.id.btnSettingIn);
        // isSignedIn is read right after the click, with no idle(), so sign-in is expected to
        // finish within the click.
        assertTrue(signedOut.isSignedIn());
        assertEquals(View.GONE, signedOut.findViewById(R.id.btnSettingIn).getVisibility());
        // A newly opened screen reports the same account state, both after sign-in and after
        // sign-out.
        assertTrue(settings().isSignedIn());
        click(signedOut, R.id.btnSettingOut);
        assertFalse(signedOut.isSignedIn());
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.btnSettingIn).getVisibility());
        assertFalse(settings().isSignedIn());
    }
}
