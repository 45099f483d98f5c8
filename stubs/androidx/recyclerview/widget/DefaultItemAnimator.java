// Stand-in for the RecyclerView default item animator; only the members the dead branch of DispatchRunnable uses.
package androidx.recyclerview.widget;

import java.util.ArrayList;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    // Items waiting for their animation, by kind.
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    // Running removals and the batches started, by kind.
    public final ArrayList removeAnimations = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
    // Durations in milliseconds.
    public long removeDuration = 120;
    public long changeDuration = 250;
    public long moveDuration = 250;
}
