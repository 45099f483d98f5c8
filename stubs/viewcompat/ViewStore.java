// Stand-in for the support library's per-view property animator map; only the member the dead branch of DispatchRunnable reads.
package viewcompat;

import java.util.WeakHashMap;

public class ViewStore {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
