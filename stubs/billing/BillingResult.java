// Stand-in for the Play Billing library's BillingResult under the name the dispatch runnable uses.
package billing;

import app.billing.BillingResponse;

public class BillingResult extends BillingResponse {
    public BillingResult(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}
