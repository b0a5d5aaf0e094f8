// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package R2;

public final class b_2 {
}
