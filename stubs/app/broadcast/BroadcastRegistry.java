// Stand-in for the support library's LocalBroadcastManager (in-process broadcasts).
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One registry per process. Receivers are added straight into the two maps (by receiver and by
 * action) under the lock of {@link #receivers}; sendBroadcast delivers matching ones on the main
 * thread.
 */
public final class BroadcastRegistry {
    private static BroadcastRegistry instance;

    public final Context appContext;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverEntry>> actions = new HashMap<>();

    private BroadcastRegistry(Context context) {
        this.appContext = context;
    }

    public static synchronized BroadcastRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastRegistry(context.getApplicationContext());
        }
        return instance;
    }

    /** Returns true when at least one registered receiver matches the intent. */
    public boolean sendBroadcast(final Intent intent) {
        final ArrayList<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (receivers) {
            ArrayList<ReceiverEntry> entries = actions.get(intent.getAction());
            if (entries == null) return false;
            for (ReceiverEntry entry : entries) {
                int match = entry.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(appContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "BroadcastRegistry");
                if (match >= 0) targets.add(entry.receiver);
            }
        }
        if (targets.isEmpty()) return false;
        // Each call posts its own delivery. A receiver taken out of the maps before delivery is
        // still called here, while LocalBroadcastManager skips it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    receiver.onReceive(appContext, intent);
                }
            }
        });
        return true;
    }
}
