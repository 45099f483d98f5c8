/*
 * Handles a dialog button on the main screen by sending the user to a system settings page for
 * this app. Action index 0 opens the app's details page. Any other index opens the screen for
 * permission to draw over other apps.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import kr.lorletec.cbsmsglobal.MainActivity;

public final class MainDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int actionIndex;
    public final MainActivity activity;

    public MainDialogClickListener2(MainActivity activity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int choice) {
        switch (this.actionIndex) {
            case 0:
                Context context = this.activity;
                // The package scheme URI with this app's package name makes the intent open this
                // app's own details page, not a general settings list.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            default:
                MainActivity mainActivity = this.activity;
                // The overlay settings screen is started for a result with the request code
                // -1010101, on the activity itself rather than through the application context.
                Uri uri2 = Uri.parse("package:" + mainActivity.getApplicationContext().getPackageName());
                Intent intent2 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri2);
                mainActivity.startActivityForResult(intent2, -1010101);
        }

    }

}
