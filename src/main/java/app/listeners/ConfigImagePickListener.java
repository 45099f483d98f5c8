/*
 * Handles clicks on the three image slots of ConfigActivity2; kind 0, kind 1 and any other kind
 * map to picker request codes 1, 2 and 3. Each click first makes sure the image-read permission
 * for the API level is granted. If it is not, the click shows a dialog that cannot be cancelled,
 * whose confirm button runs PermissionRequestClickListener with kind 0 or 1, and then stops. Once
 * the permission is in place, the picker opens only when the slot's imagePath is empty, so a slot
 * that already holds an image ignores the click.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;


import kr.lorletec.cbsmsglobal.ConfigActivity2;

public final class ConfigImagePickListener implements View.OnClickListener {
	public final int kind;
	public final ConfigActivity2 activity;
	/**
	 * This value is captured when the listener is built and is not read again at click time. The
	 * picker opens only when it equals the empty string, and a null path does not open it either,
	 * because "".equals(null) is false.
	 */
	public final String imagePath;

	public ConfigImagePickListener(ConfigActivity2 activity, String imagePath, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	public final void onClick(View v) {
		final ConfigActivity2 self = this.activity;
		switch (this.kind) {
			case 0: {
				// Android 13 (API 33) and later check READ_MEDIA_IMAGES, and earlier versions
				// check READ_EXTERNAL_STORAGE. The positive listener's kind, 0 or 1, follows the
				// same split.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (self.checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self);
						// The message, title and button labels here are fixed Korean strings
						// rather than string resources, unlike the matching dialog in
						// ConfigActivity3ClickListener. The message says that attaching a photo
						// needs access to storage (photos).
						dialogBuilder.setMessage("사진을 첨부하기 위해 저장소(사진) 접근 권한이 필요합니다.");
						dialogBuilder.setCancelable(false);
						// The positive listener receives this listener and reaches the activity
						// through owner.activity to request the permission.
						dialogBuilder.setPositiveButton("설정", new PermissionRequestClickListener(this, 0));
						dialogBuilder.setNegativeButton("취소", new NoOpDialogListener(22));
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle("확인");
						dialog.show();
						// Returning skips the picker, so after granting access the user must tap
						// the slot again.
						return;
					}
				} else {
					if (self.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self);
						dialogBuilder.setMessage("사진을 첨부하기 위해 저장소(사진) 접근 권한이 필요합니다.");
						dialogBuilder.setCancelable(false);
						dialogBuilder.setPositiveButton("설정", new PermissionRequestClickListener(this, 1));
						dialogBuilder.setNegativeButton("취소", new NoOpDialogListener(23));
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle("확인");
						dialog.show();
						return;
					}
				}

				// Only an empty slot starts a pick. When a path is already set, the click does
				// nothing beyond the permission check.
				if ("".equals(this.imagePath)) {
					Intent moveMainAct = new Intent(Intent.ACTION_PICK);
					moveMainAct.setType(MediaStore.Images.Media.CONTENT_TYPE);
					// Request code 1 marks this pick as belonging to kind 0 when it reaches the
					// activity's onActivityResult.
					self.startActivityForResult(moveMainAct, 1);
				}
				break;
			}
			// Kind 1 repeats the same permission check and empty-path test, then opens the picker
			// with request code 2.
			case 1: {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (self.checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self);
						dialogBuilder.setMessage("사진을 첨부하기 위해 저장소(사진) 접근 권한이 필요합니다.");
						dialogBuilder.setCancelable(false);
						dialogBuilder.setPositiveButton("설정", new PermissionRequestClickListener(this, 0));
						dialogBuilder.setNegativeButton("취소", new NoOpDialogListener(24));
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle("확인");
						dialog.show();
						return;
					}
				} else {
					if (self.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self);
						dialogBuilder.setMessage("사진을 첨부하기 위해 저장소(사진) 접근 권한이 필요합니다.");
						dialogBuilder.setCancelable(false);
						dialogBuilder.setPositiveButton("설정", new PermissionRequestClickListener(this, 1));
						dialogBuilder.setNegativeButton("취소", new NoOpDialogListener(25));
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle("확인");
						dialog.show();
						return;
					}
				}

				if ("".equals(this.imagePath)) {
					Intent moveMainAct = new Intent(Intent.ACTION_PICK);
					moveMainAct.setType(MediaStore.Images.Media.CONTENT_TYPE);
					self.startActivityForResult(moveMainAct, 2);
				}
				break;
			}
			// Every other kind runs the same steps and opens the picker with request code 3.
			default: {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (self.checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self);
						dialogBuilder.setMessage("사진을 첨부하기 위해 저장소(사진) 접근 권한이 필요합니다.");
						dialogBuilder.setCancelable(false);
						dialogBuilder.setPositiveButton("설정", new PermissionRequestClickListener(this, 0));
						dialogBuilder.setNegativeButton("취소", new NoOpDialogListener(26));
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle("확인");
						dialog.show();
						return;
					}
				} else {
					if (self.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self);
						dialogBuilder.setMessage("사진을 첨부하기 위해 저장소(사진) 접근 권한이 필요합니다.");
						dialogBuilder.setCancelable(false);
						dialogBuilder.setPositiveButton("설정", new PermissionRequestClickListener(this, 1));
						dialogBuilder.setNegativeButton("취소", new NoOpDialogListener(27));
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle("확인");
						dialog.show();
						return;
					}
				}

				if ("".equals(this.imagePath)) {
					Intent moveMainAct = new Intent(Intent.ACTION_PICK);
					moveMainAct.setType(MediaStore.Images.Media.CONTENT_TYPE);
					self.startActivityForResult(moveMainAct, 3);
				}
				break;
			}
		}
	}
}
