// Stand-in for a library class that app.contract names; never reached by a job.
package com.google.android.gms.internal.ads;

public class gB {
}
