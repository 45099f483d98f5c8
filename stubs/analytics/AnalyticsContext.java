// Stand-in for the analytics event logger; only the member the dead branch of DispatchRunnable calls.
package analytics;

import android.os.Bundle;
import android.util.Log;

public class AnalyticsContext {
    public void logEvent(long timestampMillis, Bundle params, String origin, String name) {
        Log.d("AnalyticsContext", "event " + name + " (" + origin + ") at " + timestampMillis + ": " + params);
    }
}
