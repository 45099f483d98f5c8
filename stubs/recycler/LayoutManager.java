// Stand-in for the RecyclerView layout manager; only the member the dead branch of BundledTaskRunnable calls.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutManager {
    /** Lays out no items here, so there is nothing to scroll to. */
    public void smoothScrollToPosition(RecyclerView recyclerView, int position) {
    }
}
