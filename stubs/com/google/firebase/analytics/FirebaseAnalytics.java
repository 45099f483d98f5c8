// Stand-in for Firebase Analytics; it records the screen views the app logs, nothing more.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Every bundle logged with a(Bundle), oldest first. */
    public final List<Bundle> loggedScreenViews = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs a screen view with the screen_name and screen_class the bundle carries. */
    public void a(Bundle params) {
        loggedScreenViews.add(new Bundle(params));
    }

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
    }
}
