// Stand-in for the analytics app-info record; a type only, for the dead branch of DispatchRunnable.
package analytics;

public class AppInfo {
}
