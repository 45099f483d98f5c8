// Stand-in for the support library's Toolbar; only the field the dead branch of DispatchRunnable reads.
package androidx.appcompat.widget;

public class Toolbar {
    /** The menu view, or null before a menu is set. */
    public ActionMenuView menuView;
}
