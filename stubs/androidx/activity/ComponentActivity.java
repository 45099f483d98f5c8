// Stand-in for the activity library's ComponentActivity; only the member the dead branch of BackgroundTask calls.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    /** The activity's own back handling (the back dispatcher's fallback). */
    public static void superOnBackPressed(ComponentActivity activity) {
        // Calls the overridable onBackPressed, so a subclass override runs here; the library's
        // fallback calls Activity's own onBackPressed instead.
        activity.onBackPressed();
    }
}
