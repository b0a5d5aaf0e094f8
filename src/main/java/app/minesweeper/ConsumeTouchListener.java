/*
 * Touch listener that reports every touch as handled, so the view it is set on never passes
 * touches onward.
 */
package app.minesweeper;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Consumes every touch
        return true;
    }
}
