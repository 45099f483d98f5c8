package app.listeners;

/**
 * The spam list's delete confirmation (kind 11) under its second name; the body is in
 * ActionClickListener.
 */
public final class DialogClickListener extends ActionClickListener {
    public DialogClickListener(int mode, Object target) {
        super(mode, target);
    }
}
