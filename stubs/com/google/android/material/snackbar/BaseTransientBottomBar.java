// Stand-in for the material library's BaseTransientBottomBar (the base of Snackbar); only the member the dead branches of PermissionClickListener2 and ActionClickListener2 call.
package com.google.android.material.snackbar;

public class BaseTransientBottomBar {
    /**
     * Tells the bar's callbacks how it was dismissed (1 = by its action, 3 = by a dismiss() call);
     * none are registered here.
     */
    public void dispatchDismiss(int event) {
    }
}
