// Stand-in for the analytics upload service settings; only the field the dead branch of DispatchRunnable sets.
package analytics;

public class ServiceSettings {
    public AppInfo appInfo;
}
