// Stand-in for the support library's staggered grid layout manager; only the member the dead branch of DispatchRunnable calls.
package androidx.recyclerview.widget;

import recycler.LayoutManager;

public class StaggeredGridLayoutManager extends LayoutManager {
    /** Checks the spans for gaps; this grid holds no items, so there are none. */
    public boolean w0() {
        return false;
    }
}
