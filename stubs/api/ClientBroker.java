// Stand-in for a Play services API client; only the member the dead branch of DispatchRunnable calls.
package api;

import android.util.Log;

public class ClientBroker {
    /**
     * Only logs the reason; the Play services client also closes its service connection.
     */
    public void disconnect(String reason) {
        Log.i("ClientBroker", reason);
    }
}
