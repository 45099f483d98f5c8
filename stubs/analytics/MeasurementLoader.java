// Stand-in for an analytics upload component; only the members the dead branch of DispatchRunnable calls.
package analytics;

public class MeasurementLoader {
    public final EventDispatcher dispatcher;
    public boolean initialized;
    public boolean prepared;

    public MeasurementLoader(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Marks the component ready and counts it with its dispatcher. */
    public void initialize() {
        initialized = true;
        dispatcher.componentsInitialized++;
    }

    /** Marks the loader ready for the queue to run. */
    public void prepare() {
        prepared = true;
    }
}
