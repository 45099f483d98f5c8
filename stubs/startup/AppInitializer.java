// Stand-in for the Firebase app initializer; only the member this app calls.
package startup;

import android.content.Context;

public class AppInitializer {
    /** The stand-in Firebase services need no setup, so there is nothing to initialize. */
    public static void initialize(Context context) {
    }
}
