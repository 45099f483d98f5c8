// Stand-in for a Play services API client; only the member the dead branch of DispatchRunnable calls.
package api;

import android.util.Log;

public class ClientBroker {
    public boolean connected;

    public void disconnect(String reason) {
        connected = false;
        Log.i("ClientBroker", reason);
    }
}
