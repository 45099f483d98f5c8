// Stand-in for the Play Billing library's prebuilt BillingResult constants.
package app.billing;

public final class BillingResults {
    public static final BillingResponse ok = new BillingResponse(0, "");
    public static final BillingResponse notConnected = new BillingResponse(-1, "Service connection is disconnected.");
    public static final BillingResponse unsupported = new BillingResponse(-2, "Subscriptions are not supported.");
    public static final BillingResponse timeout = new BillingResponse(-3, "Timeout communicating with service.");
    public static final BillingResponse billingUnavailable = new BillingResponse(3, "No Play Store to buy from on this device.");
    public static final BillingResponse serviceError = new BillingResponse(5, "Invalid purchase token.");
    public static final BillingResponse error = new BillingResponse(6, "Service error.");
    public static final BillingResponse itemNotOwned = new BillingResponse(8, "Item is not owned by the user.");
}
