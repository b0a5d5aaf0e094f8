/*
 * When a task succeeds, casts its result to an Intent and starts it from the held GameActivity
 * with request code 5001; a failure is ignored.
 */
package app.minesweeper;

import android.content.Intent;

import tasks.FailureListener;
import tasks.SuccessListener;

public final class IntentLauncher implements FailureListener, SuccessListener {

    public IntentLauncher(GameActivity activity, int kind){
        this.activity = activity;
    }
    public final GameActivity activity;

    @Override
    public final void onSuccess(Object data) {
        Intent intent = (Intent)data;
        activity.startActivityForResult(intent, 5001);
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
