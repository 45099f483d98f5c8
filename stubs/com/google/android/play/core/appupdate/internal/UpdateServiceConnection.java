// Stand-in for Play in-app update's connection to the Play Store update service; getHandler() gives the handler its requests run on.
package com.google.android.play.core.appupdate.internal;

import android.os.Handler;
import android.os.Looper;

public class UpdateServiceConnection {
    /** The handler the connection's requests run on: the main thread's. */
    public Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
