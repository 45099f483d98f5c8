package app.listeners;

import android.content.DialogInterface;


/**
 * Button listener for the permission dialogs. Index 0 requests READ_PHONE_STATE; any other index
 * requests READ_CALL_LOG.
 */
public final class PermissionRequestClickListener2 implements DialogInterface.OnClickListener {
    public final int permissionIndex;
    public final ConfigSwitchListener2 listener;

    public PermissionRequestClickListener2(ConfigSwitchListener2 listener, int permissionIndex) {
        this.permissionIndex = permissionIndex;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int choice) {
        switch(this.permissionIndex) {
            case 0:
                // Both requests use request code 0, so the result handler can tell them apart only
                // by the permission names it receives.
                listener.activity.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 0);
                return;
            default:
                listener.activity.requestPermissions(new String[]{"android.permission.READ_CALL_LOG"}, 0);
        }
    }
}
