// Stand-in for the Play Billing client (BillingClient) as the subscribe screen creates it.
package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;

import app.billing.BillingConnection;
import app.billing.BillingListener;
import app.billing.BillingResponse;
import app.billing.BillingResults;
import app.billing.BillingSetupListener;

import java.util.List;

import graphics.shape.PurchaseConfig;

import support.ReceiverHolder;

public class PlayBillingClient extends BillingConnection {
    /** Null: the stand-in registers no store broadcast receivers. */
    public ReceiverHolder receivers;
    /** Null: the stand-in binds no store service. */
    public BillingServiceConnection connection;
    public Object service;

    public PlayBillingClient(PurchaseConfig pendingPurchases, Context context, BillingListener purchasesListener) {
        super(pendingPurchases, context, purchasesListener);
    }

    public PlayBillingClient(PurchaseConfig pendingPurchases, Context context) {
        super(pendingPurchases, context);
    }

    public void connect(BillingSetupListener listener) {
        startConnection(listener);
    }

    public void startConnection(BillingSetupListener listener) {
        c(result -> listener.onSetupFinished((BillingResponse) result));
    }

    /**
     * launchBillingFlow for one plan of a product. There is no store sheet to pay in, so the flow
     * ends with BILLING_UNAVAILABLE unless a test has handed the store a purchase of this product.
     * The outcome goes to the purchases listener given at construction, on the main thread.
     */
    public BillingResponse launchBillingFlow(Activity activity, String productId, String planId) {
        final BillingResponse result;
        final List<Purchase> bought;
        if (!isReady()) {
            result = BillingResults.notConnected;
            bought = null;
        } else {
            List<Purchase> held = heldFor(productId);
            result = held.isEmpty() ? BillingResults.billingUnavailable : BillingResults.ok;
            bought = held.isEmpty() ? null : held;
        }
        if (purchasesListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    purchasesListener.onPurchasesUpdated(result, bought);
                }
            });
        }
        return result;
    }

    public void logEvent(Object event) {
        reportResult(event);
    }

    public void log(Object event) {
        reportResult(event);
    }
}
