// Stand-in for Firebase messaging's RemoteMessage: the message intent's extras, its notification and its data.
package com.google.firebase.messaging;

import android.os.Bundle;
import android.util.ArrayMap;

import java.util.Map;

import U1.s_2;

public class RemoteMessage {
    /** The extras of the message intent. */
    public final Bundle bundle;
    /** The notification part, or null for a data message. */
    public s_2 notification;

    public RemoteMessage(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    /** The data payload: every extra except the transport's own keys. */
    public Map<String, String> getData() {
        Map<String, String> map = new ArrayMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                map.put(key, (String) value);
            }
        }
        return map;
    }
}
