// Stand-in for the Play Billing client's connection to the store service (never bound here).
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public Object listener;
    public boolean disconnected;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // No store service exists here, so nothing ever connects.
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (lock) {
            disconnected = true;
        }
    }
}
