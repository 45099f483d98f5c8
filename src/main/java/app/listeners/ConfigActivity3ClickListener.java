/*
 * Handles clicks on ConfigActivity3 by kind. Kinds 0 and 1 close the activity. Kind 2, kind 3 and
 * every other kind open the system image picker with request codes 1, 2 and 3, which tell the
 * activity's result handler which slot the picked image is for. Only kind 2 checks the storage
 * permission first. When the permission is missing, it shows a dialog that cannot be cancelled,
 * and that dialog's positive button hands off to ConfigActivity3PermissionListener to request it.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;


import kr.lorletec.cbsmsglobal.ConfigActivity3;
import kr.lorletec.cbsmsglobal.R;

public final class ConfigActivity3ClickListener implements View.OnClickListener {
	public final int kind;
	public final ConfigActivity3 activity;

	public ConfigActivity3ClickListener(ConfigActivity3 activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final ConfigActivity3 self = this.activity;
		switch (this.kind) {
			case 0: {
				self.finish();
				break;
			}
			case 1: {
				self.finish();
				break;
			}
			case 2: {
				// From API 33 (Android 13), reading images needs READ_MEDIA_IMAGES, and older
				// versions need READ_EXTERNAL_STORAGE. Each branch checks its own permission and
				// gives the dialog listener kind 0 or 1 so it requests the same one.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 안드로이드 13 버전
					if (self.self.checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self);
						dialogBuilder.setMessage(R.string.msg_requestAccessPermission);
						dialogBuilder.setCancelable(false);
						dialogBuilder.setPositiveButton(R.string.positive,
								new ConfigActivity3PermissionListener(this, 0)
						);
						dialogBuilder.setNegativeButton(R.string.negative, new NoOpDialogListener(28));
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle(R.string.title_permissionCheck);
						dialog.show();
						// Returning here leaves the picker closed. The grant result arrives in the
						// activity's permission callback with request code 0, so the user has to
						// tap again once access is granted.
						return;
					}
				} else {
					if (self.self.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self);
						dialogBuilder.setMessage(R.string.msg_requestAccessPermission);
						dialogBuilder.setCancelable(false);
						dialogBuilder.setPositiveButton(R.string.positive,
								new ConfigActivity3PermissionListener(this, 1)
						);
						dialogBuilder.setNegativeButton(R.string.negative, new NoOpDialogListener(29));
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle(R.string.title_permissionCheck);
						dialog.show();
						return;
					}
				}

				// ACTION_PICK with the images content type lets the user choose from the media
				// store. The chosen item comes back to onActivityResult under request code 1.
				Intent moveMainAct = new Intent(Intent.ACTION_PICK);
				moveMainAct.setType(MediaStore.Images.Media.CONTENT_TYPE);
				self.startActivityForResult(moveMainAct, 1);
				break;
			}
			// Kind 3 opens the picker without any permission check and uses request code 2.
			case 3: {
				Intent moveMainAct = new Intent(Intent.ACTION_PICK);
				moveMainAct.setType(MediaStore.Images.Media.CONTENT_TYPE);
				self.startActivityForResult(moveMainAct, 2);
				break;
			}
			default: {

				Intent moveMainAct = new Intent(Intent.ACTION_PICK);
				moveMainAct.setType(MediaStore.Images.Media.CONTENT_TYPE);
				self.startActivityForResult(moveMainAct, 3);
				break;
			}
		}
	}
}
