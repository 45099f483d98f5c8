// Stand-in for the support library's AlertDialog; a framework android.app.AlertDialog.
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog AlertDialogBuilder.create() makes. The other dialog names (the AlertDialog2 of app.ui,
 * dialog and ui) are subclasses, so one object answers to all of them.
 */
public class AlertDialog2 extends AlertDialog {
    public AlertDialog2(Context context) {
        super(context);
    }
}
