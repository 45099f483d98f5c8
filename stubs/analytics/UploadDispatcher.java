// Stand-in for the analytics upload scheduler; only the members the dead branches of DispatchRunnable use.
package analytics;

public class UploadDispatcher {
    /** The EventDispatcher that owns it. */
    public final Object owner;

    public UploadDispatcher(EventDispatcher owner) {
        this.owner = owner;
    }
}
