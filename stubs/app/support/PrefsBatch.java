// Stand-in for Firebase messaging's queued preference write; only the fields the dead branch of BackgroundTask reads.
package app.support;

import java.util.ArrayDeque;

public class PrefsBatch {
    /** The ArrayDeque of String items, also the lock for writing them. */
    public final Object items = new ArrayDeque<String>();
    /** The separator String, the SharedPreferences and the String key to write under. */
    public Object separator;
    public Object prefs;
    public Object key;
}
