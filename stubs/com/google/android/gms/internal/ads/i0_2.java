// Stand-in for the game service SDK's "load achievements" request.
package com.google.android.gms.internal.ads;

public final class i0_2 {
    public final int a;
    public final boolean b;

    public i0_2(int a, boolean b) {
        this.a = a;
        this.b = b;
    }
}
