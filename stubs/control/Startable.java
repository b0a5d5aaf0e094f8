// Stand-in for a library class that app.contract names; never reached by a job.
package control;

public interface Startable {
    void start();

    void stop();
}
