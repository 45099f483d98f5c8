/*
 * Handles the buttons of permission dialogs on activity_before_main_001. Modes 0 and 2 show
 * before_message_02 and close the screen. Modes 1 and 3 request the phone, contacts and photo
 * permissions again, and any other mode opens the system settings page for this app. The two
 * request lists differ only in the photo permission: READ_MEDIA_IMAGES in mode 1 and
 * READ_EXTERNAL_STORAGE in mode 3.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.activity_before_main_001;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final activity_before_main_001 activity;

    public PermissionDialogClickListener(activity_before_main_001 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> {
                Activity activity = this.activity;
                Toast.makeText(activity, R.string.before_message_02, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            case 1 -> {
                // 필수 권한을 부여하지 않았을 경우 권한 요청
                String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_MEDIA_IMAGES};
                // The activity's onRequestPermissionsResult receives request code 0 for this
                // request, and the dialog does not wait for the answer.
                activity.requestPermissions(permissions, 0);
            }
            case 2 -> {
                Activity activity = this.activity;
                Toast.makeText(activity, R.string.before_message_02, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            case 3 -> {
                // 필수 권한을 부여하지 않았을 경우 권한 요청
                String[] permissions = {Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_PHONE_NUMBERS,Manifest.permission.READ_CONTACTS,Manifest.permission.READ_EXTERNAL_STORAGE};
                activity.requestPermissions(permissions, 0);
            }
            default -> {
                // 시스템 권한 설정창으로 이동
                Context activity = this.activity;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI must name this app's own package for the details page to show
                // this app.
                intent.setData(Uri.parse("package:kr.lorletec.cbsmsglobal"));
                activity.startActivity(intent);
            }
        }
    }
}
