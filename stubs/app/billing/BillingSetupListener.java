// Stand-in for the Play Billing library's BillingClientStateListener, as the subscribe screen names it.
package app.billing;

public interface BillingSetupListener {
    void onSetupFinished(BillingResponse result);
}
