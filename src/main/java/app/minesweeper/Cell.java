/*
 * Holds one board square's value and its flagged, revealed and flagRemoved marks.
 */
package app.minesweeper;

public final class Cell {
    // -1 for a mine
    public int value;
    public boolean flagged;
    public boolean revealed;
    public boolean flagRemoved;
}
