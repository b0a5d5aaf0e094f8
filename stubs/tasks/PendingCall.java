// Stand-in for the game service SDK's task, as its callers see it.
package tasks;

import android.app.Activity;

public interface PendingCall {
    PendingCall onResult(Activity activity, CompleteListener listener);

    PendingCall onComplete(CompleteListener listener);
}
