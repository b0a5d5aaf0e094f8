// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package R0;

public final class b_2 {
    public static final F2.e_2 a = new F2.e_2();
    public static final R2.b_2 b = new R2.b_2();
}
