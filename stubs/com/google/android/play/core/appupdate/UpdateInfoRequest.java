// Stand-in for Play in-app update's request runnables (bind to the service, then ask it for update info).
package com.google.android.play.core.appupdate;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.appupdate.internal.UpdateServiceConnection;

public class UpdateInfoRequest implements Runnable {
    private final AppUpdateService service;
    private final TaskCompletionSource source;
    private final Runnable next;

    /** The update-info request for one package. */
    public UpdateInfoRequest(AppUpdateService service, TaskCompletionSource source, String packageName, TaskCompletionSource sameSource) {
        this.service = service;
        this.source = source;
        this.next = null;
    }

    /** Binds the connection, then runs the request. */
    public UpdateInfoRequest(UpdateServiceConnection connection, TaskCompletionSource source, TaskCompletionSource sameSource, UpdateInfoRequest request) {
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
