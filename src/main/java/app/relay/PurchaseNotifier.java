/*
 * Adds nothing: the constructor hands kind and owner to callbacks.PurchaseNotifier unchanged.
 */
package app.relay;

/**
 * The subscribe screen's name for callbacks.PurchaseNotifier (one class).
 */
public final class PurchaseNotifier extends callbacks.PurchaseNotifier {
    public PurchaseNotifier(int kind, Object owner) {
        super(kind, owner);
    }
}
