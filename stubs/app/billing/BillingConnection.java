// Stand-in for the Play Billing client (BillingClient) under the name the subscribe screen's listeners use.
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.o_2;

import d0.PurchasesResponseListener;
import d0.a_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingConnection extends a_2 {
    /** Set when the connection is up: the stand-in store takes subscriptions. */
    public boolean subscriptionsSupported;

    public BillingConnection(graphics.shape.e_2 pendingPurchases, Context context, BillingListener purchasesListener) {
        super(pendingPurchases, context, purchasesListener);
    }

    public BillingConnection(graphics.shape.e_2 pendingPurchases, Context context) {
        super(pendingPurchases, context);
    }

    @Override
    protected BillingResponse connect() {
        BillingResponse result = super.connect();
        subscriptionsSupported = result.responseCode == 0;
        return result;
    }

    public boolean isReady() {
        return state == 2;
    }

    /** Logs a failed call's event. */
    public void reportResult(Object logEvent) {
        Log.d("BillingClient", String.valueOf(logEvent));
    }

    /**
     * Runs a service call on the client's worker thread. If it is still running after timeoutMs,
     * it is cancelled and onTimeout runs on the given handler. Returns null if it could not start.
     */
    public Future<?> executeAsync(Callable<?> call, long timeoutMs, final Runnable onTimeout, Handler handler) {
        try {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            final Future<?> future = executor.submit(call);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        o_2.e("BillingClient", "Async task is taking too long, cancel it!");
                        if (onTimeout != null) {
                            onTimeout.run();
                        }
                    }
                }
            }, timeoutMs);
            return future;
        } catch (Exception e) {
            o_2.f("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /** The result for a call that could not be started. */
    public BillingResponse getDefaultResult() {
        return (state == 0 || state == 3) ? BillingResults.notConnected : BillingResults.error;
    }

    public void queryPurchases(Object params, PurchasesResponseListener listener) {
        b(params, listener);
    }

    /** consumeAsync's service call: OK for a purchase the store holds. */
    public BillingResponse consume(String purchaseToken) {
        if (!isReady()) {
            return BillingResults.notConnected;
        }
        return find(purchaseToken) != null ? BillingResults.ok : BillingResults.itemNotOwned;
    }

    /** acknowledgePurchase's service call: marks a held purchase acknowledged. */
    public BillingResponse acknowledge(String purchaseToken) {
        if (!isReady()) {
            return BillingResults.notConnected;
        }
        Purchase purchase = find(purchaseToken);
        if (purchase == null) {
            return BillingResults.itemNotOwned;
        }
        try {
            purchase.c.put("acknowledged", true);
        } catch (Exception e) {
            return BillingResults.error;
        }
        return BillingResults.ok;
    }
}
