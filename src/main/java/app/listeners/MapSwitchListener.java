/*
 * Controls the map and directions setting on ConfigActivity1. Turning it on needs
 * AppSettings.subscribed and a non-blank config_vcard_address in the given preferences. If either
 * is missing, a toast explains and the switch is flipped back off with nothing stored. When both
 * hold, a MapInfoTask starts with the address and "on" is stored; turning it off always stores
 * "off".
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.ConfigActivity1;

public final class MapSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    public final ConfigActivity1 activity;
    public final Switch switchView;
    /**
     * Preferences passed in by the caller and read only for the address; writes go to the file the
     * activity opens by name.
     */
    public final SharedPreferences prefs;

    public MapSwitchListener(ConfigActivity1 activity, Switch button, SharedPreferences prefs)
    {
        this.activity = activity;
        this.switchView = button;
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        Context context = this.activity;
        if (isChecked) {
            if(!AppSettings.subscribed){
                Toast.makeText(context.getApplicationContext(), "구독 후에 사용할 수 있습니다.", Toast.LENGTH_SHORT).show();
                // CompoundButton does not call its listener again for a change made from
                // inside it, so the off branch below does not run.
                this.switchView.setChecked(false);
            }else {
                /**
                 * 주소지 정보가 있는 경우만 활용
                 */
                String address = prefs.getString("config_vcard_address", "");
                // trim makes an address of only spaces count as missing: "  " becomes "" and the
                // switch is refused.
                if(address.trim().isEmpty()){
                    Toast.makeText(context.getApplicationContext(), "디지털명함에 주소를 입력한 후에 사용할 수 있습니다.", Toast.LENGTH_SHORT).show();
                    this.switchView.setChecked(false);
                }else {
                    // execute gets the raw address, not the trimmed one; the "on" write below
                    // follows as soon as execute returns.
                    MapInfoTask mapTask = new MapInfoTask(context);
                    mapTask.execute(address);

                    SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("config_map_use", "on");
                    editor.apply();

                    Toast.makeText(context, "지도보기, 길안내를 사용합니다", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("config_map_use", "off");
            editor.apply();

            Toast.makeText(context, "지도보기, 길안내를 사용하지 않습니다", Toast.LENGTH_SHORT).show();
        }
    }
}
