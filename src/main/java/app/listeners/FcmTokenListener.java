/*
 * Receives two unrelated asynchronous callbacks for MainActivity: completion of the token task and
 * failure of the update check. Only a successful token task writes anything, and it writes to the
 * same preferences file the settings screens use.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kr.lorletec.cbsmsglobal.MainActivity;

/**
 * Two listeners of the main screen: the FCM token (saved as "fcm_token" when it arrives) and the
 * failure of the in-app update check (logged; the app carries on without an update).
 */
public final class FcmTokenListener implements OnCompleteListener, OnFailureListener {
    public final MainActivity activity;

    public FcmTokenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.w("app_debug", "Fetching FCM registration token failed", task.getException());
            // Returning without writing keeps whatever token was saved before.
            return;
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref",
                Context.MODE_PRIVATE).edit();
        // apply overwrites any earlier fcm_token with the newest one.
        editor.putString("fcm_token", (String) task.getResult());
        editor.apply();
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("app_debug", "appUpdateInfoTask failed: " + e.getMessage());
    }
}
