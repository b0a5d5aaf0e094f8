/*
 * Plays the board through simulated touches and checks the cells, images, counters, timer and
 * dialogs that result. The cases are level sizes, the safe first tap and the flood fill, flagging
 * by long press, double tap and flag mode, the loss and win screens, restarting, pausing, and
 * pinch zoom with drag panning. Cell state is read from board.cells and images from the drawable
 * ids of cellImages, so each test checks both the model and the view.
 */
package com.zenvovex.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.minesweeper.GameWonDialogFragment;

public class PlayTest extends AppTest {
    /**
     * Returns the first cell in row-major order that matches both conditions, or fails the test if
     * there is none.
     */
    public int[] find(boolean mine, boolean revealed) {
        for (int i = 0; i < game.rows; i++)
            for (int j = 0; j < game.columns; j++)
                if ((cell(i, j).value == -1) == mine && cell(i, j).revealed == revealed)
                    return new int[]{i, j};
        throw new AssertionError("no such cell");
    }

    @Test
    public void startShowsTheLevelsBoard() {
        start();
        assertEquals(9, game.columns);
        assertEquals(9, game.rows);
        // The counters show three zero-padded digits, so 10 mines appear as 010 and 99 as 099.
        assertEquals("010", game.minesCounterView.getText().toString());
        assertEquals("000", game.gameTimer.getText().toString());
        assertEquals(81, game.cellImages.length * game.cellImages[0].length);
        // Difficulty 3 gives a 16 by 30 board with 99 mines.
        settings().edit().putString("pref_key_difficulty_list", "3").commit();
        start();
        // portrait puts the longer side along the screen's height
        assertEquals(16, game.columns);
        assertEquals(30, game.rows);
        assertEquals("099", game.minesCounterView.getText().toString());
    }

    @Test
    public void firstTapIsSafeAndFloodFillsZeros() {
        start();
        tap(4, 4);
        int mines = 0;
        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++) {
                if (cell(i, j).value == -1) {
                    mines++;
                    assertFalse(cell(i, j).revealed);
                    continue;
                }
                // Counts the mines among the up to eight in-bounds neighbours and requires the
                // cell's value to equal that count, so every number on the board is checked.
                int around = 0;
                for (int k = i - 1; k <= i + 1; k++)
                    for (int p = j - 1; p <= j + 1; p++)
                        if (k >= 0 && k < 9 && p >= 0 && p < 9 && (k != i || p != j) && cell(k, p).value == -1)
                            around++;
                assertEquals(around, cell(i, j).value);
                // every neighbour of an opened zero is opened too
                if (cell(i, j).revealed && cell(i, j).value == 0)
                    for (int k = Math.max(0, i - 1); k <= Math.min(8, i + 1); k++)
                        for (int p = Math.max(0, j - 1); p <= Math.min(8, j + 1); p++)
                            assertTrue(cell(k, p).revealed);
            }
        assertEquals(10, mines);
        // The tapped cell has value 0, so none of its neighbours is a mine.
        assertEquals(0, cell(4, 4).value);
        assertEquals(R.drawable.ic_tc, image(game.cellImages[4][4]));
        assertFalse(game.gameOver);
    }

    @Test
    public void longPressFlagsAndUnflags() {
        start();
        longPress(2, 3);
        assertTrue(cell(2, 3).flagged);
        assertEquals(R.drawable.ic_tc_flag, image(game.cellImages[2][3]));
        // A flag takes one from the counter, so 010 becomes 009, and removing the flag puts it
        // back.
        assertEquals("009", game.minesCounterView.getText().toString());
        longPress(2, 3);
        assertFalse(cell(2, 3).flagged);
        assertEquals("010", game.minesCounterView.getText().toString());
    }

    @Test
    public void doubleTapFlags() {
        start();
        // Two quick taps place a flag rather than opening the cell.
        doubleTap(2, 3);
        assertTrue(cell(2, 3).flagged);
        assertFalse(cell(2, 3).revealed);
    }

    @Test
    public void tapOnAFlagLeavesAMarkerThenTheTile() {
        start();
        longPress(0, 0);
        // A tap on a flagged cell removes the flag, sets flagRemoved and restores the counter. A
        // second tap only clears the marker, and the cell still stays closed.
        tap(0, 0);
        assertFalse(cell(0, 0).flagged);
        assertTrue(cell(0, 0).flagRemoved);
        assertEquals(R.drawable.ic_tc_unflagged, image(game.cellImages[0][0]));
        assertEquals("010", game.minesCounterView.getText().toString());
        tap(0, 0);
        assertFalse(cell(0, 0).flagRemoved);
        assertFalse(cell(0, 0).revealed);
        assertEquals(R.drawable.ic_tc_blank, image(game.cellImages[0][0]));
    }

    @Test
    public void flagModeSwapsTapAndLongPress() {
        start();
        // The toggle is ClickHandler kind 5. It saves the mode and changes the unrevealed image,
        // and from then on a tap flags and a long press opens.
        game.findViewById(R.id.bigFlagToggle).performClick();
        assertTrue(game.bigFlags);
        assertTrue(gamePrefs().getBoolean("bigFlagSet", false));
        assertEquals(R.drawable.key_for_display_small_flags, image(game.bigFlagToggle));
        assertEquals(R.drawable.ic_tc_mine_small_flag, image(game.cellImages[0][0]));
        tap(0, 0);
        assertTrue(cell(0, 0).flagged);
        longPress(4, 4);
        assertTrue(cell(4, 4).revealed);
        // the mode is kept for the next start, and switches back
        start();
        assertTrue(game.bigFlags);
        game.findViewById(R.id.bigFlagToggle).performClick();
        assertFalse(gamePrefs().getBoolean("bigFlagSet", true));
        assertEquals(R.drawable.ic_tc_blank, image(game.cellImages[0][0]));
    }

    @Test
    public void lossShowsUnflaggedMinesAndMarksOnlyWrongFlags() {
        // 71 mines on 9x9 leave the 3x3 block of the first tap and one more cell safe
        startCustom(9, 9, 71);
        tap(4, 4);
        // The only hidden non-mine cell left. Flagging it makes a wrong flag for the loss screen
        // to mark.
        int[] safe = find(false, false);
        longPress(safe[0], safe[1]);
        // A mine with a correct flag, which must keep its flag image after the loss.
        int[] flaggedMine = find(true, false);
        longPress(flaggedMine[0], flaggedMine[1]);
        // the last unflagged mine, as the one safe cell may lie anywhere
        int[] hit = null;
        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++)
                if (cell(i, j).value == -1 && !cell(i, j).flagged)
                    hit = new int[]{i, j};
        tap(hit[0], hit[1]);
        // Right after the hit, the face tag and the exploded image are already set and the game
        // count is already stored. gameOver and the toast come only after the 200 ms wait.
        assertEquals("smiley4", game.smileyButton.getTag());
        assertEquals(R.drawable.ic_tc_mine_exploded, image(game.cellImages[hit[0]][hit[1]]));
        assertEquals(1, gamePrefs().getInt("gameCount", 0));
        idle(200);
        assertTrue(game.gameOver);
        assertEquals("Game over", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.flag_wrong, image(game.cellImages[safe[0]][safe[1]]));
        assertEquals(R.drawable.ic_tc_flag, image(game.cellImages[flaggedMine[0]][flaggedMine[1]]));
        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++)
                if (cell(i, j).value == -1 && !cell(i, j).flagged && (i != hit[0] || j != hit[1]))
                    assertEquals(R.drawable.ic_tc_mine, image(game.cellImages[i][j]));
        // opened numbers stay as they are
        assertNotEquals(R.drawable.flag_wrong, image(game.cellImages[3][3]));
        // the lost face is pressed as the mine face
        View smiley = game.smileyButton;
        long down = SystemClock.uptimeMillis();
        smiley.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(R.drawable.smiley_mine_pressed, image(smiley));
    }

    @Test
    public void winShowsTheDialogAndPlayAgainRestarts() {
        start();
        tap(4, 4);
        openSafeCells();
        assertTrue(game.gameOver);
        assertEquals("smiley3", game.smileyButton.getTag());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message starts with Time: followed by the game's time.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Time: "));
        // the won face is pressed as the glasses face
        long down = SystemClock.uptimeMillis();
        game.smileyButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(R.drawable.smiley_glasses_pressed, image(game.smileyButton));
        shadowOf(game).clearNextStartedActivities();
        // Neutral shares through a chooser and negative closes the dialog, and both leave gameOver
        // true. Only positive restarts: firstMove is set again, the tapped cell is hidden and the
        // timer reads 000.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(10);
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(game.gameOver);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(game.gameOver);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(game.gameOver);
        assertTrue(game.firstMove);
        assertFalse(cell(4, 4).revealed);
        assertEquals("000", game.gameTimer.getText().toString());
        // without arguments the time shows as unknown
        new GameWonDialogFragment().show(game.getFragmentManager(), "noArguments");
        idle(10);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Time: ?"));
    }

    @Test
    public void smileyRestartsTheGame() {
        start();
        tap(4, 4);
        longPress(0, 0);
        // The face resets the cells, the flags and the counter without a dialog, and the next
        // first tap is again safe with value 0.
        game.smileyButton.performClick();
        assertFalse(cell(4, 4).revealed);
        assertFalse(cell(0, 0).flagged);
        assertEquals(R.drawable.ic_tc_blank, image(game.cellImages[4][4]));
        assertEquals("010", game.minesCounterView.getText().toString());
        assertEquals("smiley1", game.smileyButton.getTag());
        tap(4, 4);
        assertEquals(0, cell(4, 4).value);
    }

    // The game reads System.currentTimeMillis: instrumented, it follows the test's clock.
    @Test
    @Config(instrumentedPackages = "app.minesweeper")
    public void timerRunsFromTheFirstTapAndPausesInTheBackground() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        game = controller.get();
        // the window is shown, so the chronometer ticks
        game.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Three seconds before the first tap leave the timer at 000, so timing starts with the
        // first move.
        idle(3000);
        assertEquals("000", game.gameTimer.getText().toString());
        tap(4, 4);
        idle(2000);
        // Two seconds after the tap the timer shows 002: whole seconds, padded to three digits.
        assertEquals("002", game.gameTimer.getText().toString());
        // Pausing sets startTime to 0 and keeps at least the 2000 ms played in elapsedMillis. The
        // five seconds in the background are not counted, so elapsedMillis is the same after
        // resume while startTime is set again.
        controller.pause();
        assertEquals(0, game.startTime, 0);
        long played = game.elapsedMillis;
        assertTrue(played >= 2000);
        idle(5000);
        controller.resume();
        assertNotEquals(0, game.startTime, 0);
        assertEquals(played, game.elapsedMillis);
    }

    /**
     * Builds an event with one or two pointers on the line y = 700, centred on x = 360 and span
     * apart. A span of 400 puts them at x 160 and 560, and a single pointer sits at 160.
     */
    public MotionEvent pinch(long down, int action, int pointers, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int p = 0; p < pointers; p++) {
            properties[p] = new MotionEvent.PointerProperties();
            properties[p].id = p;
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].x = 360 + (p == 0 ? -span : span) / 2;
            coords[p].y = 700;
        }
        // The trailing arguments are metaState 0, buttonState 0, x and y precision 1, and then
        // deviceId, edgeFlags, source and flags all 0.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsAndDragPans() {
        start();
        int size = game.cellSize;
        long down = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_DOWN, 1, 400));
        // Pointer index 1 is shifted into the action's pointer-index bits, so the event reports
        // the second finger going down.
        game.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 400));
        // The span grows from 400 to 800 in steps of 50, doubling the distance between the
        // fingers, so the cell size is expected to grow but at most double.
        for (int span = 450; span <= 800; span += 50) {
            idle(20);
            game.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, 2, span));
        }
        game.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 800));
        game.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_UP, 1, 800));
        assertTrue(game.cellSize > size && game.cellSize <= 2 * size);
        // The new size is saved as currentCellSize and applied as the layout width of the cell
        // views.
        assertEquals(game.cellSize, gamePrefs().getInt("currentCellSize", 0));
        assertEquals(game.cellSize, game.cellImages[0][0].getLayoutParams().width);
        idle(100);
        down = SystemClock.uptimeMillis();
        // A one-finger drag from (600, 900) moves up and to the left by 60 pixels a step, 300 in
        // all, ending at (300, 600); both scroll views must move forward.
        for (int step = 0; step <= 5; step++) {
            MotionEvent move = MotionEvent.obtain(down, SystemClock.uptimeMillis(), step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 600 - 60 * step, 900 - 60 * step, 0);
            game.dispatchTouchEvent(move);
            idle(20);
        }
        assertTrue(game.boardScroll.getScrollY() > 0);
        assertTrue(game.boardHorizontalScroll.getScrollX() > 0);
    }
}
