/*
 * Receives the result of the in-app update check and decides whether to start an immediate update.
 * The result arrives untyped and is cast to AppUpdateInfo, so this listener must only be
 * registered on a task that yields one.
 */
package app.messaging;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import kr.lorletec.cbsmsglobal.MainActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Success listener of the main screen's in-app update check (kind 4): when an update is available
 * and may be installed at once, the update flow starts on the main screen with request code 123,
 * whose result MainActivity.onActivityResult handles.
 */
public final class AppUpdateResultListener implements OnSuccessListener {
    public final MainActivity activity;
    public final int kind;
    public final AppUpdateManager updateManager;

    public AppUpdateResultListener(MainActivity activity, int kind, AppUpdateManager updateManager) {
        this.activity = activity;
        this.kind = kind;
        this.updateManager = updateManager;
    }

    @Override
    public void onSuccess(Object updateInfo) {
        Log.d("app_debug", "appUpdateInfo: " + updateInfo);
        AppUpdateInfo info = (AppUpdateInfo) updateInfo;
        // 2 = UPDATE_AVAILABLE, 1 = AppUpdateType.IMMEDIATE
        if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(1)) {
            updateManager.startUpdateFlowForResult(info, 1, activity, 123);
        }
    }
}
