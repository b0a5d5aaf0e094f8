// Stand-in for the performance SDK's trace: plain, it measures nothing.
package com.google.firebase.perf.metrics;

public final class Trace {
    public final String name;

    public Trace(String name) {
        this.name = name;
    }

    /**
     * Empty here, unlike the SDK's Trace, whose stop ends the trace and sends its timing.
     */
    public void stop() {
    }
}
