// Stand-in for the Play Billing library's PurchasesResponseListener (the answer to a purchases query).
package d0;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(e_2 billingResult, List<Purchase> purchases);
}
