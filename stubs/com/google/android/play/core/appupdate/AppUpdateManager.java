// Stand-in for Play in-app update's AppUpdateManager (its update service and the app context).
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUpdateManager {
    public final AppUpdateService updateService;
    public final Context context;

    public AppUpdateManager(AppUpdateService service, Context context) {
        this.updateService = service;
        this.context = context;
    }

    /** Starts the store's update screen for this app on the activity; its result comes back with requestCode. */
    public void startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())), requestCode);
    }
}
