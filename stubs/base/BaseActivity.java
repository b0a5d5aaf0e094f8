// Stand-in for the support library's base activity: a platform Activity whose Up goes through
// onSupportNavigateUp().
package base;

import android.app.Activity;

public class BaseActivity extends Activity {
    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    /** Navigates up as the platform does; a screen may override it. */
    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }
}
