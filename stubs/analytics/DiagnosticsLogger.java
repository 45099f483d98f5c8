// Stand-in for the analytics diagnostics logger; only the members the dead branches of DispatchRunnable call.
package analytics;

import android.util.Log;

public class DiagnosticsLogger {
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel error = new Channel(Log.ERROR);

    /** Writes to the Android log at one priority. */
    public static class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "DiagnosticsLogger", message);
        }

        public void logValue(Object value, String message) {
            log(message + ": " + value);
        }

        public void logValues(String message, Object first, Object second) {
            log(message + ": " + first + ", " + second);
        }
    }
}
