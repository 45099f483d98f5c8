// Stand-in for an analytics upload component; only the members the dead branch of DispatchRunnable calls.
package analytics;

public class ReceiverRegistry {
    public final EventDispatcher dispatcher;

    public ReceiverRegistry(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Counts the component as ready with its dispatcher. */
    public void initialize() {
        dispatcher.componentsInitialized++;
    }
}
