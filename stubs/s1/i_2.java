// Stand-in for Play in-app update's update service: there is no Play Store here, so it has no connection (a = null) and every request fails as "no update".
package s1;

import U1.s_2;
import t1.n_2;

public class i_2 {
    public static final s_2 e = new s_2();

    static {
        e.a = "AppUpdateService";
    }

    /** The connection to the Play Store's update service; null: there is none. */
    public n_2 a;
}
