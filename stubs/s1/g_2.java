// Stand-in for Play in-app update's request runnables (bind to the service, then ask it for update info).
package s1;

import com.google.android.gms.tasks.TaskCompletionSource;
import t1.n_2;

public class g_2 implements Runnable {
    private final s1.i_2 service;
    private final TaskCompletionSource source;
    private final Runnable next;

    /** The update-info request for one package. */
    public g_2(s1.i_2 service, TaskCompletionSource source, String packageName, TaskCompletionSource sameSource) {
        this.service = service;
        this.source = source;
        this.next = null;
    }

    /** Binds the connection, then runs the request. */
    public g_2(n_2 connection, TaskCompletionSource source, TaskCompletionSource sameSource, g_2 request) {
        this.service = null;
        this.source = source;
        this.next = request;
    }

    @Override
    public void run() {
        if (next != null) {
            next.run();
        } else {
            source.setResult(service.requestUpdateInfo());
        }
    }
}
