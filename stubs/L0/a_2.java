// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package L0;

public final class a_2 implements k3.a_2 {
    public final Object value;

    public a_2(Object value) {
        this.value = value;
    }

    public static k3.a_2 a(Object value) {
        return new a_2(value);
    }
}
