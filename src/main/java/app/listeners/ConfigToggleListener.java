/*
 * Stores three plain on/off settings from ConfigActivity1 toggles as "on" or "off" text in the
 * shared preferences file and shows a matching toast. The action id picks the key: 0
 * config_balsin_use, 1 config_susin_use, and anything else config_startwindow_use. None of them
 * needs a subscription. Only the last one, when turned on, checks the READ_CONTACTS permission and
 * may show a permission dialog.
 */
package app.listeners;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.ConfigActivity1;
import kr.lorletec.cbsmsglobal.R;

public final class ConfigToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final int action;
    public final ConfigActivity1 activity;

    /**
     * actionId is not range-checked; any value other than 0 and 1 makes this the startwindow
     * toggle.
     */
    public ConfigToggleListener(ConfigActivity1 activity, int actionId)
    {
        this.action = actionId;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The activity is the Context for preferences, toasts and the permission dialog.
        Context context = this.activity;
        switch(this.action){
            case 0: {
                if (isChecked) {
                    // Each change writes straight through with apply, so the stored value follows
                    // the toggle with no separate save step.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("config_balsin_use", "on");
                    editor.apply();

                    Toast.makeText(context, R.string.config_balsin_use2, Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("config_balsin_use", "off");
                    editor.apply();

                    Toast.makeText(context, R.string.config_balsin_use3, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Mirrors case 0, with the config_susin_use key and its own messages.
            case 1: {
                if (isChecked) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("config_susin_use", "on");
                    editor.apply();

                    Toast.makeText(context, R.string.config_susin_use2, Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("config_susin_use", "off");
                    editor.apply();

                    Toast.makeText(context, R.string.config_susin_use3, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Any id other than 0 and 1 lands here.
            default: {
                if (isChecked) {
                    // Context.checkSelfPermission exists from API level 23; it only reports the
                    // current grant and does not prompt the user.
                    int hasPermission = context.getApplicationContext().checkSelfPermission(Manifest.permission.READ_CONTACTS);
                    if(hasPermission != PackageManager.PERMISSION_GRANTED) {
                        // 연락처 권한이 없으면 권한 안내 팝업 표시
                        AlertDialog.Builder permissionAlertBuilder = new AlertDialog.Builder(context);
                        permissionAlertBuilder.setMessage(R.string.contact_alert);
                        // Non-cancelable: the back key and outside touches do not close it, so the
                        // user must press allow or cancel.
                        permissionAlertBuilder.setCancelable(false);
                        // Allow passes action 4 and this listener to ActionClickListener; cancel
                        // uses a NoOpDialogListener with id 21.
                        permissionAlertBuilder.setPositiveButton(R.string.contact_allow, new ActionClickListener(4, this));
                        permissionAlertBuilder.setNegativeButton(R.string.contact_cancel, new NoOpDialogListener(21));

                        AlertDialog permissionAlertDialog = permissionAlertBuilder.create();
                        permissionAlertDialog.setTitle(context.getString(R.string.config_permission_title_1));
                        permissionAlertDialog.show();
                    }

                    // Runs right after show returns, so "on" is stored even when the permission is
                    // missing and the user goes on to press cancel.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("config_startwindow_use", "on");
                    editor.apply();

                    Toast.makeText(context, R.string.config_startwindow_use2, Toast.LENGTH_SHORT).show();
                } else {
                    // Turning this toggle off needs no permission check.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("config_startwindow_use", "off");
                    editor.apply();

                    Toast.makeText(context, R.string.config_startwindow_use3, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
