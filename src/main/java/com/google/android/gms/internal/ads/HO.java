package com.google.android.gms.internal.ads;

/**
 * The game board: a is the column count, b the row count, c the cells as Cell[rows][columns] and
 * d the mine count.
 */
public final class HO {
    public int a;
    public int b;
    public Object c;
    public int d;

    public HO(int columns, int rows) {
        this.a = columns;
        this.b = rows;
    }
}
