// Stand-in for a Play services connection-failure relay; only the field the dead branch of DispatchRunnable uses.
package app.dispatch;

import connection.ConnectionResult;

public class ConnectionHolder {
    public Listener listener;

    public interface Listener {
        void onConnectionFailed(ConnectionResult result);
    }
}
