// Stand-in for the RecyclerView item animator's batch runnable; only what the dead branch of DispatchRunnable uses.
package androidx.recyclerview.widget;

import android.view.View;

import java.util.ArrayList;

/** Runs one batch (kind 0 changes, 1 moves, 2 additions): each view ends in place and fully shown. */
public class AnimationStarter implements Runnable {
    public final DefaultItemAnimator animator;
    public final ArrayList batch;
    public final int kind;

    public AnimationStarter(DefaultItemAnimator animator, ArrayList batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object item : batch) {
            View view = kind == 0 ? ((ChangeInfo) item).holder.itemView
                    : kind == 1 ? ((MoveInfo) item).holder.itemView : ((RecyclerView.ViewHolder) item).itemView;
            view.animate().alpha(1.0f).translationX(0.0f).translationY(0.0f).start();
        }
        ArrayList batches = kind == 0 ? animator.changesList : kind == 1 ? animator.movesList : animator.additionsList;
        batches.remove(batch);
    }
}
