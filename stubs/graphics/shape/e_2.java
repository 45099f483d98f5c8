// Stand-in for the Play Billing library's kind-numbered helper class (6 = pending-purchases setting, 8 = purchases listener).
package graphics.shape;

import app.billing.BillingListener;
import app.billing.BillingResponse;

import java.util.List;

public class e_2 implements BillingListener {
    public e_2(int kind) {
    }

    @Override
    public void onPurchasesUpdated(BillingResponse result, List purchases) {
        // Kind 8 is the purchases listener of the main screen and the push service. Neither starts a
        // purchase flow, so no update comes here.
    }
}
