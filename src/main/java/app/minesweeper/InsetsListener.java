package app.minesweeper;

import android.view.View;
import android.view.WindowInsets;

/**
 * Applies the top system-window inset as top padding on the view. All three kinds pad and consume
 * the same way.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * 0 is the About screen, 1 the game screen, and any other value the settings screen.
     */
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        switch (kind) {
            case 0: {
                view.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                // Consuming the insets means child views get no system-window insets after this.
                return insets.consumeSystemWindowInsets();
            }
            case 1: {
                view.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets.consumeSystemWindowInsets();
            }
            default: {
                view.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets.consumeSystemWindowInsets();
            }
        }
    }
}
