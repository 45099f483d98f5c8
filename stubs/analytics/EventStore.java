// Stand-in for the analytics event store; only the members the dead branch of DispatchRunnable uses.
package analytics;

public class EventStore {
    /** The AnalyticsApp it belongs to. */
    public Object app;
    public boolean backgrounded;
    public SessionManager sessionManager;
    private final EventDispatcher.Scheduler worker = new EventDispatcher.Scheduler(Thread.currentThread());

    public void ensureWorkerThread() {
        worker.checkOnThread();
    }
}
