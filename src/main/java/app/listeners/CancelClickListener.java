package app.listeners;

/**
 * The no-op negative button (kinds 22 to 29) under its second name; see NoOpDialogListener.
 */
public final class CancelClickListener extends NoOpDialogListener {
    public CancelClickListener(int mode) {
        super(mode);
    }
}
