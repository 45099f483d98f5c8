// Stand-in for the analytics first-open time preference; only the members the dead branch of DispatchRunnable calls.
package analytics;

public class FirstOpenTracker {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
