// Stand-in for a fragment library callback told of a broadcast; only the member the dead branch of AppBroadcastReceiver calls.
package androidx.fragment.app;

public class BroadcastCallback {
    /** The caller shows no effect of this call, so it has none here. */
    public void onBroadcast() {
    }
}
