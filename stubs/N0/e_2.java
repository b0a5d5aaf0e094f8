// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package N0;

public final class e_2 {
    public final Object[] values;
    public final int kind;

    public e_2(Object a, Object b, Object c, Object d, int kind) {
        this.values = new Object[]{a, b, c, d};
        this.kind = kind;
    }
}
