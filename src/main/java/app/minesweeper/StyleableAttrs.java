/*
 * Holds two theme attribute ids, colorContent followed by colorConsole.
 */
package app.minesweeper;

import com.zenvovex.minesweeper.R;

public abstract class StyleableAttrs {
    public static final int[] themeAttrs = {R.attr.colorContent, R.attr.colorConsole};
}
