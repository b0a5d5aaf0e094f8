/*
 * Checks three display formats: the timer text made from elapsed milliseconds, the remaining-mines
 * counter on a started game, and the game-won dialog's duration.
 */
package com.zenvovex.minesweeper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.minesweeper.GameActivity;
import app.minesweeper.GameWonDialogFragment;

public class RulesTest extends AppTest {
    @Test
    public void timerShowsWholeSecondsInThreeDigits() {
        // Milliseconds are cut down to whole seconds, so 999 ms still reads 000 and 7500 ms reads
        // 007; 1000000 ms is 1000 s, one past three digits, so it shows dashes.
        assertEquals("000", GameActivity.formatTime(999));
        assertEquals("007", GameActivity.formatTime(7500));
        assertEquals("065", GameActivity.formatTime(65000));
        assertEquals("999", GameActivity.formatTime(999999));
        assertEquals("---", GameActivity.formatTime(1000000));
    }

    @Test
    public void counterShowsRemainingMinesInThreeCharacters() {
        start();
        // A negative count keeps its sign in the first of the three characters, so -12 fits but
        // -100 overflows to dashes just as 1000 does.
        String[][] cases = {{"5", "005"}, {"42", "042"}, {"999", "999"}, {"1000", "---"}, {"0", "000"},
                {"-3", "-03"}, {"-12", "-12"}, {"-100", "---"}};
        for (String[] c : cases) {
            game.updateMinesCounter(Integer.parseInt(c[0]));
            assertEquals(c[0], c[1], game.minesCounterView.getText().toString());
        }
    }

    @Test
    public void winTimeIsPaddedAfterTheFirstField() {
        // Only the first field goes unpadded and later fields take two digits: 3723450 ms is 1 h 2
        // min 3.45 s, giving 1:02:03.45.
        assertEquals("0.00", GameWonDialogFragment.formatDuration(0));
        assertEquals("4.05", GameWonDialogFragment.formatDuration(4050));
        assertEquals("1:05.43", GameWonDialogFragment.formatDuration(65430));
        assertEquals("1:02:03.45", GameWonDialogFragment.formatDuration(3723450));
    }
}
