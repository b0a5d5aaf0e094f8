// Stand-in for the performance SDK's trace starter.
package perf;

import com.google.firebase.perf.metrics.Trace;

public final class TraceStarter {
    public static Trace start(String name) {
        return new Trace(name);
    }
}
