// Stand-in for a library class that app.contract names; never reached by a job.
package options;

public class LaunchOptions {
}
