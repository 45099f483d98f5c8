// Stand-in for Firebase messaging's FirebaseMessaging: gives this app instance a token; topics complete at once.
package com.google.firebase.messaging;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;
    /** The app context; only the connectivity receiver's branch reads it. */
    public Context context;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** On, as by default; nothing here turns it off. */
    public boolean isAutoInitEnabled() {
        return true;
    }

    /** The registration token of this app instance, made once. */
    public synchronized Task getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        Task task = new Task();
        task.setResult(token);
        return task;
    }

    /** The app's call names no topic; there is no messaging server to tell, so it completes at once. */
    public Task subscribeToTopic() {
        Task task = new Task();
        task.setResult(null);
        return task;
    }

    /** Schedules a background sync after delaySeconds. */
    public static void enqueueTaskWithDelaySeconds(Object syncHolder, long delaySeconds) {
        Log.d("FirebaseMessaging", "sync scheduled in " + delaySeconds + "s");
    }
}
