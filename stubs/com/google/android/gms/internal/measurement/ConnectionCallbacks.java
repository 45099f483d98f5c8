// Stand-in for a Play services connection callback; only the member the dead branch of BundledTaskRunnable calls.
package com.google.android.gms.internal.measurement;

import android.util.Log;

public class ConnectionCallbacks {
    /** Told that the connection was suspended, with the cause. */
    public void onConnectionSuspended(int cause) {
        Log.w("ConnectionCallbacks", "connection suspended, cause " + cause);
    }
}
