// Stand-in for Firebase Analytics: a screen view the app logs goes to the Android log, nothing more.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    /** Logs a screen view with the screen_name and screen_class the bundle carries. */
    public void a(Bundle params) {
        Log.d("FirebaseAnalytics", "screen_view " + params);
    }

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
    }
}
