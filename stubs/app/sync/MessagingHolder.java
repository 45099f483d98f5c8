// Stand-in for Firebase messaging's connectivity-wait holder; only the members the dead branch of AppBroadcastReceiver uses.
package app.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.messaging.FirebaseMessaging;

public class MessagingHolder {
    /** The FirebaseMessaging that waits for a connection. */
    public FirebaseMessaging messaging;
    public Context context;

    public boolean hasConnectivity() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
