// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package J0;

public final class j_2 {
    public k3.a_2 w;
    public L0.c_2 x;
    public k3.a_2 y;
    public K0.e_2 z;
    public k3.a_2 A;
    public k3.a_2 B;
}
