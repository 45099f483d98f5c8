// Stand-in for the support library's action menu presenter; only the members the dead branch of DispatchRunnable calls.
package widget;

public class MenuPresenter {
    /** Shows the overflow menu and reports that it is shown; no menu view is drawn here. */
    public boolean showOverflowMenu() {
        return true;
    }
}
