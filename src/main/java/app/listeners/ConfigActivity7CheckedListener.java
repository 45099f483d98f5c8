/*
 * Stores two webhook switches of ConfigActivity7 in the app's private preference file as the
 * strings on and off. Mode 0 writes the call-log key and any other mode writes the callback-log
 * key, each time the switch changes.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import kr.lorletec.cbsmsglobal.ConfigActivity7;

public final class ConfigActivity7CheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects config_webhook_calllog_use, and every other value selects
     * config_webhook_callbacklog_use.
     */
    public final int mode;
    public final ConfigActivity7 activity;

    public ConfigActivity7CheckedListener(ConfigActivity7 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0 -> {
                Context context = activity;
                // Readers of this key must compare strings: a checked switch stores on and an
                // unchecked one stores off, and no boolean is written.
                if (isChecked) {
                    SharedPreferences prefs = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("config_webhook_calllog_use", "on");
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so later reads in the app see the new value straight away.
                    editor.apply();
                } else {
                    SharedPreferences prefs = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("config_webhook_calllog_use", "off");
                    editor.apply();
                }
            }
            default -> {
                Context context = activity;
                if (isChecked) {
                    SharedPreferences prefs = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("config_webhook_callbacklog_use", "on");
                    editor.apply();
                } else {
                    SharedPreferences prefs = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("config_webhook_callbacklog_use", "off");
                    editor.apply();
                }
            }
        }
    }
}
