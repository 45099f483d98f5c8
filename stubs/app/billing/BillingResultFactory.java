// Stand-in for the Play Billing library's log-event factory (a failed call's error code, API and result).
package app.billing;

public final class BillingResultFactory {
    public static Object build(int errorCode, int apiType, BillingResponse result) {
        return "billing error " + errorCode + " in api " + apiType + ": " + result.responseCode + " " + result.debugMessage;
    }
}
