// Stand-in for a Play services client connection helper; only the members the dead branches of DispatchRunnable and BundledTaskRunnable use.
package app.dispatch;

import api.ClientBroker;

public class TaskHolder {
    public ClientBroker broker;

    /** Told that the client connected; nothing here waits on the connection. */
    public void handleConnected() {
    }

    /** Told that the connection was suspended; nothing here waits on the connection. */
    public void handleSuspended(int cause) {
    }
}
