// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package com.google.android.gms.internal.ads;

public final class se {
    public Object w;
    public Object x;
    public Object y;
    public Object z;
    public Object A;
    public Object B;
    public Object C;
    public Object D;
    public Object E;
}
