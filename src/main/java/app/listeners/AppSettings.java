package app.listeners;

/**
 * The app's shared settings under the name most callers use. It holds no state of its own: every
 * static, the subscription flag included, is CallbackUtils', so both names read one flag.
 */
public final class AppSettings extends CallbackUtils {
    /** Touching this loads the shared settings class. */
    public static final AppSettings instance = new AppSettings();
}
