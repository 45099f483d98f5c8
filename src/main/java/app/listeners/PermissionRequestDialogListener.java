package app.listeners;

import android.content.DialogInterface;


import kr.lorletec.cbsmsglobal.ConfigActivity2;

public final class PermissionRequestDialogListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final ConfigImagePickListener owner;

	public PermissionRequestDialogListener(ConfigImagePickListener owner, int kind) {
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
