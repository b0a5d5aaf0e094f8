/*
 * Records touches on board cells for the owning GameActivity without consuming them. The owner is
 * cast only for kind 2, so other kinds leave it unused and do nothing.
 */
package widget;

import android.view.MotionEvent;
import android.view.View;

import app.minesweeper.GameActivity;

/**
 * Kind 2 sits on every cell of the board: it records the touched cell as touchedView and returns
 * false, so the touch goes on to the board and to GameActivity.onTouchEvent.
 */
public final class ModeTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public ModeTouchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Any other kind neither records the touch nor consumes it.
        if (kind == 2) {
            ((GameActivity) owner).touchedView = view;
        }
        return false;
    }
}
