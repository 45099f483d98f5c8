/*
 * A Runnable whose run() returns at once, for places where a task object is required.
 */
package app.listeners;

/** Posted after the user upload; does nothing. */
public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
