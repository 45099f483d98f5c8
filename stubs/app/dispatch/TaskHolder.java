// Stand-in for a Play services client connection helper; only the members the dead branches of DispatchRunnable and BundledTaskRunnable use.
package app.dispatch;

import api.ClientBroker;

public class TaskHolder {
    public ClientBroker broker;
    public boolean connected;
    /** The cause of the last suspension, or -1. */
    public int suspendedCause = -1;

    public void handleConnected() {
        connected = true;
    }

    public void handleSuspended(int cause) {
        connected = false;
        suspendedCause = cause;
    }
}
