/*
 * Plays two-player online games between screens in one process. Each player is a PlayInternet
 * reached by signing in on a new menu, and the service's own screens are answered by handing
 * results back to the activity that started them. Helpers build quick matches and invitations up
 * to both waiting rooms; then the winner answers every question right and both Result screens are
 * read. The tests check who wins when one player finishes or leaves, what is saved and unlocked,
 * and that an invitation can be taken from the menu, a dialog or the inbox.
 */
package it.rendavia.championnext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineTest extends AppHost {

    private static final int[] ANSWERS = {R.id.btnAnswer1, R.id.btnAnswer2};

    /** One phone: a new account signs in from the menu's prompt, then the internet button. */
    private static PlayInternet player() {
        // signOut on a throwaway menu leaves no one signed in, so the next menu shows the sign-in
        // window.
        launch(Start.class, null).signOut();
        Start start = launch(Start.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowOk).performClick();
        idle();
        // Now signed in, StartInternetClickListener opens PlayInternet directly.
        click(start, R.id.btnPlayInternet);
        return next(start, PlayInternet.class);
    }

    /** The service's screen that the player opened last, answered as that screen would. */
    private static void answerScreen(Activity player, String action, int result, Intent data) {
        // The newest intent with this action is taken, so each service screen is answered once.
        Intent screen = opened(player, action);
        assertNotNull(screen);
        // Delivers the result to onActivityResult as if that screen had closed with it.
        shadowOf(player).receiveResult(screen, result, data);
        idle();
    }

    /** Both are in a full room: the waiting rooms let them in, the one who sends the questions last. */
    private static void meet(PlayInternet receiver, PlayInternet sender) throws Exception {
        // The receiver is let in first and the sender last. After that, both must show the same
        // question id.
        answerScreen(receiver, "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", Activity.RESULT_OK, null);
        answerScreen(sender, "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", Activity.RESULT_OK, null);
        assertEquals(questionId(sender, R.id.playInternetTxtQuestion), questionId(receiver, R.id.playInternetTxtQuestion));
        // hasOpponent may be set only after the rooms open, so it is polled instead of checked
        // once.
        waitFor(() -> sender.hasOpponent && receiver.hasOpponent);
    }

    /** The winner answers the rest right; both players' Result screens follow. */
    private static Result[] finish(PlayInternet winner, PlayInternet loser) {
        // Only the winner is driven. The loser must reach Result by itself.
        while (!winner.isFinishing()) {
            answer(winner, R.id.playInternetTxtQuestion, true, ANSWERS);
        }
        Result won = next(winner, Result.class);
        // Index 0 holds the winner's Result, index 1 the loser's.
        return new Result[] {won, next(loser, Result.class)};
    }

    /** Two players ask for a quick match and play: the first one draws the questions. */
    private static PlayInternet[] quickMatch() throws Exception {
        PlayInternet first = player();
        PlayInternet second = player();
        click(first, R.id.playInternetBtnQuick);
        click(second, R.id.playInternetBtnQuick);
        // The first to ask is passed as the sender, so it draws the questions.
        meet(second, first);
        return new PlayInternet[] {first, second};
    }

    /** The inviter picks the invited player in the service's opponent picker. */
    private static void invite(PlayInternet inviter, PlayInternet invited) {
        ArrayList<String> players = new ArrayList<>();
        // The id comes from the service through the invited player's own client, as the picker
        // would report it.
        players.add(Games.Players.getCurrentPlayerId(invited.getApiClient()));
        click(inviter, R.id.btnInvitePlayer);
        answerScreen(inviter, "com.google.android.gms.games.SHOW_SELECT_OPPONENTS", Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("players", players));
    }

    /** A second player goes back to the menu and is invited there: the menu opens PlayInternet. */
    private static PlayInternet invitedOnTheMenu(PlayInternet inviter) {
        PlayInternet invited = player();
        // The invited player goes back to the menu before the invitation is sent, so the menu
        // receives it.
        click(invited, R.id.btnMainGame);
        Start menu = next(invited, Start.class);
        invite(inviter, invited);
        // The invitation dialog then shows on this newly opened PlayInternet.
        return next(menu, PlayInternet.class);
    }

    @Test
    public void quickMatchPlayersMeetSeeEachOtherAndTheFirstToFinishWins() throws Exception {
        PlayInternet[] players = quickMatch();
        PlayInternet first = players[0];
        PlayInternet second = players[1];
        assertEquals(second.getApiClient().getDisplayName(), ((TextView) first.findViewById(R.id.playInternetTxtPlayerVs)).getText().toString());

        answer(second, R.id.playInternetTxtQuestion, true, ANSWERS);
        // One right answer from the second player must change the first player's marker for that
        // answer away from pointav.
        waitFor(() -> drawable(first, R.id.ans1Play2) != R.drawable.pointav);
        // Rotating mid-game must keep the running question.
        turn(second, R.id.playInternetTxtQuestion);
        Result[] results = finish(second, first);
        String firstName = first.getApiClient().getDisplayName();
        String secondName = second.getApiClient().getDisplayName();
        // Both screens list the winner on row 0, each with the points text replaced by an image.
        assertEquals(secondName + ": Vince (image)", row(results[0], 0));
        assertEquals(firstName + ": Perde (image)", row(results[0], 1));
        assertEquals(secondName + ": Vince (image)", row(results[1], 0));
        assertEquals(firstName + ": Perde (image)", row(results[1], 1));
        // Both players write the same default preferences in this process, and the totals after
        // the match are one game and one win.
        assertEquals(1, prefs().getInt("numWins", 0));
        assertEquals(1, prefs().getInt("numGames", 0));
        // The Games intents carry unlocked achievements and best scores as extras. The winner has
        // the online-win achievement and a multiplayer best of 1.
        assertTrue(Games.Achievements.getAchievementsIntent(second.getApiClient()).getStringArrayListExtra("unlocked")
                .contains(second.getString(R.string.achievement_vinci_una_partita_online)));
        HashMap<?, ?> best = (HashMap<?, ?>) Games.Leaderboards.getAllLeaderboardsIntent(second.getApiClient()).getSerializableExtra("best");
        assertEquals(1L, best.get(second.getString(R.string.leaderboard_multiplayer)));
        // Destroying both screens also checks that all their sound players end up released.
        destroy(first);
        destroy(second);
    }

    @Test
    public void aPlayerWhoLeavesHandsTheWinToTheOther() throws Exception {
        PlayInternet[] players = quickMatch();
        PlayInternet first = players[0];
        PlayInternet second = players[1];
        // Stopping the second screen counts as leaving, and the first then opens Result on its own
        // as the winner.
        stop(second);
        Result result = next(first, Result.class);
        assertEquals(first.getApiClient().getDisplayName() + ": Vince (image)", row(result, 0));
        second.opponentWaitTask.cancel(true);
    }

    @Test
    public void anInvitationReachesTheMenuIsAcceptedAndPlayed() throws Exception {
        PlayInternet inviter = player();
        PlayInternet accepting = invitedOnTheMenu(inviter);
        // The invitation arrives as a dialog whose message ends with the inviter's name and " ?".
        Dialog invitation = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) invitation.findViewById(R.id.txtWindowMessage)).getText().toString()
                .endsWith(inviter.getApiClient().getDisplayName() + " ?"));
        invitation.findViewById(R.id.btnWindowOk).performClick();
        idle();
        // The accepting player is let in first, and the inviter sends the questions.
        meet(accepting, inviter);
        Result[] results = finish(inviter, accepting);
        // results[1] is the accepting player's Result, and its first row is the inviter.
        assertEquals(inviter.getApiClient().getDisplayName() + ": Vince (image)", row(results[1], 0));
    }

    @Test
    public void aPlayerOpenedByAnInvitationCanDrawTheQuestionsOfAQuickMatch() throws Exception {
        PlayInternet declining = invitedOnTheMenu(player());
        // Declining leaves this player on PlayInternet, free to ask for a quick match.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowCancel).performClick();
        click(declining, R.id.playInternetBtnQuick);
        PlayInternet second = player();
        click(second, R.id.playInternetBtnQuick);
        // The player who arrived by invitation is the sender, so it draws the questions.
        meet(second, declining);
        Result[] results = finish(second, declining);
        String winner = second.getApiClient().getDisplayName() + ": Vince (image)";
        String loser = declining.getApiClient().getDisplayName() + ": Perde (image)";
        // Both rows are compared at once on each screen, winner first.
        assertEquals(winner + loser, row(results[0], 0) + row(results[0], 1));
        assertEquals(winner + loser, row(results[1], 0) + row(results[1], 1));
    }

    @Test
    public void anInvitationCanBeAcceptedFromTheInbox() throws Exception {
        PlayInternet inviter = player();
        PlayInternet invited = player();
        invite(inviter, invited);
        // The dialog is dismissed, yet the invitation stays open for the inbox.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowCancel).performClick();

        click(invited, R.id.btnShowInvite);
        Intent inbox = opened(invited, "com.google.android.gms.games.SHOW_INVITATIONS");
        ArrayList<Invitation> open = inbox.getParcelableArrayListExtra("invitations");
        // The inbox intent carries the open invitations, and exactly one is expected.
        assertEquals(1, open.size());
        // Choosing the invitation returns it in the invitation extra, which accepts it.
        shadowOf(invited).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra("invitation", open.get(0)));
        idle();
        meet(invited, inviter);
        Result[] results = finish(invited, inviter);
        // results[1] is the inviter's Result, and the player who accepted from the inbox wins.
        assertEquals(invited.getApiClient().getDisplayName() + ": Vince (image)", row(results[1], 0));
    }
}
