/*
 * Starts the subscriptions query once billing setup reports back. f is the setup callback: only a
 * result whose b is 0 launches BackgroundTask 10 with this listener, and any other result does
 * nothing.
 */
package androidx.fragment.app;

import app.messaging.BackgroundTask;

import d0.b_2;
import d0.e_2;

import java.util.concurrent.Executors;

/**
 * Setup listener of the push message's subscription check (b = the messaging service). When billing
 * is ready, the subscriptions query runs off the calling thread (BackgroundTask 10), as
 * MainCallbacks does for the main screen.
 */
public final class Q_2 implements b_2 {
    public final Object b;

    public Q_2(Object b) {
        this.b = b;
    }

    @Override
    public void f(e_2 billingResult) {
        // Any nonzero b ends here silently, so no query runs and nothing is retried from this
        // listener.
        if (billingResult.b == 0) {
            Executors.newSingleThreadExecutor().execute(new BackgroundTask(10, this));
        }
    }
}
