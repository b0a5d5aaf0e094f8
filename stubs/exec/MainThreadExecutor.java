// Stand-in for the game service SDK's main-thread executor: a task given on the main thread runs
// at once, one from another thread is posted to it.
package exec;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        if (Looper.myLooper() == Looper.getMainLooper())
            command.run();
        else
            new Handler(Looper.getMainLooper()).post(command);
    }
}
