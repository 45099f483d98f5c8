// Stand-in for small library helper methods (bundle of two pairs, string joins, debug log); only the members this app calls.
package util;

import android.os.Bundle;
import android.util.Log;

/**
 * The helpers under every name the callers use. app.util, helper and helpers.BundleHelper extend
 * this class, so their static calls land here.
 */
public class BundleHelper {

    /** A bundle holding the two string pairs. */
    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    public static Bundle create(String key1, String value1, String key2, String value2) {
        return bundleOf(key1, value1, key2, value2);
    }

    public static Bundle makeBundle(String key1, String value1, String key2, String value2) {
        return bundleOf(key1, value1, key2, value2);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends first and then second to the builder and returns its text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendSpaced(StringBuilder builder, String first, String second) {
        return concat(builder, first, second);
    }

    /** Logs prefix + value at debug level under tag. */
    public static void logDebug(String prefix, String value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logConcat(String prefix, String value, String tag) {
        logDebug(prefix, value, tag);
    }

    public static void logWithPrefix(String prefix, String value, String tag) {
        logDebug(prefix, value, tag);
    }
}
