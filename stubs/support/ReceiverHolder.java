// Stand-in for the billing client's pair of registered receivers; only the fields SubscribeActivity reads.
package support;

public class ReceiverHolder {
    /** The two BillingReceivers and the Context they were registered with. */
    public Object first;
    public Object second;
    public Object context;
}
