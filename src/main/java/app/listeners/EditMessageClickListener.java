/*
 * Handles the buttons of the message editor by an action code fixed at construction. Two codes
 * close the screen. Two save the activity's current title, content and three image paths into the
 * app's private preferences under one of two key sets. The rest open the system image picker for
 * one of three image slots, but only while that slot's path is empty. The slot-1 button first
 * checks read access to images and shows a dialog instead of the picker when access is missing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.EditMessageActivity;
import kr.lorletec.cbsmsglobal.R;

public final class EditMessageClickListener implements View.OnClickListener {
    public final EditMessageActivity activity;
    public final int action;

    public EditMessageClickListener(EditMessageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                this.activity.finish();
                return;
            case 2: {
                EditMessageActivity editMessageActivity = this.activity;
                // The first image slot's key has no suffix; the second and third append 2 and 3.
                SharedPreferences.Editor edit = editMessageActivity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                // The values are read from the activity's public fields at click time, so whatever
                // those fields hold at that moment is what gets saved.
                edit.putString("config_balsin_subject", editMessageActivity.title);
                edit.putString("config_balsin_content", editMessageActivity.content);
                edit.putString("config_balsin_image", editMessageActivity.imagePath1);
                edit.putString("config_balsin_image2", editMessageActivity.imagePath2);
                edit.putString("config_balsin_image3", editMessageActivity.imagePath3);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the toast doesn't wait for the write.
                edit.apply();
                Toast.makeText(editMessageActivity, R.string.toast_message_saved, Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                EditMessageActivity editMessageActivity = this.activity;
                SharedPreferences.Editor edit = editMessageActivity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                // Same five fields as case 2 but under the config_bujae_ keys, so the two messages
                // are stored separately while edited through the same activity fields.
                edit.putString("config_bujae_subject", editMessageActivity.title);
                edit.putString("config_bujae_content", editMessageActivity.content);
                edit.putString("config_bujae_image", editMessageActivity.imagePath1);
                edit.putString("config_bujae_image2", editMessageActivity.imagePath2);
                edit.putString("config_bujae_image3", editMessageActivity.imagePath3);
                edit.apply();
                Toast.makeText(editMessageActivity, R.string.toast_bujae_message_saved, Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                // TIRAMISU is API 33, from which image access is granted through
                // READ_MEDIA_IMAGES; older versions check READ_EXTERNAL_STORAGE instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    EditMessageActivity editMessageActivity = this.activity;
                    // 0 is PackageManager.PERMISSION_GRANTED, so any other result shows the dialog
                    // and returns without opening the picker.
                    if (editMessageActivity.self.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(editMessageActivity);
                        alertDialogBuilder.setMessage(R.string.permission_storage_rationale);
                        // Not cancelable, so back or an outside tap can't dismiss it; the user has
                        // to choose one of the two buttons.
                        alertDialogBuilder.setCancelable(false);
                        // The positive button's listener gets this listener and code 0; the
                        // older-API branch passes code 1.
                        alertDialogBuilder.setPositiveButton(R.string.permission_go_to_settings, new PermissionClickListener3(this, 0));
                        alertDialogBuilder.setNegativeButton(R.string.permission_cancel, new NoOpDialogListener(2));
                        AlertDialog dialog = alertDialogBuilder.create();
                        dialog.setTitle(editMessageActivity.getString(R.string.permission_dialog_title));
                        dialog.show();
                        return;
                    }
                } else {
                    EditMessageActivity editMessageActivity = this.activity;
                    if (editMessageActivity.self.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(editMessageActivity);
                        alertDialogBuilder.setMessage(R.string.permission_storage_rationale);
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton(R.string.permission_go_to_settings, new PermissionClickListener3(this, 1));
                        alertDialogBuilder.setNegativeButton(R.string.permission_cancel, new NoOpDialogListener(3));
                        AlertDialog dialog = alertDialogBuilder.create();
                        dialog.setTitle(editMessageActivity.getString(R.string.permission_dialog_title));
                        dialog.show();
                        return;
                    }
                }
                EditMessageActivity editMessageActivity = this.activity;
                // "".equals also handles null: a null path counts as filled and the tap does
                // nothing. A slot that already has an image likewise ignores the tap until
                // ImageClearListener resets it to "".
                if ("".equals(editMessageActivity.imagePath1)) {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("vnd.android.cursor.dir/image");
                    // The request code equals the slot number (1, 2 or 3), so the result delivered
                    // back to the activity can tell which slot to fill.
                    editMessageActivity.startActivityForResult(intent, 1);
                    return;
                }
                return;
            }
            case 5: {
                EditMessageActivity editMessageActivity = this.activity;
                // Slots 2 and 3 open the picker without the permission check that case 4 does.
                if ("".equals(editMessageActivity.imagePath2)) {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("vnd.android.cursor.dir/image");
                    editMessageActivity.startActivityForResult(intent, 2);
                    return;
                }
                return;
            }
            default: {
                EditMessageActivity editMessageActivity = this.activity;
                if ("".equals(editMessageActivity.imagePath3)) {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("vnd.android.cursor.dir/image");
                    editMessageActivity.startActivityForResult(intent, 3);
                    return;
                }
                return;
            }
        }
    }
}
