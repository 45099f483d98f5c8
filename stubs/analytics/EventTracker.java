// Stand-in for an analytics upload component; only the members the dead branch of DispatchRunnable calls.
package analytics;

public class EventTracker {
    public final EventDispatcher dispatcher;
    public boolean initialized;

    public EventTracker(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Marks the component ready and counts it with its dispatcher. */
    public void initialize() {
        initialized = true;
        dispatcher.componentsInitialized++;
    }
}
