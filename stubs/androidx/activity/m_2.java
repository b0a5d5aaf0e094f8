// Stand-in for a library class that app.contract names; never reached by a job.
package androidx.activity;

public class m_2 {
}
