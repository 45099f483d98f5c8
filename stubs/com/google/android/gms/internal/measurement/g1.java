// Stand-in for a Play services connection callback; only the member the dead branch of BundledTaskRunnable calls.
package com.google.android.gms.internal.measurement;

import android.util.Log;

public class g1 {
    /** Told that the connection was suspended, with the cause. */
    public void j(int cause) {
        Log.w("g1", "connection suspended, cause " + cause);
    }
}
