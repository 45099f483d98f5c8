/*
 * Dialog button handler that asks the system for one runtime permission through the host
 * listener's activity. A which of 0 requests READ_PHONE_STATE, and any other value requests
 * READ_CALL_LOG. Both requests use request code 0, and the pressed button index is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

public final class PermissionRequestListener3 implements DialogInterface.OnClickListener {
    public final int which;
    public final ConfigSwitchListener2 host;

    public PermissionRequestListener3(ConfigSwitchListener2 host, int which) {
        this.which = which;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonIndex) {
        ConfigSwitchListener2 host = this.host;
        switch (which) {

            case 0:

                host.activity.requestPermissions(
                        new String[]{"android.permission.READ_PHONE_STATE"},
                        0);

                break;

            default:

                host.activity.requestPermissions(
                        new String[]{"android.permission.READ_CALL_LOG"},
                        0);


        }
    }
}
