// Stand-in for a RecyclerView item animator record; only the member the dead branch of DispatchRunnable reads.
package androidx.recyclerview.widget;

public class ChangeInfo {
    /** The holder whose view is animated. */
    public RecyclerView.ViewHolder holder;
}
