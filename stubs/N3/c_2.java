// Stand-in for a library helper of AppHelper.isCallerInstantApp.
package N3;

import android.os.Build;

public final class c_2 {
    /** Whether the platform is at least Android O. */
    public static boolean q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
