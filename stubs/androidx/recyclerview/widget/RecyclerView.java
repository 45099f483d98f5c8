// Stand-in for the support library's RecyclerView; only the fields the dead branches of DispatchRunnable and BundledTaskRunnable use.
package androidx.recyclerview.widget;

import recycler.ItemAnimator;
import recycler.LayoutManager;

public class RecyclerView {
    /** The item animator, or null. */
    public ItemAnimator I;
    /** Whether an item-animation run is already posted. */
    public boolean j0;
    /** Whether layout is frozen (scrolls are ignored). */
    public boolean v;
    /** The layout manager, or null. */
    public LayoutManager m;
}
