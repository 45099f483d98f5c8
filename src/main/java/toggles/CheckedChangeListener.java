package toggles;

/**
 * The shared on/off listener under this package's name; the kinds are in
 * listeners.CheckedChangeListener.
 */
public final class CheckedChangeListener extends listeners.CheckedChangeListener {
    public CheckedChangeListener(Object host, int kind) {
        super(host, kind);
    }
}
