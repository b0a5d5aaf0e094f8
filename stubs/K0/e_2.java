// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package K0;

public final class e_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public e_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }
}
