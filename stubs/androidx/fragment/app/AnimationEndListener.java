// Stand-in for the fragment library's end-of-animation listener that ends a view transition; only the members the dead branch of DispatchRunnable uses.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class AnimationEndListener {
    /** The container, the view leaving it, and the effect completed afterwards. */
    public ViewGroup container;
    public View viewToAnimate;
    public AnimationInfo animationInfo;

    public static class AnimationInfo {
        /** Marks the effect complete; nothing here waits on it. */
        public void completeSpecialEffect() {
        }
    }
}
