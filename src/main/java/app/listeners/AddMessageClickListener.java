/*
 * Handles the buttons of the message-editing screen, and the mode chosen at construction decides
 * the action. Mode 1 first checks the photo-read permission for the running Android version. When
 * that permission is missing, it shows a dialog whose positive button hands off to
 * PermissionRequestListener2. Modes 1 to 3 open the system image picker for an empty photo slot,
 * using the slot number as the request code. Mode 4 reads the form fields and inserts one row into
 * the messages table, and any other mode closes the screen.
 */
package app.listeners;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kr.lorletec.cbsmsglobal.AddMessageActivity;
import kr.lorletec.cbsmsglobal.R;

public final class AddMessageClickListener implements View.OnClickListener {
    /**
     * 0 closes, 1 to 3 pick a photo for that slot, 4 saves, and any other value closes like 0.
     */
    public final int mode;
    public final AddMessageActivity activity;

    public AddMessageClickListener(AddMessageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> activity.finish();
            case 1 -> {
                // Android 13 (TIRAMISU) and later grant photo access through READ_MEDIA_IMAGES, so
                // older versions check READ_EXTERNAL_STORAGE instead. The mode given to
                // PermissionRequestListener2 (0 or 1) tells it which of the two to request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // 사진첨부 에 대한 시스템 권한 체크
                    int permission = activity.context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder alerdialog_permission = new AlertDialog.Builder(activity);
                        alerdialog_permission.setTitle(R.string.requestDialog_002_title);
                        // Not cancelable, so the dialog closes only through one of its two
                        // buttons, and the negative one does nothing further.
                        alerdialog_permission.setCancelable(false);
                        alerdialog_permission.setPositiveButton(R.string.setting_perm, new PermissionRequestListener2(this, 0));
                        alerdialog_permission.setNegativeButton(R.string.noSetting, new NoOpDialogListener(0));
                        AlertDialog alert_dialog = alerdialog_permission.create();
                        // This replaces the builder's title, so requestDialog_002_message is the
                        // title the user sees.
                        alert_dialog.setTitle(activity.getString(R.string.requestDialog_002_message));
                        alert_dialog.show();
                        // Returning here means the picker does not open after a grant, and the
                        // user has to tap again.
                        return;
                    }
                } else {
                    // 사진첨부 에 대한 시스템 권한 체크
                    int permission = activity.context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder alerdialog_permission = new AlertDialog.Builder(activity);
                        alerdialog_permission.setTitle(R.string.requestDialog_002_title);
                        alerdialog_permission.setCancelable(false);
                        alerdialog_permission.setPositiveButton(R.string.setting_perm, new PermissionRequestListener2(this, 1));
                        alerdialog_permission.setNegativeButton(R.string.noSetting, new NoOpDialogListener(1));
                        AlertDialog alert_dialog = alerdialog_permission.create();
                        alert_dialog.setTitle(activity.getString(R.string.requestDialog_002_message));
                        alert_dialog.show();
                        return;
                    }
                }

                // A slot opens the picker only while its path is the empty string.
                // ImageResetClickListener sets the path back to empty, so a filled slot ignores
                // taps until it is reset.
                if ("".equals(activity.firstImagePath)) {
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setType("vnd.android.cursor.dir/image");
                    // Request code 1 marks the first slot, and the picked result comes back to the
                    // activity's onActivityResult with this code.
                    activity.startActivityForResult(i, 1);
                }
            }
            case 2 -> {
                if ("".equals(activity.secondImagePath)) {
                    Intent i2 = new Intent(Intent.ACTION_PICK);
                    i2.setType("vnd.android.cursor.dir/image");
                    activity.startActivityForResult(i2, 2);
                }
            }
            case 3 -> {
                if ("".equals(activity.thirdImagePath)) {
                    Intent i2 = new Intent(Intent.ACTION_PICK);
                    i2.setType("vnd.android.cursor.dir/image");
                    activity.startActivityForResult(i2, 3);
                }
            }
            case 4 -> {
                String dateTime;
                Calendar today = Calendar.getInstance();
                // Minute-precision timestamp with the four-digit year first, so stored values sort
                // as text in time order.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                dateTime = fmt.format(today.getTime());

                EditText et_name = activity.findViewById(R.id.et_name);
                EditText et_title = activity.findViewById(R.id.input);
                EditText et_content = activity.findViewById(R.id.EditMsg2);
                String str_name = et_name.getText().toString();
                String str_title = et_title.getText().toString();
                String str_content = et_content.getText().toString();

                Switch sm_usefg = activity.findViewById(R.id.sm_usefg);
                String str_usefg;
                // use_fg is stored as the text y or n rather than as a boolean.
                if (sm_usefg.isChecked()) {
                    str_usefg = "y";
                } else {
                    str_usefg = "n";
                }
                // Each save opens its own helper and writable database, and closes it when done.
                CbsSmsDatabaseHelper cbsSmsDatabaseHelper = new CbsSmsDatabaseHelper(activity);
                SQLiteDatabase db = cbsSmsDatabaseHelper.getWritableDatabase();

                try {
                    ContentValues values = new ContentValues();

                    values.put("name", str_name);
                    values.put("title", str_title);
                    values.put("content", str_content);
                    values.put("image1", activity.firstImagePath);
                    values.put("image2", activity.secondImagePath);
                    values.put("image3", activity.thirdImagePath);
                    values.put("insdt", dateTime);
                    values.put("use_fg", str_usefg);

                    // The photo columns hold whatever paths are set, including empty strings for
                    // unused slots.
                    db.insert("messages", null, values);
                    Toast.makeText(activity.context, R.string.message_004, Toast.LENGTH_SHORT).show();

                    activity.finish();

                } catch (Exception e) {
                    // On an exception the error toast is shown and the screen stays open, so the
                    // form can be saved again.
                    e.printStackTrace();
                    Toast.makeText(activity.context, R.string.message_005, Toast.LENGTH_SHORT).show();;
                }
                // Runs after either path, so the database is closed whether the save completed or
                // threw.
                db.close();
            }
            default -> activity.finish();
        }
    }
}
