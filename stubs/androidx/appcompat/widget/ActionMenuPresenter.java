// Stand-in for the support library's ActionMenuPresenter; only the member the dead branch of DispatchRunnable calls.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    /** Shows the overflow menu and reports that it is shown; no menu view is drawn here. */
    public boolean showOverflowMenu() {
        // Always true here; the library returns false when the overflow is already showing or
        // holds no items.
        return true;
    }
}
