// Stand-in for the Play Billing library's log-event factory for client events (12 = connection ended).
package billing;

public final class BillingEvents {
    public static Object create(int eventType) {
        return "billing event " + eventType;
    }
}
