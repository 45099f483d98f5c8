// Stand-in for the Play Billing library's prebuilt BillingResult constants (dispatch runnable's names).
package billing;

public final class BillingResults {
    public static final BillingResult serviceDisconnected = new BillingResult(-1, "Service connection is disconnected.");
}
