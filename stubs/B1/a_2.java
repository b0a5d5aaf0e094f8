// Stand-in for a library helper of AppHelper.isCallerInstantApp: the platform answers.
package B1;

import android.content.Context;

public final class a_2 {
    /** Whether this app runs as an instant app. */
    public static boolean i(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
