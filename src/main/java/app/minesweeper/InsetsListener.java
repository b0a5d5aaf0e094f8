package app.minesweeper;

import android.preference.Preference;
import android.view.View;
import android.view.WindowInsets;

import com.zenvovex.minesweeper.AboutActivity;
import com.zenvovex.minesweeper.SettingsActivity;

/**
 * Applies the top system-window inset as top padding on the view. kind only selects which screen
 * class gets initialized first; all three cases pad and consume the same way.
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
        // Each case first reads a static field of the screen's class, which makes sure that class is initialized.
        switch (kind) {
            case 0: {
                int defaultValue = AboutActivity.DEFAULT_VALUE;
                view.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                // Consuming the insets means child views get no system-window insets after this.
                return insets.consumeSystemWindowInsets();
            }
            case 1: {
                int touchFlag = GameActivity.touchFlag;
                view.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets.consumeSystemWindowInsets();
            }
            default: {
                Preference customWidthPreference = SettingsActivity.customWidthPreference;
                view.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets.consumeSystemWindowInsets();
            }
        }
    }
}
