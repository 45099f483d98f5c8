// Stand-in for the Play services Tasks completion-listener holder; only the fields the dead branch of DispatchRunnable uses.
package tasks;

public class TaskCompletion {
    public final Object lock = new Object();
    /** The CompletionSource to notify, or null when nobody waits. */
    public Object listener;
}
