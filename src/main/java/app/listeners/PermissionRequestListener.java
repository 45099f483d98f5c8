package app.listeners;

import android.content.DialogInterface;

/**
 * "설정" button of the first holiday image slot's permission dialog. Kind 0 requests
 * READ_MEDIA_IMAGES (API 33 and up), any other kind READ_EXTERNAL_STORAGE; request code 0.
 */
public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ConfigImagePickListener owner;

    public PermissionRequestListener(ConfigImagePickListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                owner.activity.requestPermissions(new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, 0);
                break;
            default:
                owner.activity.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }
}
