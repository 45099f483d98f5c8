/*
 * Mode 0 closes ConfigRecoveryActivity. Any other mode opens a confirmation dialog with title and
 * message from string resources. Its confirm button runs ActionClickListener mode 6 with this
 * listener, and its cancel button uses NoOpDialogListener mode 1.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import kr.lorletec.cbsmsglobal.ConfigRecoveryActivity;
import kr.lorletec.cbsmsglobal.R;

public final class RecoveryDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfigRecoveryActivity activity;

    public RecoveryDialogClickListener(ConfigRecoveryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context;
        AlertDialog.Builder dialogBuilder;
        switch (mode) {
            case 0:
                this.activity.finish();
                break;

            default:
                context = this.activity;
                dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setMessage(R.string.msg_recovery_msg017);
                // Not cancelable, so the dialog closes only through one of its buttons.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton(2131755241,
                        new ActionClickListener(6, this));
                dialogBuilder.setNegativeButton(2131755240,
                        new NoOpDialogListener(1));
                AlertDialog dialog = dialogBuilder.create();
                dialog.setTitle(context.getString(R.string.msg_recovery_msg018));
                dialog.show();
                // getButton returns the buttons only after show(), so these calls must follow it.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                break;
        }
    }
}
