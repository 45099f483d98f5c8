package app.listeners;

import android.content.DialogInterface;

/**
 * "설정" button of the settings hub's permission dialogs (missed-call and spam-blocking switches).
 * which 0 requests READ_PHONE_STATE, any other value READ_CALL_LOG; both use request code 0.
 */
public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ConfigSwitchListener2 host;

    public PermissionClickListener(ConfigSwitchListener2 host, int which) {
        this.which = which;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonIndex) {
        switch (which) {
            case 0:
                host.activity.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 0);
                break;
            default:
                host.activity.requestPermissions(new String[]{"android.permission.READ_CALL_LOG"}, 0);
        }
    }
}
