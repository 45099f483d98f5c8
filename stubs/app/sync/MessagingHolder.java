// Stand-in for Firebase messaging's connectivity-wait holder; only the members the dead branch of AppBroadcastReceiver uses.
package app.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MessagingHolder {
    /** The FirebaseMessaging that waits for a connection. */
    public final Object messaging;
    public final Context context;

    public MessagingHolder(Object messaging, Context context) {
        this.messaging = messaging;
        this.context = context;
    }

    public boolean hasConnectivity() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
