// Stand-in for the Play Billing client's store broadcast receiver (never registered here).
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BillingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // No store sends purchase broadcasts here.
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
