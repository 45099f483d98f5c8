// Stand-in for the list auto-scroll helper; only the members the dead branch of DispatchRunnable uses.
package autoscroll;

import android.view.View;
import android.widget.ListView;

public class EdgeScroller {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public final ScrollController scroller = new ScrollController();
    public View targetView;
    public ListView listView;

    /** True while the list can still scroll in the direction of the target velocity. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.targetVelocity);
        return direction != 0 && listView.canScrollList(direction);
    }
}
