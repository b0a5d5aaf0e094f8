/*
 * Base for the Robolectric UI tests. Before each test it resets the static ApiClient player,
 * scores and achievements. It starts MainActivity through setup and visible, and it plays the
 * board by sending synthetic MotionEvents to the centre of a cell's view in window coordinates.
 * Settings live in the default shared preferences and game state in the minesweeper_prefs file, so
 * subclasses write to these before calling start to pick a level. Timed gestures move the main
 * looper's clock forward with idle, so a hold or a wait lasts exactly the given milliseconds of
 * simulated time.
 */
package com.zenvovex.minesweeper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import api.ApiClient;
import app.minesweeper.Cell;
import players.CgPlayer;

/** Starts the game as a user would and touches it through the window. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    public MainActivity game;

    @Before
    public void resetGameService() {
        ApiClient.player = new CgPlayer("Player");
        ApiClient.scores.clear();
        ApiClient.achievements.clear();
    }

    public static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    public static SharedPreferences gamePrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("minesweeper_prefs", Context.MODE_PRIVATE);
    }

    public MainActivity start() {
        // Each call builds a new activity and overwrites game, so every helper acts on the most
        // recent one.
        game = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        return game;
    }

    /** Starts the custom level with that size and mine count. */
    public MainActivity startCustom(int columns, int rows, int mines) {
        // Difficulty 4 selects the custom level. The sizes are written as strings, so 9 becomes
        // "9". commit is used rather than apply so that the values are written before start runs.
        settings().edit().putString("pref_key_difficulty_list", "4").putString("pref_key_custom_width", "" + columns)
                .putString("pref_key_custom_height", "" + rows).putString("pref_key_custom_mines", "" + mines).commit();
        return start();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public Cell cell(int row, int column) {
        return game.board.cells[row][column];
    }

    public static int image(View view) {
        // Returns the resource id the ImageView's drawable was created from, so tests can compare
        // it with R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    public void touch(View view, int action, long downTime) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // The DOWN and the UP of one press share downTime, so they form one gesture. The point is
        // the view's centre: a 40-pixel cell at (100, 200) is touched at (120, 220).
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                xy[0] + view.getWidth() / 2f, xy[1] + view.getHeight() / 2f, 0);
        game.dispatchTouchEvent(event);
    }

    /** Puts a finger on the cell, holds it for holdMillis, lifts it and waits waitMillis. */
    public void press(int row, int column, long holdMillis, long waitMillis) {
        View view = game.cellImages[row][column];
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down);
        if (holdMillis > 0)
            idle(holdMillis);
        touch(view, MotionEvent.ACTION_UP, down);
        idle(waitMillis);
    }

    public void tap(int row, int column) {
        // The 400 ms wait lets work the game has posted run before the test checks its state.
        press(row, column, 0, 400);
    }

    public void longPress(int row, int column) {
        // A 700 ms hold is longer than the platform's long-press timeout, so the gesture counts as
        // a long press.
        press(row, column, 700, 400);
    }

    public void doubleTap(int row, int column) {
        // The first press waits only 100 ms, so the second tap lands inside the double-tap window.
        press(row, column, 0, 100);
        press(row, column, 0, 400);
    }

    /** Opens every hidden safe cell through the game's own openCell: after the first tap, a win. */
    public void openSafeCells() {
        // Calls openCell directly rather than touching, and only for hidden non-mine cells.
        // revealed is checked again for every cell, so a cell that an earlier call already opened
        // is skipped.
        for (int i = 0; i < game.rows; i++)
            for (int j = 0; j < game.columns; j++)
                if (cell(i, j).value != -1 && !cell(i, j).revealed)
                    game.openCell(i, j);
        idle(100);
    }
}
