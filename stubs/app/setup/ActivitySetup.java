// Stand-in for a support library activity setup helper; only the member this app calls.
package app.setup;

import android.app.Activity;

public class ActivitySetup {
    /** Its effect can't be seen from the caller and nothing depends on one, so it does nothing. */
    public static void apply(Activity activity) {
    }
}
