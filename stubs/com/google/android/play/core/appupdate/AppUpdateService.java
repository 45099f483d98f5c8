// Stand-in for Play in-app update's update service: like the Play Store with nothing to update, it answers "no update available"; only a test's own call hands it an available update.
package com.google.android.play.core.appupdate;

import U1.s_2;
import com.google.android.play.core.appupdate.internal.UpdateServiceConnection;

public class AppUpdateService {
    public static final s_2 logger = new s_2();

    static {
        logger.a = "AppUpdateService";
    }

    /** Whether the store offers an update. Only a test's own call sets it. */
    private static volatile boolean updateOffered;

    /** The connection to the Play Store's update service. */
    public UpdateServiceConnection connection = new UpdateServiceConnection();

    /** Test hook: the store now offers an update of this app. */
    public static void handUpdate() {
        updateOffered = true;
    }

    /** Test hook: the store has nothing to update again. */
    public static void clearUpdate() {
        updateOffered = false;
    }

    AppUpdateInfo requestUpdateInfo() {
        return new AppUpdateInfo(updateOffered ? 2 : 1);
    }
}
