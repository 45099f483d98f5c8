// Stand-in for the RecyclerView layout manager; only the member the dead branch of BundledTaskRunnable calls.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutManager {
    /** The position the last smooth scroll was asked to reach, or -1. */
    public int targetPosition = -1;

    public void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        targetPosition = position;
    }
}
