/*
 * Shows one of two long backup toasts on the activity held by a DispatchTask. Mode 0 shows
 * backup_toast1 and any other mode shows backup_toast2.
 */
package app.listeners;

import android.widget.Toast;

import app.dispatch.DispatchTask;
import kr.lorletec.cbsmsglobal.ConfigBackupActivity;
import kr.lorletec.cbsmsglobal.R;

public final class ConfigBackupToastRunnable implements Runnable {
    public final int mode;
    public final DispatchTask host;

    public ConfigBackupToastRunnable(DispatchTask host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            // host.target must be a ConfigBackupActivity or the cast throws. Toast also needs a
            // thread with a Looper, such as the main thread.
            case 0 -> Toast.makeText((ConfigBackupActivity) host.target, R.string.backup_toast1, Toast.LENGTH_LONG).show();
            default -> Toast.makeText((ConfigBackupActivity) host.target, R.string.backup_toast2, Toast.LENGTH_LONG).show();
        }
    }
}
