// Stand-in for the analytics session manager; only the members the dead branch of DispatchRunnable calls.
package analytics;

public class SessionManager {
    public final Timer pendingTimer = new Timer();
    public boolean active = true;
    /** Session time at the last end. */
    public long elapsed;

    public void endSession(boolean first, boolean second, long elapsed) {
        active = false;
        this.elapsed = elapsed;
    }

    /** The session-timeout timer. */
    public static class Timer {
        public boolean cancelled;

        public void cancel() {
            cancelled = true;
        }
    }
}
