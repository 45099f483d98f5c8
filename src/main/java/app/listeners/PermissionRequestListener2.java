/*
 * Requests the photo-read permission through AddMessageClickListener's activity when the positive
 * button of that listener's permission dialog is pressed. Mode 0 asks for READ_MEDIA_IMAGES, which
 * AddMessageClickListener passes on Android 13 and later. Any other mode asks for
 * READ_EXTERNAL_STORAGE.
 */
package app.listeners;

import android.Manifest;
import android.content.DialogInterface;

public final class PermissionRequestListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final AddMessageClickListener parent;

    public PermissionRequestListener2(AddMessageClickListener parent, int mode) {
        this.mode = mode;
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> {
                // 필수 권한을 부여하지 않았을 경우 권한 요청
                String[] permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                AddMessageClickListener updateClickListener = parent;
                // Request code 0 comes back to AddMessageActivity's onRequestPermissionsResult.
                updateClickListener.activity.requestPermissions(permissions,0);
            }
            default -> {
                // 필수 권한을 부여하지 않았을 경우 권한 요청
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                AddMessageClickListener updateClickListener = parent;
                updateClickListener.activity.requestPermissions(permissions,0);
            }
        }
    }
}
