// Stand-in for the RecyclerView view holder; only the member the dead branch of DispatchRunnable reads.
package recycler;

import android.view.View;

public class ViewHolderInfo {
    public View itemView;
}
