// Stand-in for the analytics SDK's event recorder: it runs each task at once, and r0_2 adds its
// event to events.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class h0_2 {
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public void f(Runnable task) {
        task.run();
    }
}
