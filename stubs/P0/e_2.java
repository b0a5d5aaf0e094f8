// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package P0;

public final class e_2 {
    public static final R2.b_2 a = new R2.b_2();
    public static final F2.e_2 b = new F2.e_2();
    public static final R2.b_2 c = new R2.b_2();
}
