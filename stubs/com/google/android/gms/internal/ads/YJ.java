// Stand-in for a library class that app.contract names; never reached by a job.
package com.google.android.gms.internal.ads;

public final class YJ {
    public final String tag;
    public final int kind;

    public YJ(String tag, int kind) {
        this.tag = tag;
        this.kind = kind;
    }
}
