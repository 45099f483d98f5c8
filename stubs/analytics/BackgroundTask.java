// Stand-in for the analytics "app went to background" task; only the fields the dead branch of DispatchRunnable reads.
package analytics;

import com.google.android.gms.internal.measurement.f1_2;

public class BackgroundTask {
    public f1_2 host;
    /** Session time elapsed, and when the app went to the background. */
    public long elapsed;
    public long timestampMillis;
}
