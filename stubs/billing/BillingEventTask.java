// Stand-in for the Play Billing client's service-disconnected callback holder.
package billing;

import app.billing.BillingSetupListener;

public class BillingEventTask {
    public PlayBillingClient client;
    public BillingSetupListener listener;

    /** Hands the result to the listener that waits on the connection. */
    public void deliverResult(BillingResult result) {
        if (listener != null) {
            listener.onSetupFinished(result);
        }
    }
}
