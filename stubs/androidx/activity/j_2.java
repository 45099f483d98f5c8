// Stand-in for the activity library's pending-runnable holder; only the field the dead branch of BackgroundTask uses.
package androidx.activity;

public class j_2 {
    /** Runs once, then is cleared. */
    public Runnable j;
}
