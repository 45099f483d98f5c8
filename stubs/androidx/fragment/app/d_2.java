// Stand-in for the fragment library's end-of-view-transition record; only the members the dead branch of DispatchRunnable uses.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class d_2 {
    /** The container, the view leaving it, and the effect completed afterwards. */
    public ViewGroup a;
    public View b;
    public Effect c;

    public static class Effect {
        /** Marks the effect complete; nothing here waits on it. */
        public void d() {
        }
    }
}
