// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package J0;

public final class s_2 implements k3.a_2 {
    public final Object[] values;
    public final int kind;

    public s_2(Object a, Object b, Object c, Object d, Object e, int kind) {
        this.values = new Object[]{a, b, c, d, e};
        this.kind = kind;
    }
}
