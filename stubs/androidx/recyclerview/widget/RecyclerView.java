// Stand-in for the support library's RecyclerView; only the members the dead branches of DispatchRunnable and BundledTaskRunnable use.
package androidx.recyclerview.widget;

import android.view.View;

public class RecyclerView {
    /** The item animator, or null. */
    public ItemAnimator itemAnimator;
    /** Whether an item-animation run is already posted. */
    public boolean postedAnimatorRunner;
    /** Whether layout is suppressed (scrolls are ignored). */
    public boolean layoutSuppressed;
    /** The layout manager, or null. */
    public LayoutManager layoutManager;

    /** A list item's view. */
    public static class ViewHolder {
        public View itemView;
    }

    /** The item animator base class; a type only. */
    public static class ItemAnimator {
    }

    public static class LayoutManager {
        /** Lays out no items here, so there is nothing to scroll to. */
        public void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        }
    }
}
