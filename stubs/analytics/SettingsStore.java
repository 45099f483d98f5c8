// Stand-in for the analytics settings store; only the member the dead branch of DispatchRunnable uses.
package analytics;

public class SettingsStore {
    public final Flag wasBackgrounded = new Flag();

    public static class Flag {
        public boolean value;

        public void setFlag(boolean value) {
            this.value = value;
        }
    }
}
