// Stand-in for a library factory of AppHelper.buildComponent; it only holds what it is given.
package com.google.android.gms.internal.measurement;

public final class R1_2 {
    public final Object a;
    public final int kind;
    public final Object b;

    public R1_2(Object a, int kind, Object b) {
        this.a = a;
        this.kind = kind;
        this.b = b;
    }
}
