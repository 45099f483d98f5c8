// Stand-in for the analytics feature flags; only the members the dead branch of DispatchRunnable uses.
package analytics;

import java.util.HashSet;
import java.util.Set;

public class FeatureFlags {
    public static final Object backgroundTimestampLogging = "background_timestamp_logging";
    public final Set<Object> enabled = new HashSet<>();
    public boolean sessionsDisabled;

    public boolean sessionsDisabled() {
        return sessionsDisabled;
    }

    /** Whether the flag is on; the first argument (an app scope) is not used here. */
    public boolean isEnabled(Object scope, Object flag) {
        return enabled.contains(flag);
    }
}
