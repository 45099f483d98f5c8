// Stand-in for Firebase messaging's RemoteMessage: the message intent's extras, its notification and its data.
package U1;

import android.os.Bundle;

import java.util.Map;

import l.k_2;

public class t_2 {
    /** The extras of the message intent. */
    public final Bundle i;
    /** The notification part, or null for a data message. */
    public s_2 k;

    public t_2(Bundle extras) {
        this.i = extras != null ? extras : new Bundle();
    }

    /** The data payload: every extra except the transport's own keys. */
    public Map<String, String> d() {
        k_2 map = new k_2();
        for (String key : i.keySet()) {
            Object value = i.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                map.put(key, (String) value);
            }
        }
        return map;
    }
}
