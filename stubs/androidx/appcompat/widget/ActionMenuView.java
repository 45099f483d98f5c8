// Stand-in for the support library's ActionMenuView; only the field the dead branch of DispatchRunnable reads.
package androidx.appcompat.widget;

public class ActionMenuView {
    /** The presenter, or null. */
    public ActionMenuPresenter presenter;
}
