// Stand-in for the Play services counted wake lock; only the members the dead branch of DispatchRunnable uses.
package wakelock;

public class WakeLockEntry {
    public final Object lock = new Object();
    public Object tag;
    /** Holds taken, and how many of them are tracked ones. */
    public int count;
    public int trackedCount;

    public boolean isHeld() {
        return count > 0;
    }

    /** Drops the tracked holds. */
    public void releaseTracked() {
        count = Math.max(0, count - trackedCount);
        trackedCount = 0;
    }

    public void release() {
        if (count > 0) {
            count--;
        }
    }
}
