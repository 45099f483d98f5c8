/*
 * Reacts to three subscription-gated switches on ConfigActivity1. Each one's state is stored as
 * "on" or "off" text in the shared preferences file, and a toast confirms the change. The action
 * id picks the setting: 0 auto-send, 1 attaching the digital business card (vcard), and anything
 * else smsstop. Turning a switch on needs AppSettings.subscribed; without it the listener flips
 * the switch back off and stores nothing. Turning auto-send off also checks the overlay permission
 * and may raise a dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.ConfigActivity1;
import kr.lorletec.cbsmsglobal.R;

public final class ConfigSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    public final int action;
    public final ConfigActivity1 activity;
    /**
     * The switch this listener is attached to, kept so that a refused turn-on can be undone.
     */
    public final Switch switchView;

    public ConfigSwitchListener(ConfigActivity1 activity, Switch button, int actionId)
    {
        this.action = actionId;
        this.activity = activity;
        this.switchView = button;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The activity serves as the Context for preferences, toasts and dialogs; an AlertDialog
        // needs an activity context, whereas the refusal toasts use the application context.
        Context context = this.activity;
        switch(this.action){
            case 0: {
                if (isChecked) {
                    // The flag is read on each change, so a switch refused earlier can be turned
                    // on once the flag becomes true.
                    if(!AppSettings.subscribed){
                        Toast.makeText(context.getApplicationContext(), 2131755146, Toast.LENGTH_SHORT).show();
                        // CompoundButton does not call its listener again for a change made
                        // from inside it, so the off branch below does not run.
                        this.switchView.setChecked(false);
                    }else{
                        // Only the subscribed path writes "on"; a refused attempt leaves the
                        // stored value as it was.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("config_autosend_use", "on");
                        editor.apply();

                        // Shown right after apply, which does not wait for the disk write.
                        Toast.makeText(context, R.string.config_autosend_use2, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Settings.canDrawOverlays exists from API level 23. With auto-send off, a
                    // call opens the send screen for sending by hand, which needs drawing over
                    // other apps; so the check runs on the off path, and "off" is stored below
                    // whatever the user answers in the non-cancelable dialog.
                    boolean canDraw = Settings.canDrawOverlays(context.getApplicationContext());
                    if(!canDraw) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setMessage(R.string.autosend_alert);
                        alertDialogBuilder.setCancelable(false);
                        // Agree passes action 3 and this listener to ActionClickListener; show
                        // does not block, so the code after the if runs at once.
                        alertDialogBuilder.setPositiveButton(R.string.overday_agree, new ActionClickListener(3, this));
                        alertDialogBuilder.setNegativeButton(R.string.overday_disagree, new NoOpDialogListener(20));

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.setTitle(R.string.config_autosend_use);
                        alertDialog.show();
                    }

                    // Reached whether or not the dialog was shown, so turning auto-send off never
                    // needs a subscription and always stores "off".
                    SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("config_autosend_use", "off");
                    editor.apply();

                    Toast.makeText(context, R.string.config_autosend_use3, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                if (isChecked) {
                    if(!AppSettings.subscribed){
                        // This case uses literal Korean text for its toasts, where case 0 and the
                        // default case use string resources.
                        Toast.makeText(context.getApplicationContext(), "구독 후에 사용할 수 있습니다.", Toast.LENGTH_SHORT).show();
                        this.switchView.setChecked(false);
                    }else {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("config_vcard_use", "on");
                        editor.apply();

                        Toast.makeText(context, "디지털명함을 첨부합니다", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Turning the vcard switch off is likewise not gated.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("config_vcard_use", "off");
                    editor.apply();

                    Toast.makeText(context, "디지털명함을 첨부하지 않습니다", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Any id other than 0 and 1 controls config_smsstop_use.
            default: {
                if (isChecked) {
                    if(!AppSettings.subscribed){
                        Toast.makeText(context.getApplicationContext(), 2131755133, Toast.LENGTH_SHORT).show();
                        this.switchView.setChecked(false);
                    }else {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Same gate as the other cases: "on" is written only when subscribed.
                        editor.putString("config_smsstop_use", "on");
                        editor.apply();

                        Toast.makeText(context, R.string.config_smsstop_use2, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("config_smsstop_use", "off");
                    editor.apply();

                    Toast.makeText(context, R.string.config_smsstop_use3, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
