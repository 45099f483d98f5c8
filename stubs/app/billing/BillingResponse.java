// Stand-in for the Play Billing library's BillingResult, as the subscribe screen reads it.
package app.billing;

import d0.e_2;

public class BillingResponse extends e_2 {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        super(responseCode);
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
