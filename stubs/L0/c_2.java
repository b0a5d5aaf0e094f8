// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package L0;

public final class c_2 {
    public final Object value;

    public c_2(Object value) {
        this.value = value;
    }
}
