/*
 * Requests an image-read permission from ConfigActivity1 when the positive button of the
 * permission dialog built by ConfigButtonListener is pressed. Action 0 asks for READ_MEDIA_IMAGES,
 * used on Android 13 and later, and any other value asks for READ_EXTERNAL_STORAGE. Both requests
 * use request code 0, and the answer arrives in the activity's permission result callback.
 */
package app.listeners;

import android.content.DialogInterface;


public final class ImagePermissionRequestListener implements DialogInterface.OnClickListener {

    public final int action;
    /**
     * Gives access to the ConfigActivity1 through its public activity field.
     */
    public final ConfigButtonListener parentListener;

    public ImagePermissionRequestListener(ConfigButtonListener parentListener, int action) {
        this.action = action;
        this.parentListener = parentListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ConfigButtonListener parentListener;

        switch (action)
        {
            case 0:

                parentListener = this.parentListener;
                String[] permissions = new String[1];
                permissions[0] = "android.permission.READ_MEDIA_IMAGES";
                // Request code 0 is used for all three image buttons alike.
                parentListener.activity.requestPermissions(permissions, 0);
                return;

            default:

                parentListener = this.parentListener;
                String[] permissions2 = new String[1];
                permissions2[0] = "android.permission.READ_EXTERNAL_STORAGE";
                parentListener.activity.requestPermissions(permissions2, 0);
                return;
        }

    }
}
