// Stand-in for the Play services tasks API's Task: completes once; listeners run on their executor, also when added later.
package W0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class p_2 {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        finish(value, null);
    }

    /** setException. */
    public void l(Exception e) {
        finish(null, e);
    }

    /** isSuccessful. */
    public synchronized boolean j() {
        return complete && exception == null;
    }

    /** getException. */
    public synchronized Exception g() {
        return exception;
    }

    /** getResult. */
    public synchronized Object h() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /** addOnCompleteListener, run on the main thread. */
    public p_2 a(final d_2 listener) {
        final p_2 task = this;
        return when(j_2.a, new Runnable() {
            @Override
            public void run() {
                listener.g(task);
            }
        });
    }

    /** addOnFailureListener. */
    public p_2 c(o_2 executor, final OnFailureListener listener) {
        return when(executor, new Runnable() {
            @Override
            public void run() {
                Exception e = g();
                if (e != null) {
                    listener.onFailure(e);
                }
            }
        });
    }

    /** addOnSuccessListener. */
    public p_2 d(o_2 executor, final OnSuccessListener listener) {
        return when(executor, new Runnable() {
            @Override
            public void run() {
                if (j()) {
                    listener.onSuccess(h());
                }
            }
        });
    }

    private p_2 when(final Executor executor, final Runnable callback) {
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
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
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
    }
}
