// Stand-in for an analytics upload component; only the members the dead branch of DispatchRunnable calls.
package analytics;

public class MainHost {
    public final EventDispatcher dispatcher;
    public boolean initialized;
    public final int kind;

    public MainHost(EventDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    /** Marks the component ready and counts it with its dispatcher. */
    public void initialize() {
        initialized = true;
        dispatcher.componentsInitialized++;
    }
}
