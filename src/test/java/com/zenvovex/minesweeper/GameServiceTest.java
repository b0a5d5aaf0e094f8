/*
 * Checks how the game uses the static ApiClient. The cases are sign-in and the status line, the
 * score and achievements sent on a win, the reward for each level, the screens started from
 * buttons and menu items, and the achievement badges. Each test changes the settings or the
 * ApiClient state and then starts MainActivity; AppTest resets ApiClient before every test.
 * Service screens are started for a result, and started() reads them back one at a time and checks
 * request code 5001.
 */
package com.zenvovex.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import achievements.AchievementInfo;
import api.ApiClient;
import players.CgPlayer;

public class GameServiceTest extends AppTest {
    /**
     * The round-count achievements a win advances. A first win leaves each at one step and a
     * second win at two.
     */
    static final int[] ROUNDS = {R.string.achievement_1_round, R.string.achievement_10_round,
            R.string.achievement_20_round, R.string.achievement_100_round, R.string.achievement_200_round,
            R.string.achievement_500_round, R.string.achievement_10_times};

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    int visibility(int id) {
        return game.findViewById(id).getVisibility();
    }

    /** Taps (1, 1) through the window, waits, then opens the rest. */
    void win(long waitMillis) {
        // The real tap comes first, so openSafeCells reads the board as it is after the first
        // move.
        tap(1, 1);
        assertTrue(cell(1, 1).revealed);
        // This wait falls between the first tap and the final opened cell, so with the
        // instrumented clock it adds to the measured time.
        idle(waitMillis);
        openSafeCells();
    }

    /** Pops the next Intent started for a result, checking its request code 5001. */
    Intent started() {
        // Pops the oldest intent started for a result; it returns null once none are left, which
        // tests use to show that no further screen was started.
        IntentForResult next = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(5001, next.requestCode);
        return next.intent;
    }

    @Test
    public void signInShowsStatusLineAndAchievements() {
        start();
        // With default settings and the player that AppTest sets, sign-in succeeds and exactly one
        // achievements screen is started.
        assertTrue(game.signedIn);
        assertEquals(View.VISIBLE, visibility(R.id.status_line));
        assertEquals("Level (9x9):", ((TextView) game.findViewById(R.id.difficulty_view)).getText().toString());
        assertEquals(ApiClient.SHOW_ACHIEVEMENTS, started().getAction());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void statusLineOffOrServicesOff() {
        settings().edit().putBoolean("pref_key_play_status_line", false).commit();
        start();
        assertTrue(game.signedIn);
        assertEquals(View.GONE, visibility(R.id.status_line));
        // Clears the intents from the first start, so the null check below sees only those of the
        // second activity.
        shadowOf(game).clearNextStartedActivities();

        settings().edit().putBoolean("pref_key_play_status_line", true)
                .putBoolean("pref_key_play_services", false).commit();
        start();
        assertFalse(game.signedIn);
        assertEquals(View.GONE, visibility(R.id.status_line));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    // The game reads System.currentTimeMillis: instrumented, it follows the test's clock.
    @Test
    @Config(instrumentedPackages = "app.minesweeper")
    public void winSubmitsBestTimeAddsRewardAndShowsPoints() {
        String board = str(R.string.leaderboard_beginner_level);
        start();
        // The 1000 ms wait makes the first win last at least a second, giving a slow score for the
        // second win to beat.
        win(1000);
        long slow = game.elapsedMillis;
        assertTrue(slow >= 1000);
        assertEquals(Long.valueOf(slow), ApiClient.scores.get(board));
        for (int id : ROUNDS)
            assertEquals(1, ApiClient.achievements.get(str(id)).getCurrentSteps());
        String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertTrue(message, message.contains(str(R.string.dialog_message2) + 1));

        start();
        // The second win has no wait, so it is faster and replaces the stored best score, and each
        // round achievement reaches two steps.
        win(0);
        assertTrue(game.elapsedMillis < slow);
        assertEquals(Long.valueOf(game.elapsedMillis), ApiClient.scores.get(board));
        for (int id : ROUNDS)
            assertEquals(2, ApiClient.achievements.get(str(id)).getCurrentSteps());
    }

    @Test
    public void rewardDependsOnLevel() {
        // Each row is difficulty, width, height, mines and the expected reward. The custom sizes
        // are written every time, but only the difficulty 4 rows give different rewards for
        // different sizes: 16x16 with 40 mines gives 5, and 5x5 with 1 mine gives 1.
        String[][] levels = {{"1", "9", "9", "10", "2"}, {"2", "9", "9", "10", "5"}, {"3", "9", "9", "10", "15"},
                {"4", "16", "16", "40", "5"}, {"4", "5", "5", "1", "1"}};
        for (String[] level : levels) {
            // Clearing the achievements for each level makes every reward count from zero.
            ApiClient.achievements.clear();
            settings().edit().putString("pref_key_difficulty_list", level[0]).putString("pref_key_custom_width", level[1])
                    .putString("pref_key_custom_height", level[2]).putString("pref_key_custom_mines", level[3]).commit();
            start();
            win(0);
            int reward = Integer.parseInt(level[4]);
            // The level string is passed as the assertion message, so a failure names the level.
            assertEquals(level[0], reward, ApiClient.achievements.get(str(R.string.achievement_1_round)).getCurrentSteps());
            assertEquals(level[0], reward, ApiClient.achievements.get(str(R.string.achievement_10_times)).getCurrentSteps());
        }
    }

    @Test
    public void buttonsAndMenuStartServiceScreens() {
        start();
        // The sign-in screen must be taken off first, or every started() below would return it
        // instead.
        started(); // the achievements screen shown at sign-in
        Menu menu = shadowOf(game).getOptionsMenu();
        assertTrue(menu.findItem(R.id.show_achievements).isVisible());
        assertFalse(menu.findItem(R.id.activateCloud).isVisible());

        game.findViewById(R.id.buttonAch).performClick();
        assertEquals(ApiClient.SHOW_ACHIEVEMENTS, started().getAction());
        shadowOf(game).clickMenuItem(R.id.show_achievements);
        assertEquals(ApiClient.SHOW_ACHIEVEMENTS, started().getAction());
        game.findViewById(R.id.buttonLeaderboard).performClick();
        Intent leaderboard = started();
        assertEquals(ApiClient.SHOW_LEADERBOARD, leaderboard.getAction());
        assertEquals(str(R.string.leaderboard_beginner_level), leaderboard.getStringExtra("leaderboardId"));
        shadowOf(game).clickMenuItem(R.id.show_leaders);
        assertEquals(ApiClient.SHOW_ALL_LEADERBOARDS, started().getAction());

        // On the custom level the leaderboard button opens all leaderboards rather than a single
        // one.
        settings().edit().putString("pref_key_difficulty_list", "4").commit();
        start();
        // A new start shows the sign-in achievements screen again, and it has to be taken off
        // before the button's intent can be read.
        started();
        game.findViewById(R.id.buttonLeaderboard).performClick();
        assertEquals(ApiClient.SHOW_ALL_LEADERBOARDS, started().getAction());
    }

    @Test
    public void withoutPlayerNothingSignsInAndButtonsDoNothing() {
        // A null player makes sign-in fail and hides the service menu items while showing the
        // cloud item. All four service buttons and menu items then start nothing.
        ApiClient.player = null;
        start();
        assertFalse(game.signedIn);
        assertEquals(View.GONE, visibility(R.id.status_line));
        Menu menu = shadowOf(game).getOptionsMenu();
        assertFalse(menu.findItem(R.id.show_achievements).isVisible());
        assertTrue(menu.findItem(R.id.activateCloud).isVisible());
        game.findViewById(R.id.buttonAch).performClick();
        game.findViewById(R.id.buttonLeaderboard).performClick();
        shadowOf(game).clickMenuItem(R.id.show_achievements);
        shadowOf(game).clickMenuItem(R.id.show_leaders);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void loadedAchievementsShowBadgesAndSteps() {
        int[] ids = {R.string.achievement_noob, R.string.achievement_skilled, R.string.achievement_brilliant,
                R.string.achievement_incorruptible, R.string.achievement_readme, R.string.achievement_maths,
                R.string.achievement_impatient};
        int[] badges = {R.id.imageNoob, R.id.imageSkilled, R.id.imageBrilliant, R.id.imageUncorruptible,
                R.id.imageReadme, R.id.imageMaths, R.id.imageImPatient};
        // In round k, only achievement k gets 0 as its second constructor argument, and the others
        // get 1. Each achievement gets b + 1 steps. Only badge k is expected to be visible.
        for (int k = 0; k < ids.length; k++) {
            for (int b = 0; b < ids.length; b++) {
                String id = str(ids[b]);
                ApiClient.achievements.put(id, new AchievementInfo(id, b == k ? 0 : 1, b + 1));
            }
            // The first round starts the activity, and later rounds reload on the same activity,
            // so the badges must update in place.
            if (k == 0)
                start();
            else
                game.loadAchievements();
            for (int b = 0; b < badges.length; b++)
                assertEquals(k + "/" + b, b == k ? View.VISIBLE : View.GONE, visibility(badges[b]));
        }
        // The impatient achievement has index 6, so it was given 6 + 1 = 7 steps.
        assertEquals("7", ((TextView) game.findViewById(R.id.impatient_steps)).getText().toString());
    }

    @Test
    public void playerNameShownOnceLevelHasScore() {
        ApiClient.player = new CgPlayer("Ann");
        start();
        // With no score on this level the player_name placeholder is shown. Once the beginner
        // board has a score, the player's own name replaces it.
        assertEquals(str(R.string.player_name), ((TextView) game.findViewById(R.id.playerName)).getText().toString());

        ApiClient.scores.put(str(R.string.leaderboard_beginner_level), 9000L);
        start();
        assertEquals("Ann", ((TextView) game.findViewById(R.id.playerName)).getText().toString());
    }
}
