// Stand-in for the game service SDK's executors.
package tasks;

import exec.MainThreadExecutor;

public final class CallExecutors {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();
}
