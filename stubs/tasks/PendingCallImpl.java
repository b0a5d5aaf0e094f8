// Stand-in for the game service SDK's task: it is finished when it is made, and every listener
// runs on the executor it is given (the main thread unless told otherwise).
package tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

public final class PendingCallImpl implements PendingCall, ResultTask {
    public final Object result;
    public final Exception exception;

    public PendingCallImpl(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public PendingCall onResult(Activity activity, CompleteListener listener) {
        return onComplete(listener);
    }

    @Override
    public PendingCall onComplete(CompleteListener listener) {
        CallExecutors.MAIN_THREAD.execute(() -> listener.onComplete(this));
        return this;
    }

    public PendingCallImpl onSuccess(Executor executor, SuccessListener listener) {
        if (isSuccessful())
            executor.execute(() -> listener.onSuccess(result));
        return this;
    }

    public PendingCallImpl onFailure(Executor executor, FailureListener listener) {
        if (!isSuccessful())
            executor.execute(() -> listener.onFailure(exception));
        return this;
    }
}
