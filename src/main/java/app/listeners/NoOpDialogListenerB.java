package app.listeners;

import android.content.DialogInterface;

/**
 * Dialog listener whose onClick does nothing; the backup confirmation uses it for its reject
 * button. The mode value has no effect.
 */
public final class NoOpDialogListenerB implements DialogInterface.OnClickListener {
    public final int mode;

    public NoOpDialogListenerB(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
    }

    private void noOpF(DialogInterface dialog, int which) {
    }

    private void noOpE(DialogInterface dialog, int which) {
    }

    private void noOpD(DialogInterface dialog, int which) {
    }

    private void noOpC(DialogInterface dialog, int which) {
    }

    private void noOpB(DialogInterface dialog, int which) {
    }

    private void noOpA(DialogInterface dialog, int which) {
    }
}
