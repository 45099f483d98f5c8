// Stand-in for the Play Billing library's BillingClientStateListener (f = setup finished).
package d0;

public interface b_2 {
    void f(e_2 billingResult);
}
