// Stand-in for small library helper methods (bundle of two pairs, string joins, debug log); only the members this app calls.
package util;

import android.os.Bundle;
import android.util.Log;

public class BundleHelper {

    /** A bundle holding the two string pairs. */
    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends first and then second to the builder and returns its text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** Logs prefix + value at debug level under tag. */
    public static void logDebug(String prefix, String value, String tag) {
        Log.d(tag, prefix + value);
    }
}
