/*
 * Turns a confirmed permission dialog from ConfigImagePickListener into a runtime permission
 * request on that listener's ConfigActivity2, reached through owner.activity. The grant result
 * arrives in the activity's permission callback, and the user then taps the image slot again to
 * open the picker.
 */
package app.listeners;

import android.content.DialogInterface;


import kr.lorletec.cbsmsglobal.ConfigActivity2;

/**
 * "설정" button of the holiday image slots' permission dialogs. Kind 0 requests
 * READ_MEDIA_IMAGES (API 33 and up), any other kind READ_EXTERNAL_STORAGE; request code 0.
 */
public final class PermissionRequestClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final ConfigImagePickListener owner;

	public PermissionRequestClickListener(ConfigImagePickListener owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.kind) {
			case 0: {
				final ConfigActivity2 self = this.owner.activity;
				String[] perms = new String[] {android.Manifest.permission.READ_MEDIA_IMAGES};
				self.requestPermissions(perms, 0);
				break;
			}
			default: {
				final ConfigActivity2 self = this.owner.activity;
				String[] perms = new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE};
				self.requestPermissions(perms, 0);
				break;
			}
		}
	}
}
