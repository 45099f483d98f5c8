// Stand-in for Play in-app update's update service: like the Play Store with nothing to update, it answers "no update available"; only a test's own call hands it an available update.
package s1;

import U1.s_2;
import t1.n_2;

public class i_2 {
    public static final s_2 e = new s_2();

    static {
        e.a = "AppUpdateService";
    }

    /** Whether the store offers an update. Only a test's own call sets it. */
    private static volatile boolean updateOffered;

    /** The connection to the Play Store's update service. */
    public n_2 a = new n_2();

    /** Test hook: the store now offers an update of this app. */
    public static void handUpdate() {
        updateOffered = true;
    }

    /** Test hook: the store has nothing to update again. */
    public static void clearUpdate() {
        updateOffered = false;
    }

    /** requestUpdateInfo. */
    UpdateInfo requestUpdateInfo() {
        return new UpdateInfo(updateOffered ? 2 : 1);
    }
}
