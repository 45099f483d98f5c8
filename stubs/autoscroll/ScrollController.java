// Stand-in for the auto-scroll helper's ramp; only the members the dead branch of DispatchRunnable uses.
package autoscroll;

public class ScrollController {
    public long startTime;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public float targetVelocity;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;

    /** Ramps from 0 to 1 over rampUpDuration after startTime, and back to 0 over rampDownDuration after stopTime. */
    public float getValueAt(long now) {
        if (stopTime > 0 && now > stopTime) {
            return Math.max(0.0f, 1.0f - (now - stopTime) / (float) rampDownDuration);
        }
        return Math.min(1.0f, Math.max(0L, now - startTime) / (float) rampUpDuration);
    }
}
