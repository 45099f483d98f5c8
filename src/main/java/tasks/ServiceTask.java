/*
 * Runs one piece of messaging-service work chosen by kind on whatever thread executes it. Only
 * kind 8 does anything; any other kind falls through the switch and returns at once.
 */
package tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.listeners.UploadTask;

import java.net.URLEncoder;

/**
 * A messaging-service task chosen by kind.
 * Kind 8: a new FCM token (value) is sent to the app's backend with this phone's number, in the
 * form comm_check uses, so that the server's push commands can reach this device. A failed send is
 * only logged; the token stays saved as "fcm_token".
 */
public final class ServiceTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final String value;

    public ServiceTask(Object owner, int kind, String value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                // For kind 8, owner must be a Context. The cast sits outside the try block, so any
                // other owner throws out of run.
                Context context = (Context) owner;
                SharedPreferences prefs = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                // With no saved number the default is an empty string, so the request still goes
                // out, with an empty device_id.
                String sUserId = prefs.getString("phone_number", "");
                try {
                    // Both values are URL-encoded as UTF-8 so that characters such as & or =
                    // cannot split the form body into extra fields. A null value makes encode
                    // throw, which the catch below swallows.
                    String postParam = "mode=fcm_token&security=YOUR_SECURITY_KEY&device_id=" + URLEncoder.encode(sUserId, "UTF-8")
                            + "&token=" + URLEncoder.encode(value, "UTF-8");
                    String result = UploadTask.post(UploadTask.API_URL, postParam, "application/x-www-form-urlencoded");
                    Log.d("app_debug", "fcm token sent: " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
