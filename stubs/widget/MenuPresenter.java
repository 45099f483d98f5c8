// Stand-in for the support library's action menu presenter; only the members the dead branch of DispatchRunnable calls.
package widget;

public class MenuPresenter {
    public boolean overflowShown;

    /** Marks the overflow menu as shown and reports that it is. */
    public boolean showOverflowMenu() {
        overflowShown = true;
        return true;
    }
}
