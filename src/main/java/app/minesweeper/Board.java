/*
 * Holds a board's size, cell grid and mine count; the constructor sets only the sizes, leaving
 * cells null and mines zero.
 */
package app.minesweeper;

/**
 * The game board: the column and row counts, the cells as Cell[rows][columns] and the mine count.
 */
public final class Board {
    public int columns;
    public int rows;
    public Cell[][] cells;
    public int mines;

    public Board(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }
}
