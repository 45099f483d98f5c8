// Stand-in for Firebase messaging's FirebaseMessaging: gives this app instance a token; topics complete at once.
package com.google.firebase.messaging;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

import W0.p_2;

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
    public synchronized p_2 e() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        p_2 task = new p_2();
        task.setResult(token);
        return task;
    }

    /** subscribeToTopic: there is no messaging server to tell, so it completes at once. */
    public p_2 i() {
        p_2 task = new p_2();
        task.setResult(null);
        return task;
    }

    /** Schedules a background sync after delaySeconds. */
    public static void b(Object syncHolder, long delaySeconds) {
        Log.d("FirebaseMessaging", "sync scheduled in " + delaySeconds + "s");
    }
}
