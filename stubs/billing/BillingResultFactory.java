// Stand-in for the Play Billing library's log-event factory (dispatch runnable's name).
package billing;

public final class BillingResultFactory {
    public static Object create(int errorCode, int apiType, BillingResult result) {
        return app.billing.BillingResultFactory.build(errorCode, apiType, result);
    }
}
