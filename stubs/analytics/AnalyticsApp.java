// Stand-in for the analytics app object; only the members the dead branch of DispatchRunnable uses.
package analytics;

public class AnalyticsApp {
    public DiagnosticsLogger logger;
    public SettingsStore settings;
    public FeatureFlags config;
    public AnalyticsContext eventLogger;

    public static void requireLogger(DiagnosticsLogger logger) {
        require(logger);
    }

    public static void requireSettings(SettingsStore settings) {
        require(settings);
    }

    public static void requireEventLogger(AnalyticsContext eventLogger) {
        require(eventLogger);
    }

    static void require(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
