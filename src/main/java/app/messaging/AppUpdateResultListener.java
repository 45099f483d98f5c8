package app.messaging;

import android.util.Log;

import W0.OnSuccessListener;

import kr.lorletec.cbsmsglobal.MainActivity;

/**
 * Success listener of the main screen's in-app update check (kind 4): the update info is logged.
 */
public final class AppUpdateResultListener implements OnSuccessListener {
    public final MainActivity activity;
    public final int kind;
    public final s1.e_2 updateManager;

    public AppUpdateResultListener(MainActivity activity, int kind, s1.e_2 updateManager) {
        this.activity = activity;
        this.kind = kind;
        this.updateManager = updateManager;
    }

    @Override
    public void onSuccess(Object updateInfo) {
        Log.d("app_debug", "appUpdateInfo: " + updateInfo);
    }
}
