// Stand-in for a library class that AppHelper.buildComponent wires; never reached by a job, it only holds what it is given.
package k3;

public interface a_2 {
}
