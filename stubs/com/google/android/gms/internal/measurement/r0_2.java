// Stand-in for the analytics SDK's "log event" task.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Pair;

public final class r0_2 implements Runnable {
    public final h0_2 recorder;
    public final String name;
    public final Bundle params;

    public r0_2(h0_2 recorder, String origin, String name, Bundle params, boolean flag) {
        this.recorder = recorder;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        recorder.events.add(new Pair<>(name, params));
    }
}
