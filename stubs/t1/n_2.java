// Stand-in for Play in-app update's connection to the Play Store update service; a() is its handler.
package t1;

import android.os.Handler;

public class n_2 {
    private final Handler handler;

    public n_2(Handler handler) {
        this.handler = handler;
    }

    public Handler a() {
        return handler;
    }
}
