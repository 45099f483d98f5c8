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

    private void noOpCapD(DialogInterface dialog, int which) {

    }

    private void noOpCapC(DialogInterface dialog, int which) {

    }

    private void noOpCapB(DialogInterface dialog, int which) {

    }

    private void noOpCapA(DialogInterface dialog, int which) {

    }

    private void noOpZ(DialogInterface dialog, int which) {
    }

    private void noOpY(DialogInterface dialog, int which) {
    }

    private void noOpX(DialogInterface dialog, int which) {
    }

    private void noOpW(DialogInterface dialog, int which) {
    }

    private void noOpV(DialogInterface dialog, int which) {
    }

    private void noOpU(DialogInterface dialog, int which) {
    }

    private void noOpT(DialogInterface dialog, int which) {
    }

    private void noOpS(DialogInterface dialog, int which) {
    }

    private void noOpR(DialogInterface dialog, int which) {
    }

    private void noOpQ(DialogInterface dialog, int which) {
    }

    private void noOpP(DialogInterface dialog, int which) {
    }

    private void noOpO(DialogInterface dialog, int which) {
    }

    private void noOpN(DialogInterface dialog, int which) {
    }

    private void noOpM(DialogInterface dialog, int which) {
    }

    private void noOpL(DialogInterface dialog, int which) {
    }

    private void noOpK(DialogInterface dialog, int which) {
    }

    private void noOpJ(DialogInterface dialog, int which) {
    }

    private void noOpI(DialogInterface dialog, int which) {
    }

    private void noOpH(DialogInterface dialog, int which) {
    }

    private void noOpG(DialogInterface dialog, int which) {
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
