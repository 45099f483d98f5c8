/*
 * Handles two asynchronous results for the main screen: a billing setup result through f, and a
 * Firebase task result through onComplete. A billing result with code 0 starts
 * SubscriptionCheckTask on a fresh background thread, and that task later updates this same
 * activity. In mode 1 the registration token is saved to the app's private preferences under
 * fcm_token. Any other mode only logs whether the subscribe call succeeded.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Button;

import java.util.concurrent.Executors;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import d0.b_2;
import d0.e_2;
import kr.lorletec.cbsmsglobal.MainActivity;
import util.BundleHelper;

/**
 * The mode decides how onComplete handles a task result. Mode 1 stores a token string, and any
 * other mode only logs the subscribe outcome.
 */
public final class MainCallbacks implements b_2, OnCompleteListener {
    public final int mode;
    /**
     * Shared with SubscriptionCheckTask, which reads the billingClient, the isSubscribed flag and
     * the views through this field.
     */
    public final MainActivity activity;

    public MainCallbacks(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void f(e_2 billingResult) {
        MainActivity activity = this.activity;
        Button button = activity.findViewById(2131296415);
        if (this.activity.debugMode) {
            Log.d("sample_debug", "billingResult.getResponseCode(): " + billingResult.b);
        }
        // A response code of 0 means billing is ready; check the subscription in the background
        if (billingResult.b == 0) {
            // Running the check off the calling thread keeps the purchase query away from the UI.
            // The task itself posts the screen update back with runOnUiThread.
            Executors.newSingleThreadExecutor().execute(new SubscriptionCheckTask(this, 0));
        }
    }


    @Override
    public void onComplete(Task taskResult) {

        switch (mode) {
            case 1: {
                if (!taskResult.isSuccessful()) {
                    if (this.activity.debugMode) {
                        Log.w("sample_debug", "Fetching FCM registration token failed", taskResult.getException());
                    }
                } else {
                    // On success the result is cast to String, so a task with any other result
                    // type would throw here.
                    String string = (String) taskResult.getResult();
                    if (this.activity.debugMode) {
                        BundleHelper.logDebug("token: ", string, "sample_debug");
                    }
                    SharedPreferences sharedPreferences = this.activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref",
                            this.activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("fcm_token", string);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background without reporting failure.
                    editor.apply();
                }
            }
            break;
            default: {
                String msg = "FirebaseMessaging Subscribe failed";
                // Logging is the only effect here: a failed subscribe is neither retried nor shown
                // to the user.
                if (taskResult.isSuccessful()) {
                    msg = "FirebaseMessaging Subscribed";
                }
                if (this.activity.debugMode) {
                    Log.d("sample_debug", msg);
                }
            }
        }

    }
}
