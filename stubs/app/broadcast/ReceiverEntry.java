// Stand-in for the support library's LocalBroadcastManager receiver record.
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * Unlike LocalBroadcastManager's record, this one lacks the broadcasting and dead flags.
 */
public final class ReceiverEntry {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;

    public ReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
