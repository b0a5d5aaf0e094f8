// Stand-in for a library class that app.contract names; never reached by a job.
package com.google.android.gms.internal.ads;

public final class cB {
    public final gB interpreter;

    public cB(gB interpreter) {
        this.interpreter = interpreter;
    }
}
