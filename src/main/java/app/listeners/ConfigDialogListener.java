/*
 * Handles a ConfigActivity dialog button: action 0 opens the app's settings screen through the
 * activity, and any other action closes the activity.
 */
package app.listeners;

import android.content.DialogInterface;

import kr.lorletec.cbsmsglobal.ConfigActivity;

public final class ConfigDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ConfigActivity activity;

    public ConfigDialogListener(ConfigActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface v, int which) {
        switch (action) {
            case 0:
                activity.openAppSettings();
                break;

            default:
                activity.finish();
                break;
        }
    }

}
