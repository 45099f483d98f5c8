// Stand-in for an analytics upload component; only the members the dead branch of DispatchRunnable calls.
package analytics;

public class MeasurementLoader {
    public final EventDispatcher dispatcher;

    public MeasurementLoader(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Counts the component as ready with its dispatcher. */
    public void initialize() {
        dispatcher.componentsInitialized++;
    }

    /** Readies the loader for the queue; nothing here needs loading. */
    public void prepare() {
    }
}
