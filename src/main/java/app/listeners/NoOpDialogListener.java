package app.listeners;

import android.content.DialogInterface;

/**
 * Dialog listener whose onClick does nothing. It is used for buttons that need no action beyond
 * the dialog's own handling.
 * The mode value has no effect.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final int mode;

    public NoOpDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
