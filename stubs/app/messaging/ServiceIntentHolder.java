// Stand-in for Firebase messaging's pending service intent (the intent and the task completed when it is handled).
package app.messaging;

import android.content.Intent;

import tasks.TaskCompletionSource;

public class ServiceIntentHolder {
    public final Intent intent;
    public final TaskCompletionSource taskSource = new TaskCompletionSource();

    public ServiceIntentHolder(Intent intent) {
        this.intent = intent;
    }
}
