// Stand-in for a fragment library callback; only the member the dead branch of AppBroadcastReceiver calls.
package androidx.fragment.app;

public class f_2 {
    /** The caller shows no effect of this call, so it has none here. */
    public void h() {
    }
}
