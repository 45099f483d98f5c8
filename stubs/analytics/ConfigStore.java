// Stand-in for an analytics upload component; only the members the dead branch of DispatchRunnable calls.
package analytics;

public class ConfigStore {
    public final EventDispatcher dispatcher;
    public boolean initialized;
    /** When the app was first opened; 0 until recorded. */
    public final FirstOpenTracker firstOpenTime = new FirstOpenTracker();

    public ConfigStore(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Marks the component ready and counts it with its dispatcher. */
    public void initialize() {
        initialized = true;
        dispatcher.componentsInitialized++;
    }
}
