// Stand-in for the RecyclerView item animator base class; a type only, for the dead branch of DispatchRunnable.
package recycler;

public class ItemAnimator {
}
