// Stand-in for Firebase messaging's NotificationParams: reads the notification keys of a message bundle.
package W1;

import android.os.Bundle;

public class c {
    public final Bundle a;

    public c(Bundle bundle) {
        this.a = bundle;
    }

    /** True when the message carries a notification ("gcm.n.e" = "1"). */
    public static boolean G(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"));
    }

    /** A notification field such as "body" or "title". */
    public String getString(String key) {
        return a.getString("gcm.n." + key);
    }
}
