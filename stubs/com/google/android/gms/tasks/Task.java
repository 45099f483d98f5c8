// Stand-in for the Play services tasks API's Task: completes once; listeners run on their executor, also when added later.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * Play services throws IllegalStateException while the task is incomplete and
     * RuntimeExecutionException after a failure; this stub returns null on an incomplete task and
     * wraps a failure in IllegalStateException.
     */
    public synchronized Object getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /** The listener runs on the main thread. */
    public Task addOnCompleteListener(final OnCompleteListener listener) {
        final Task task = this;
        return when(TaskExecutors.MAIN_THREAD, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
    }

    public Task addOnFailureListener(Executor executor, final OnFailureListener listener) {
        return when(executor, new Runnable() {
            @Override
            public void run() {
                Exception e = getException();
                if (e != null) {
                    listener.onFailure(e);
                }
            }
        });
    }

    public Task addOnSuccessListener(Executor executor, final OnSuccessListener listener) {
        return when(executor, new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(getResult());
                }
            }
        });
    }

    private Task when(final Executor executor, final Runnable callback) {
        synchronized (this) {
            if (!complete) {
                waiting.add(new Runnable() {
                    @Override
                    public void run() {
                        executor.execute(callback);
                    }
                });
                return this;
            }
        }
        executor.execute(callback);
        return this;
    }

    private void finish(Object value, Exception e) {
        if (!tryFinish(value, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Completes the task unless it is already complete; false if it was. */
    boolean tryFinish(Object value, Exception e) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }
}
