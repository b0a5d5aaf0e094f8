// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package F2;

public final class e_2 {
}
