// Stand-in for the Play Billing library's BillingResult (b = response code).
package d0;

public class e_2 {
    /** The response code; 0 is OK. */
    public final int b;

    public e_2(int responseCode) {
        this.b = responseCode;
    }
}
