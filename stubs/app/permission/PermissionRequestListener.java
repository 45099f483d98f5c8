// Stand-in for the support library's transient bottom bar; only the member the dead branches of PermissionClickListener2 and ActionClickListener2 call.
package app.permission;

public class PermissionRequestListener {
    /** Tells the bar's callbacks it was dismissed; none are registered here. */
    public void dispatchDismiss(int event) {
    }
}
