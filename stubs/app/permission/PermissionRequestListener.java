// Stand-in for the support library's transient bottom bar; only the member the dead branches of PermissionClickListener2 and ActionClickListener2 call.
package app.permission;

public class PermissionRequestListener {
    /** The event the bar was last dismissed with, or -1 while it is shown. */
    public int dismissEvent = -1;

    public void dispatchDismiss(int event) {
        dismissEvent = event;
    }
}
