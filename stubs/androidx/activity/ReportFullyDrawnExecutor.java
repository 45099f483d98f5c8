// Stand-in for the component activity's report-fully-drawn executor; only the field the dead branch of BackgroundTask uses.
package androidx.activity;

public class ReportFullyDrawnExecutor {
    /** Runs once, then is cleared. */
    public Runnable currentRunnable;
}
