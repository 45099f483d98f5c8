/*
 * Handles the answer to a subscriptions query for one of three owners. The purchases are first
 * reduced to one bought flag, then kind decides where that flag goes: either to the push service
 * and a shared preference, or to a field on the owning screen. The owner's type must match kind,
 * since it is cast without a check.
 */
package callbacks;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import androidx.fragment.app.Q_2;

import app.listeners.CallbackUtils;
import app.listeners.MainCallbacks;
import app.listeners.SubscribeBillingListener;

import d0.PurchasesResponseListener;
import d0.e_2;

import java.util.List;

import kr.lorletec.cbsmsglobal.MyFirebaseMessagingService;

/**
 * The answer to a subscriptions query, chosen by kind: 8 for the main screen's check (MainCallbacks),
 * 9 for the push message's check (Q_2), 10 for the subscribe screen (SubscribeBillingListener).
 * The owner is marked subscribed only when the query came back OK with a bought, non-pending
 * (purchaseState 4) purchase; otherwise nothing is changed, but for kind 9, which writes either outcome.
 */
public class PurchaseNotifier implements PurchasesResponseListener {
    public final int kind;
    public final Object owner;

    public PurchaseNotifier(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onQueryPurchasesResponse(e_2 billingResult, List<Purchase> purchases) {
        boolean bought = false;
        // bought stays false when b is nonzero or the list is null; an empty list also gives
        // false.
        if (billingResult.b == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // purchaseState is read from c with optInt, a missing value counting as 1, so a
                // single purchase whose state is anything but 4 makes bought true.
                if (purchase.c.optInt("purchaseState", 1) != 4) {
                    bought = true;
                }
            }
        }
        if (kind == 9) {
            // The push message's check gives both outcomes, as SubscriptionCheckTask's mode 1 does.
            MyFirebaseMessagingService service = (MyFirebaseMessagingService) ((Q_2) owner).b;
            // The service flag, the static CallbackUtils.subscribed and the subscribe preference
            // ("yes"/"no") all get the same value.
            service.handled = bought;
            CallbackUtils.subscribed = bought;
            service.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit()
                    .putString("subscribe", bought ? "yes" : "no").apply();
            return;
        }
        // For kinds 8 and 10 a false result returns here, so a later failed query never clears an
        // earlier true on the screen.
        if (!bought) {
            return;
        }
        switch (kind) {
            case 8:
                ((MainCallbacks) owner).activity.isSubscribed = true;
                break;
            case 10:
                ((SubscribeBillingListener) owner).activity.subsQueried = true;
                break;
            default:
                break;
        }
    }
}
