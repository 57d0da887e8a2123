/*
 * Base for the app's Robolectric tests. It launches screens through stored ActivityControllers and
 * drives them with clicks, rotations and lifecycle steps. After each step it idles the paused main
 * looper, so posted work has run before a test looks. Started intents are drained from the shadow
 * into one shared list, from which next launches the screen an activity asked for, chaining menu,
 * game and Result. Question text in a fixed format lets answer compute the right sum, and
 * prepareHost resets all static state before each test.
 */
package it.rendavia.championnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's part of running the app under Robolectric, shared by the launcher and the tests: the
 * app keeps its database under /data/data as on a phone, and the shadow media player needs media
 * info before MediaPlayer.create gives a player. Screens open one another as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    /**
     * Keyed by activity instance, so stop, restart, destroy and turn reach the controller that
     * built it. An activity not launched through launch has no entry, and those helpers then
     * throw.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    /**
     * Intents the app started that no test has taken yet, kept oldest first across all activities.
     */
    private static final List<Intent> started = new ArrayList<>();

    @Before
    public void prepareHost() {
        // Created before each test so the app can make its database files under that path on the
        // host.
        new File("/data/data").mkdirs();
        // Every source reports a 100 ms length with no preparation delay, so MediaPlayer.create
        // returns a player for each sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Two phones meet in one process here: AsyncTask's one-at-a-time executor would hold the
        // second screen's time bar behind the first's.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        // Both collections are static, so without clearing, screens and intents from an earlier
        // test would carry over.
        controllers.clear();
        started.clear();
    }

    /**
     * Runs every task queued on the main looper for the current clock time, without advancing it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs create, start, postCreate, resume and visible. The idle afterwards lets work
     * posted during those steps run before the screen is returned.
     */
    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /**
     * The intent last started with this screen class or action, or null. Robolectric records the
     * started intents for the whole app, newest first.
     */
    static Intent opened(Activity any, String name) {
        // Marks the end of what is already held, so newly drained intents go after the older ones.
        int at = started.size();
        // Each call pops the newest remaining intent. Inserting each one at the same index puts
        // every older one before the newer, which keeps the list oldest first.
        for (IntentForResult i; (i = shadowOf(any).getNextStartedActivityForResult()) != null; ) {
            started.add(at, i.intent);
        }
        // Scanning from the end finds the newest match. It is removed, so a second call for the
        // same name finds an earlier one or one started later.
        for (int k = started.size() - 1; k >= 0; k--) {
            Intent intent = started.get(k);
            // An explicit intent matches by class name, such as Result.class.getName(), and an
            // implicit one by its action string.
            if (name.equals(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName())) {
                return started.remove(k);
            }
        }
        return null;
    }

    /** Opens the screen that the app started last of this class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The intent is taken out of the shared list, so the same screen cannot be launched from
        // it twice. A missing one fails at the assert.
        Intent intent = opened(from, screen.getName());
        assertNotNull(intent);
        return launch(screen, intent);
    }

    /** Another screen covers this one: it is paused and stopped. */
    static void stop(Activity activity) {
        // Pause comes before stop, as on a device. idle then runs whatever the screen posted in
        // onPause or onStop.
        controllers.get(activity).pause().stop();
        idle();
    }

    /** The screen comes back to the front. */
    static void restart(Activity activity) {
        controllers.get(activity).restart().resume();
        idle();
    }

    /** The screen is stopped, then destroyed: its sound players are released, one still playing once it ends. */
    static void destroy(Activity activity) throws IllegalAccessException {
        // Stopping first keeps the lifecycle order pause, stop, destroy.
        stop(activity);
        controllers.get(activity).destroy();
        // One simulated second is well past the 100 ms sound length, so a sound still playing has
        // ended and been released before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int sounds = 0;
        // Only fields declared on the screen's own class are seen, private ones included. Each
        // non-null MediaPlayer must be in END, and the field name is the failure message.
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (field.getType() != MediaPlayer.class) continue;
            field.setAccessible(true);
            MediaPlayer sound = (MediaPlayer) field.get(activity);
            if (sound == null) continue;
            assertEquals(field.getName(), ShadowMediaPlayer.State.END, shadowOf(sound).getState());
            sounds++;
        }
        // A screen with no live player field fails here.
        assertTrue(sounds > 0);
    }

    /** The phone turns: the screen handles the change itself and keeps its question. */
    static void turn(Activity activity, int questionView) {
        // Read before the change so that the same question can be compared after it.
        int question = questionId(activity, questionView);
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        // Portrait becomes landscape, and any other orientation becomes portrait.
        turned.orientation = turned.orientation == Configuration.ORIENTATION_PORTRAIT
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        // Width and height in dp swap, so 320 by 640 becomes 640 by 320.
        turned.screenWidthDp = activity.getResources().getConfiguration().screenHeightDp;
        turned.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        ActivityController<?> controller = controllers.get(activity);
        controller.configurationChange(turned);
        idle();
        // Robolectric recreates the activity unless it handles this change itself. assertSame
        // checks that it was not recreated.
        assertSame(activity, controller.get());
        assertEquals(question, questionId(activity, questionView));
    }

    /**
     * performClick runs the view's listener at once. idle then runs what the listener posted.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The app's default preferences, shared by every screen and, in the online tests, by both
     * players.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The screens' time bars are AsyncTasks that sleep in real time: wait for them. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times, 50 ms apart, for about 15 s of real time. Each round idles the
        // looper so results posted by background tasks are applied.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Resource id the ImageView's current drawable was created from. The cast fails for any other
     * view type.
     */
    static int drawable(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Group 1 is the question id and groups 2 and 3 are the addends. For example, "Domanda 12:
     * quanto fa 3 + 4" gives id 12 and right answer 7.
     */
    private static final Pattern QUESTION = Pattern.compile("Domanda (\\d+): quanto fa (\\d+) \\+ (\\d+)");

    private static Matcher question(Activity activity, int questionView) {
        // find, not matches, so other text may surround the question. A text without it fails the
        // test.
        Matcher m = QUESTION.matcher(((TextView) activity.findViewById(questionView)).getText());
        assertTrue(m.find());
        return m;
    }

    /** The id of the placeholder question on screen. */
    static int questionId(Activity activity, int questionView) {
        return Integer.parseInt(question(activity, questionView).group(1));
    }

    /** Taps the button with the right answer to the question on screen, or one with a wrong one. */
    static void answer(Activity activity, int questionView, boolean right, int... buttons) {
        Matcher m = question(activity, questionView);
        String sum = String.valueOf(Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(3)));
        // Clicks the first visible button, in the given order, whose label equals the sum, or
        // differs from it when right is false. Hidden buttons are skipped.
        for (int button : buttons) {
            TextView view = activity.findViewById(button);
            if (view.getVisibility() == View.VISIBLE && view.getText().toString().equals(sum) == right) {
                click(activity, button);
                return;
            }
        }
        throw new AssertionError("no such answer on screen");
    }

    static final int[] PLAY_ANSWERS = {R.id.playBtnAnswer1, R.id.playBtnAnswer2};

    /** The screen that the menu's button with this id opens. */
    static <T extends Activity> T fromMenu(int button, Class<T> screen) {
        // A fresh menu each time, stored so that it can later be stopped or destroyed.
        Start start = launch(Start.class, null);
        click(start, button);
        return next(start, screen);
    }

    /** A single game from the menu's play button, with these settings saved. */
    static Play singleGame(int difficulty, int type, int totalTime) {
        // commit writes before the menu opens, so Play finds these values when created.
        // timeForQuestions is always 13 here.
        prefs().edit().putInt("diffSetted", difficulty).putInt("type", type).putInt("totalTime", totalTime)
                .putInt("timeForQuestions", 13).commit();
        return fromMenu(R.id.btnPlay, Play.class);
    }

    /** Answers the rest of a run right, up to Result. */
    static Result winRun(Play play) {
        // Each pass answers the question on screen right. The loop ends once Play calls finish.
        while (!play.isFinishing()) {
            answer(play, R.id.playQuestionText, true, PLAY_ANSWERS);
        }
        return next(play, Result.class);
    }

    /** Row i of Result's list as "name: points", the points being the win or loss word when shown. */
    static String row(Result result, int i) {
        ListView list = result.findViewById(R.id.listviewResult);
        // getView gets no view to recycle, so the row is built fresh from the adapter.
        View item = list.getAdapter().getView(i, null, list);
        String name = ((TextView) item.findViewById(R.id.txtResultItemName)).getText().toString();
        TextView points = item.findViewById(R.id.txtResultPoint);
        // A hidden points text means the row shows an image instead, so a row reads like "name:
        // Vince (image)".
        return name + ": " + points.getText() + (points.getVisibility() == View.VISIBLE ? "" : " (image)");
    }

    static int rows(Result result) {
        return ((ListView) result.findViewById(R.id.listviewResult)).getAdapter().getCount();
    }
}
