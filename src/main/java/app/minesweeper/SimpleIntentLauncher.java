/*
 * Starts the Intent a successful task returns from the stored GameActivity, expecting a result
 * under request code 5001; a failed task does nothing.
 */
package app.minesweeper;

import android.content.Intent;

import tasks.FailureListener;
import tasks.SuccessListener;

public final class SimpleIntentLauncher implements SuccessListener, FailureListener {

    public SimpleIntentLauncher(GameActivity activity){
        this.activity = activity;
    }
    public final GameActivity activity;

    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public final void onSuccess(Object data) {
        Intent intent = (Intent)data;
        activity.startActivityForResult(intent, 5001);
    }
}
