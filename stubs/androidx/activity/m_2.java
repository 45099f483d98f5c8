// Stand-in for the activity library's component activity; only the member the dead branch of BackgroundTask calls.
package androidx.activity;

import android.app.Activity;

public class m_2 extends Activity {
    /** The activity's own back handling. */
    public static void f(m_2 activity) {
        activity.onBackPressed();
    }
}
