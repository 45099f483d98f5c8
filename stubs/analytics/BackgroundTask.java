// Stand-in for the analytics "app went to background" task; only the fields the dead branch of DispatchRunnable reads.
package analytics;

import app.mms.MmsHttpClient;

public class BackgroundTask {
    public MmsHttpClient host;
    /** Session time elapsed, and when the app went to the background. */
    public long elapsed;
    public long timestampMillis;
}
