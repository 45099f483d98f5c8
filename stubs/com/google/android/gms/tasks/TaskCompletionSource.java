// Stand-in for the Play services tasks API's TaskCompletionSource: completes its task.
package com.google.android.gms.tasks;

public class TaskCompletionSource {
    private final Task task = new Task();

    public Task getTask() {
        return task;
    }

    public void setResult(Object result) {
        task.setResult(result);
    }

    /** Completes with the result unless already complete; false if it was. */
    public boolean trySetResult(Object result) {
        return task.tryFinish(result, null);
    }

    /** Completes with the exception unless already complete; false if it was. */
    public boolean trySetException(Exception e) {
        return task.tryFinish(null, e);
    }
}
