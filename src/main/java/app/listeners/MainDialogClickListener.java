package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kr.lorletec.cbsmsglobal.MainActivity;

/**
 * Handles a dialog button. action 0 requests the phone-state permission with request code
 * 0. Action 1 opens background-data settings for this package. Action 2 opens the overlay
 * permission screen. Any other value closes the activity.
 */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
   public final int action;
   public final MainActivity activity;

   public MainDialogClickListener(MainActivity mainactivity, int i) {
      this.action = i;
      this.activity = mainactivity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MainActivity mainActivity = this.activity;
      switch(this.action) {
      case 0:
         mainActivity.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 0);
         return;
      case 1:
         Intent intent = new Intent("android.settings.IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS");
         intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
         mainActivity.startActivity(intent);
         return;
      case 2:
         // A negative request code means onActivityResult is not called for this launch.
         mainActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + mainActivity.getApplicationContext().getPackageName())), -1010101);
         return;
      default:
         mainActivity.finish();
      }
   }
}
