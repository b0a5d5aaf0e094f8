// Stand-in for the game service SDK's initialisation.
package playgames;

import android.content.Context;

public final class PlayGamesInit {
    public static boolean initialized;
    public static Context context;

    public static void initialize(Context context) {
        PlayGamesInit.context = context.getApplicationContext();
        initialized = true;
    }

    public static Object current() {
        return context;
    }
}
