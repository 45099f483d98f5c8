// Stand-in for the Play services connection result; only the member the dead branch of DispatchRunnable calls.
package connection;

public class ConnectionResult {
    /**
     * errorCode is ignored, while the Play services ConnectionResult keeps it for getErrorCode().
     */
    public ConnectionResult(int errorCode) {
    }
}
