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
    public Context b;

    /** getInstance. */
    public static synchronized FirebaseMessaging c() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** isAutoInitEnabled: on, as by default; nothing here turns it off. */
    public boolean g() {
        return true;
    }

    /** getToken: the registration token of this app instance, made once. */
    public synchronized Task e() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        Task task = new Task();
        task.setResult(token);
        return task;
    }

    /** subscribeToTopic: there is no messaging server to tell, so it completes at once. */
    public Task i() {
        Task task = new Task();
        task.setResult(null);
        return task;
    }

    /** Schedules a background sync after delaySeconds. */
    public static void b(Object syncHolder, long delaySeconds) {
        Log.d("FirebaseMessaging", "sync scheduled in " + delaySeconds + "s");
    }
}
