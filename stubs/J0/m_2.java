// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package J0;

public final class m_2 {
    public static final m_2 a = new m_2();
}
