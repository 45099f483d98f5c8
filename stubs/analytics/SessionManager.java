// Stand-in for the analytics session manager; only the members the dead branch of DispatchRunnable calls.
package analytics;

public class SessionManager {
    public final Timer pendingTimer = new Timer();

    /** Ends the session; nothing here keeps session state. */
    public void endSession(boolean first, boolean second, long elapsed) {
    }

    /** The session-timeout timer; it is never started here, so cancelling has nothing to stop. */
    public static class Timer {
        public void cancel() {
        }
    }
}
