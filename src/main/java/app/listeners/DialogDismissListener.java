/*
 * Closes its dialog on any click, whatever the mode or the button passed in which. This lets any
 * number of call sites share it.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * Negative button that only closes its dialog ("deny", "txt_danhon", "취소"). The mode tells the
 * call sites apart and changes nothing.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
