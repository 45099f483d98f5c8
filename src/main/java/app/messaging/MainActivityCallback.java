package app.messaging;

/**
 * Built (kind 3) with the main screen when it is made; it only holds the screen.
 */
public final class MainActivityCallback {
    public final int kind;
    public final Object target;

    public MainActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
