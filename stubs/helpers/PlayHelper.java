// Stand-in for the game service SDK's entry points.
package helpers;

import api.ApiClient;
import playgames.PlayGamesInit;

public final class PlayHelper {
    public static void checkState(String message, boolean state) {
        if (!state)
            throw new IllegalStateException(message);
    }

    /** A client whose inner client serves the calls. */
    public static ApiClient getLeaderboardsClient() {
        return new ApiClient(U1.h_2.a(PlayGamesInit.current()));
    }
}
