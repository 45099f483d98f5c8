// Stand-in for the Play Billing library's PurchasesUpdatedListener.
package app.billing;

import java.util.List;

public interface BillingListener {
    void onPurchasesUpdated(BillingResponse result, List purchases);
}
