// Stand-in for the support library's no-backup directory accessor; only the member the dead branch of CallbackLimiter calls.
package app.util;

import android.content.Context;

import java.io.File;

public class NoBackupDirProvider {
    public static File getNoBackupDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
