// Stand-in for the analytics upload service's dispatcher; only the members the dead branches of DispatchRunnable use.
package analytics;

import java.time.Clock;
import java.util.ArrayList;

/** Owns the upload components that DispatchRunnable kind 8 creates, and the queue it then runs. */
public class EventDispatcher {
    public ServiceHost serviceHost;
    public MeasurementLoader loader;
    public AppInfo appInfo;
    public ConfigStore configStore;
    public EventTracker eventTracker;
    public MainHost mainHost;
    public ReceiverRegistry receiverRegistry;
    public UploadDispatcher uploadDispatcher;
    /** Components that finished initialize(), and how many kind 8 sets up (loader, config, tracker, main host, receivers). */
    public int componentsInitialized;
    public int componentsExpected = 5;
    public boolean initialized;
    public final ArrayList<Runnable> queue = new ArrayList<>();
    private final Scheduler scheduler = new Scheduler(Thread.currentThread());
    private final ServiceSettings settings = new ServiceSettings();
    private final DiagnosticsLogger logger = new DiagnosticsLogger();

    /** Runs and clears the queued work. */
    public void processQueue() {
        ArrayList<Runnable> work = new ArrayList<>(queue);
        queue.clear();
        for (Runnable runnable : work) {
            runnable.run();
        }
    }

    public Scheduler scheduler() {
        return scheduler;
    }

    public ServiceSettings settings() {
        return settings;
    }

    public DiagnosticsLogger logger() {
        return logger;
    }

    public Clock clock() {
        return Clock.systemDefaultZone();
    }

    public static void requireLoader(MeasurementLoader loader) {
        AnalyticsApp.require(loader);
    }

    /** The thread the dispatcher's work must run on. */
    public static class Scheduler {
        public final Thread thread;

        public Scheduler(Thread thread) {
            this.thread = thread;
        }

        public void checkOnThread() {
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }
}
