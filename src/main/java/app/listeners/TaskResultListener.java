package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import W0.d_2;
import W0.p_2;

/**
 * FCM results asked for when notices are switched on in the settings.
 * Kind 0: the token; on success it is saved as "fcm_token". Kind 1: the topic subscription, logged.
 */
public final class TaskResultListener implements d_2 {
    public final ConfigSwitchListener2 owner;
    public final int kind;

    public TaskResultListener(ConfigSwitchListener2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void g(p_2 task) {
        switch (kind) {
            case 0:
                if (!task.j()) {
                    Log.w("app_debug", "Fetching FCM registration token failed", task.g());
                } else {
                    SharedPreferences.Editor editor = owner.activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref",
                            Context.MODE_PRIVATE).edit();
                    editor.putString("fcm_token", (String) task.h());
                    editor.apply();
                }
                break;
            default:
                Log.d("app_debug", task.j() ? "FirebaseMessaging Subscribed" : "FirebaseMessaging Subscribe failed");
                break;
        }
    }
}
