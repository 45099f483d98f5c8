// Stand-in for the Play Billing client (BillingClient): a store with no purchases, so it answers unpaid.
package d0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import app.billing.BillingListener;
import app.billing.BillingResponse;
import app.billing.BillingResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The one billing engine behind d0.a_2, app.billing.BillingConnection and billing.PlayBillingClient.
 * There is no Play Store to bind here: a connection is ready at once, a purchases query returns what
 * the stand-in store holds (nothing), and a purchase flow cannot take payment. Callbacks come on the
 * main thread, as a real client's do.
 */
public class a_2 {
    /** Purchases the stand-in store holds for the user. Only a test's own call puts one here. */
    private static final List<Purchase> held = new ArrayList<>();

    /** 0 = not connected, 1 = connecting, 2 = connected, 3 = closed. */
    public int state;
    public Context context;
    public ExecutorService executor;
    public final BillingListener purchasesListener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public a_2(graphics.shape.e_2 pendingPurchases, Context context, BillingListener purchasesListener) {
        this.context = context.getApplicationContext();
        this.purchasesListener = purchasesListener;
    }

    public a_2(graphics.shape.e_2 pendingPurchases, Context context) {
        this(pendingPurchases, context, null);
    }

    /** Test hook: the user has bought this in the store. Queries return it and the next purchase flow completes with it. */
    public static void handPurchase(Purchase purchase) {
        synchronized (held) {
            held.add(purchase);
        }
    }

    /** Test hook: empties the stand-in store again. */
    public static void clearPurchases() {
        synchronized (held) {
            held.clear();
        }
    }

    /** startConnection. */
    public void c(final b_2 listener) {
        final BillingResponse result = connect();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.f(result);
            }
        });
    }

    /** queryPurchasesAsync; params is the product type ("subs"). */
    public void b(Object params, final PurchasesResponseListener listener) {
        final BillingResponse result;
        final List<Purchase> purchases = new ArrayList<>();
        if (state != 2) {
            result = BillingResults.notConnected;
        } else {
            result = BillingResults.ok;
            synchronized (held) {
                purchases.addAll(held);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result, purchases);
            }
        });
    }

    /** Connects; with no store service to bind, a client that is not closed is ready at once. */
    protected BillingResponse connect() {
        if (state == 3) {
            return BillingResults.notConnected;
        }
        state = 2;
        return BillingResults.ok;
    }

    /** The held purchase with this token, or null. */
    protected static Purchase find(String token) {
        synchronized (held) {
            for (Purchase p : held) {
                if (token != null && token.equals(p.c.optString("purchaseToken", p.c.optString("token")))) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The held purchases of one product. */
    protected static List<Purchase> heldFor(String productId) {
        List<Purchase> list = new ArrayList<>();
        synchronized (held) {
            for (Purchase p : held) {
                if (productId.equals(p.c.optString("productId"))) {
                    list.add(p);
                }
            }
        }
        return list;
    }
}
