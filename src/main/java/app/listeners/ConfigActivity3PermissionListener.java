/*
 * Handles the positive button of the permission dialog built by ConfigActivity3ClickListener. Kind
 * 0 requests READ_MEDIA_IMAGES and any other kind requests READ_EXTERNAL_STORAGE, matching the
 * API-level branch that created it.
 */
package app.listeners;

import android.content.DialogInterface;


import kr.lorletec.cbsmsglobal.ConfigActivity3;

public final class ConfigActivity3PermissionListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final ConfigActivity3ClickListener owner;

	public ConfigActivity3PermissionListener(ConfigActivity3ClickListener owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.kind) {
			case 0: {
				final ConfigActivity3 self = this.owner.activity;
				String[] perms = new String[] {android.Manifest.permission.READ_MEDIA_IMAGES};
				// Both kinds use request code 0, so the activity's callback can tell them apart
				// only by the permission named in the result, not by the code.
				self.requestPermissions(perms, 0);
				break;
			}
			default: {
				final ConfigActivity3 self = this.owner.activity;
				String[] perms = new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE};
				self.requestPermissions(perms, 0);
				break;
			}
		}
	}
}
