// Stand-in for an analytics upload component; only the members the dead branch of DispatchRunnable calls.
package analytics;

public class ConfigStore {
    public final EventDispatcher dispatcher;
    /** When the app was first opened; 0 until recorded. */
    public final FirstOpenTracker firstOpenTime = new FirstOpenTracker();

    public ConfigStore(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Counts the component as ready with its dispatcher. */
    public void initialize() {
        dispatcher.componentsInitialized++;
    }
}
