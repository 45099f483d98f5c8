// Stand-in for Firebase messaging's pending service intent (the intent and the task completed when it is handled).
package app.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ServiceIntentHolder {
    public Intent intent;
    public TaskCompletionSource taskSource;
}
