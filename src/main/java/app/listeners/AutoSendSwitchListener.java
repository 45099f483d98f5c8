/*
 * Reacts to the auto-send switch. Turning it on is accepted only while CallbackUtils.subscribed is
 * true; otherwise the switch is pushed back off. An accepted change is stored as "on" or "off"
 * under config_autosend_use and confirmed with a short toast. Turning it off also checks the
 * overlay permission and shows a dialog first when it is missing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.MainActivity;

public final class AutoSendSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final MainActivity activity;
   public final Switch switchView;

   /**
    * Both fields are set once here; the activity supplies the context for preferences, toasts and
    * the dialog.
    */
   public AutoSendSwitchListener(MainActivity mainactivity, Switch aswitch) {
      this.activity = mainactivity;
      this.switchView = aswitch;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      MainActivity mainActivity = this.activity;
      if(isChecked) {
         if(!CallbackUtils.subscribed) {
            // An unsubscribed user gets only this toast, and nothing is written to preferences.
            Toast.makeText(mainActivity.getApplicationContext(), 2131755310, Toast.LENGTH_SHORT).show();
            // CompoundButton does not call its listener again for a change made from inside
            // it, so the off branch below does not run.
            this.switchView.setChecked(false);
         } else {
            SharedPreferences prefs = mainActivity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("config_autosend_use", "on");
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
            Toast.makeText(mainActivity, 2131755306, Toast.LENGTH_SHORT).show();
         }
      } else {
         // 다른 앱 위에 그리기 권한이 없으면 권한 설정 안내 대화상자 표시
         if(!Settings.canDrawOverlays(mainActivity.getApplicationContext())) {
            // The positive button uses action 2, which opens the system overlay-permission screen
            // for this package with startActivityForResult.
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setMessage(2131755279);
            // Not cancelable, so back or an outside touch does not close it; one of the two
            // buttons must be used.
            builder.setCancelable(false);
            MainDialogClickListener positiveListener = new MainDialogClickListener(mainActivity, 2);
            builder.setPositiveButton(2131755053, positiveListener);
            DialogDismissListener negativeListener = new DialogDismissListener(2);
            builder.setNegativeButton(2131755056, negativeListener);
            AlertDialog dialog = builder.create();
            dialog.setTitle(2131755055);
            dialog.show();
         }

         // The dialog does not block this write, so the preference becomes "off" whether or not
         // the dialog was shown.
         SharedPreferences prefs = mainActivity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = prefs.edit();
         editor.putString("config_autosend_use", "off");
         editor.apply();
         Toast.makeText(mainActivity, 2131755308, Toast.LENGTH_SHORT).show();
      }
   }
}
