// Stand-in for the RecyclerView fast scroller; only the members the dead branch of DispatchRunnable (its hide runnable) uses.
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;

public class FastScroller {
    /** 0 hidden, 1 showing, 2 shown, 3 hiding. */
    public int animationState;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
}
