// Stand-in for Play in-app update's connection to the Play Store update service; a() is its handler.
package t1;

import android.os.Handler;
import android.os.Looper;

public class n_2 {
    /** The handler the connection's requests run on: the main thread's. */
    public Handler a() {
        return new Handler(Looper.getMainLooper());
    }
}
