// Stand-in for the analytics SDK: one recorder per process, which records the events it is given.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.h0_2;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final h0_2 a = new h0_2();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }
}
