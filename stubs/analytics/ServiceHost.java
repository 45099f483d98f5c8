// Stand-in for the analytics upload service host; only the member the dead branch of DispatchRunnable calls.
package analytics;

public class ServiceHost {
    public ServiceHost(EventDispatcher dispatcher) {
    }
}
