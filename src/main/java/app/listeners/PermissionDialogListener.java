package app.listeners;

/**
 * The spam-blocking switch's permission button under its second name; the body is in
 * PermissionClickListener.
 */
public final class PermissionDialogListener extends PermissionClickListener {
    public PermissionDialogListener(ConfigSwitchListener2 host, int which) {
        super(host, which);
    }
}
