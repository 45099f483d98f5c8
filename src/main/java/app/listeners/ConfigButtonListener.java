/*
 * Dispatches the buttons of ConfigActivity1 on a fixed action code set at construction. Codes 0
 * and any unknown value close the activity, 1 opens the subscription screen, and 2 opens
 * ConfigActivity4 only when CallbackUtils.subscribed is set. Codes 3, 4 and 5 each start a system
 * image picker with request codes 1, 2 and 3, so the activity's result handler can tell which slot
 * the picked image belongs to. Before starting the picker they check the image-read permission for
 * the running Android version. If it is not granted, a non-cancelable dialog is shown whose
 * positive button hands off to ImagePermissionRequestListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.ConfigActivity1;
import kr.lorletec.cbsmsglobal.ConfigActivity4;
import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.SubscribeActivity;

public final class ConfigButtonListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values other than 0 to 5 behave like 0.
     */
    public final int action;
    public final ConfigActivity1 activity;

    public ConfigButtonListener(ConfigActivity1 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        ConfigActivity1 activity;

        switch (action)
        {
            case 0:

                this.activity.finish();
                return;

            case 1:

                activity = this.activity;
                activity.startActivity(new Intent(activity.getApplicationContext(), SubscribeActivity.class));
                return;

            case 2:

                activity = this.activity;
                try
                {
                    // Reads a shared static flag; when it is false only a toast is shown and no
                    // screen opens. The duration 0 equals Toast.LENGTH_SHORT.
                    if (CallbackUtils.subscribed)
                    {
                        activity.startActivity(new Intent(activity.getApplicationContext(), ConfigActivity4.class));
                    }
                    else
                    {
                        Toast.makeText(activity.getApplicationContext(), "구독 후에 사용할 수 있습니다.", 0).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;

            case 3:

                activity = this.activity;

                // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; older versions use
                // READ_EXTERNAL_STORAGE. The two branches pass action 0 or 1 to
                // ImagePermissionRequestListener to match.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {

                    // A result other than 0 (PERMISSION_GRANTED) means the permission is missing,
                    // so the explanation dialog is shown.
                    if (activity.self.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(2131755129);

                        // Not cancelable, so the dialog is only left through one of its two
                        // buttons.
                        builder.setCancelable(false);

                        builder.setPositiveButton(2131755131, new ImagePermissionRequestListener(this, 0));
                        builder.setNegativeButton(2131755130, new NoOpDialogListener(13));

                        AlertDialog dialog = builder.create();
                        dialog.setTitle(activity.getString(2131755132));
                        dialog.show();
                    }

                }
                else if (activity.self.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.com_notice);

                    builder.setCancelable(false);

                    builder.setPositiveButton(2131755131, new ImagePermissionRequestListener(this, 1));
                    builder.setNegativeButton(R.string.dialog_cancel, new NoOpDialogListener(14));

                    AlertDialog dialog = builder.create();
                    dialog.setTitle(2131755132);
                    dialog.show();

                }

                // The picker is started right after, whether or not a permission dialog was just
                // shown; request code 1 marks the result as belonging to this button.
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("vnd.android.cursor.dir/image");
                // startActivityForResult delivers the picked image to the activity's result
                // callback with request code 1.
                activity.startActivityForResult(intent, 1);

                return;

            case 4:

                activity = this.activity;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {

                    if (activity.self.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.com_notice);

                        builder.setCancelable(false);

                        // Same pattern as action 3 and the same listener; the picker uses request
                        // code 2.
                        builder.setPositiveButton(2131755131, new ImagePermissionRequestListener(this, 0));
                        builder.setNegativeButton(R.string.dialog_cancel, new NoOpDialogListener(15));

                        AlertDialog dialog = builder.create();
                        dialog.setTitle(2131755132);
                        dialog.show();
                    }

                }
                else if (activity.self.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.com_notice);

                    builder.setCancelable(false);

                    builder.setPositiveButton(2131755131, new ImagePermissionRequestListener(this, 1));
                    builder.setNegativeButton(R.string.dialog_cancel, new NoOpDialogListener(16));

                    AlertDialog dialog = builder.create();
                    dialog.setTitle(2131755132);
                    dialog.show();
                }

                intent = new Intent("android.intent.action.PICK");
                intent.setType("vnd.android.cursor.dir/image");
                // Request code 2 identifies this button's image in the activity's result callback.
                activity.startActivityForResult(intent, 2);
                return;

            case 5:

                activity = this.activity;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {

                    if (activity.self.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.com_notice);

                        builder.setCancelable(false);

                        // Same pattern as action 3 and the same listener; the picker uses request
                        // code 3.
                        builder.setPositiveButton(2131755131, new ImagePermissionRequestListener(this, 0));
                        builder.setNegativeButton(R.string.dialog_cancel, new NoOpDialogListener(17));

                        AlertDialog dialog = builder.create();
                        dialog.setTitle(2131755132);
                        dialog.show();
                    }

                }
                else if (activity.self.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.com_notice);

                    builder.setCancelable(false);

                    builder.setPositiveButton(2131755131, new ImagePermissionRequestListener(this, 1));
                    builder.setNegativeButton(R.string.dialog_cancel, new NoOpDialogListener(18));

                    AlertDialog dialog = builder.create();
                    dialog.setTitle(2131755132);
                    dialog.show();

                }

                intent = new Intent("android.intent.action.PICK");
                intent.setType("vnd.android.cursor.dir/image");
                // Request code 3 identifies this button's image in the activity's result callback.
                activity.startActivityForResult(intent, 3);
                return;

            // Any unlisted action code closes the activity, like code 0.
            default:

                this.activity.finish();
                return;
        }

    }

}
