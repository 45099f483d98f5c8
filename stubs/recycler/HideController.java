// Stand-in for the RecyclerView fast scroller's hide animation; only the members the dead branch of DispatchRunnable uses.
package recycler;

import android.animation.ValueAnimator;

public class HideController {
    /** 0 hidden, 1 showing, 2 shown, 3 hiding. */
    public int animationState;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
}
