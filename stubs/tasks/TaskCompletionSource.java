// Stand-in for the Play services Tasks completion source; only the members the dead branches call.
package tasks;

public class TaskCompletionSource {
    public boolean complete;

    /** Completes with the exception unless already complete; false if it was. */
    public synchronized boolean trySetException(Exception e) {
        if (complete) {
            return false;
        }
        complete = true;
        return true;
    }

    /** Completes with the result unless already complete. */
    public synchronized void complete(Object result) {
        complete = true;
    }
}
