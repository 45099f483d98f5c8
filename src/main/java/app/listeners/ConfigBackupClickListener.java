/*
 * Handles ConfigBackupActivity's buttons: mode 0 closes the screen, and any other mode asks for
 * confirmation in a non-cancelable dialog before a backup. ActionClickListener with mode 5 handles
 * the positive button and receives this listener to reach the activity. The negative button does
 * nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import kr.lorletec.cbsmsglobal.ConfigBackupActivity;
import kr.lorletec.cbsmsglobal.R;

public final class ConfigBackupClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfigBackupActivity activity;

    public ConfigBackupClickListener(ConfigBackupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> activity.finish();
            default -> {
                Context activity = this.activity;
                AlertDialog.Builder alerdialog_permission = new AlertDialog.Builder(activity);
                alerdialog_permission.setTitle(R.string.backup_alert_message_01);
                alerdialog_permission.setCancelable(false);
                alerdialog_permission.setPositiveButton(R.string.do_backup, new ActionClickListener(5, this));
                alerdialog_permission.setNegativeButton(R.string.rejected, new NoOpDialogListener(0));
                AlertDialog alert_dialog = alerdialog_permission.create();
                // This replaces the builder's title, so backup_alert_message_02 is what the dialog
                // shows.
                alert_dialog.setTitle(activity.getString(R.string.backup_alert_message_02));
                alert_dialog.show();

                // getButton is called only after show, because the dialog's buttons are not
                // created before then. setAllCaps(false) keeps the labels in their own case.
                Button positiveButton = alert_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setAllCaps(false);
                Button negativeButton = alert_dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setAllCaps(false);
            }
        }
    }
}
