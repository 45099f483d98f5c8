/*
 * Completion listener for the two notification setup tasks started from ConfigSwitchListener2.
 * kind chooses whether the result is a token to store or only a success flag to log. Storing goes
 * through the owner's activity, so that activity must still be reachable when the task completes.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * FCM results asked for when notices are switched on in the settings.
 * Kind 0: the token; on success it is saved as "fcm_token". Kind 1: the topic subscription, logged.
 */
public final class TaskResultListener implements OnCompleteListener {
    public final ConfigSwitchListener2 owner;
    public final int kind;

    public TaskResultListener(ConfigSwitchListener2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0:
                if (!task.isSuccessful()) {
                    Log.w("app_debug", "Fetching FCM registration token failed", task.getException());
                } else {
                    SharedPreferences.Editor editor = owner.activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref",
                            Context.MODE_PRIVATE).edit();
                    // The cast expects the token task's String result. apply() writes in the
                    // background without blocking the callback thread.
                    editor.putString("fcm_token", (String) task.getResult());
                    editor.apply();
                }
                break;
            default:
                Log.d("app_debug", task.isSuccessful() ? "FirebaseMessaging Subscribed" : "FirebaseMessaging Subscribe failed");
                break;
        }
    }
}
