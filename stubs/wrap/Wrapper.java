// Stand-in for the support library's gesture detector wrapper (kind 0) and, through m2.c_2, for
// the game service's achievements client.
package wrap;

import android.content.Context;
import android.view.GestureDetector;

import api.ApiClient;
import playgames.IncrementAchievementRequest;

public class Wrapper {
    public Object inner;

    public Wrapper(Object context, Object arg, int kind) {
        inner = kind == 0 ? new GestureDetector((Context) context, (GestureDetector.OnGestureListener) arg) : arg;
    }

    /** Adds steps to an achievement through the client held in inner. */
    public void incrementAchievement(int steps, String id) {
        ((ApiClient) inner).call(new IncrementAchievementRequest(id, steps));
    }
}
