// Stand-in for the support library's StaggeredGridLayoutManager; only the member the dead branch of DispatchRunnable calls.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    /** Checks the spans for gaps; this grid holds no items, so there are none. */
    public boolean checkForGaps() {
        // Always false here; the library can find gaps and then request a new layout.
        return false;
    }
}
