// Stand-in for the analytics upload service host; only the member the dead branch of DispatchRunnable calls.
package analytics;

public class ServiceHost {
    public final EventDispatcher dispatcher;

    public ServiceHost(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
