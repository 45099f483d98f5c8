/*
 * Builds the settings screen. onCreate logs a screen-view analytics event, loads eight on/off
 * flags from the private preferences file and shows the installed version name. It then sets each
 * switch from its flag and wires every button, switch and clickable view to a listener object
 * built from this activity and an integer code. The analytics field set in onCreate is reused by
 * onResume, which the activity lifecycle always runs afterwards. onRequestPermissionsResult shows
 * a non-cancelable dialog when a requested permission was refused, and openAppSettings opens the
 * system details page for the app's package.
 */
package kr.lorletec.cbsmsglobal;

import android.app.AlertDialog;

import util.BundleHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.listeners.ConfigClickListener2;
import app.listeners.ConfigClickListener3;
import app.listeners.ConfigDialogListener;
import app.listeners.ConfigSwitchListener2;

import app.setup.ActivitySetup;

public class ConfigActivity extends BaseActivity
{
    /**
     * Created in onCreate and reused by onResume; it stays null until onCreate has run.
     */
    public FirebaseAnalytics analytics;
    /**
     * Same object as this; every click, switch and dialog listener below is constructed with it.
     */
    public final ConfigActivity self = this;

    @Override
    public final void finish() {
        super.finish();

        // Calling overridePendingTransition(0, 0) right after super.finish() replaces the closing
        // animation with none; onCreate does the same for the opening transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 returning RESULT_OK opens ConfigActivity5. Cancelled or other
        // results do nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent(getApplicationContext(), ConfigActivity5.class);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // beforeCreate, inherited from BaseActivity, is called ahead of super.onCreate and before
        // any view exists.
        beforeCreate();
        super.onCreate(savedInstanceState);

        // The layout has to be set before every findViewById below, which would otherwise return
        // null.
        setContentView(2131492905);
        overridePendingTransition(0, 0);
        ActivitySetup.apply(this);

        this.analytics = FirebaseAnalytics.getInstance(self);

        // A fresh launch logs two screen views: this one named "ConfigScreen" and the one from
        // onResume named "Config", both with class "ConfigActivity".
        Bundle params = BundleHelper.bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "ConfigScreen",
                FirebaseAnalytics.Param.SCREEN_CLASS,
                "ConfigActivity"
        );

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        // permitAll turns off every StrictMode thread check for the current thread, here the main
        // thread, so disk and network access on it go unreported; the policy stays on that thread
        // after this activity closes.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        // Each flag is stored as a string and defaults to "off" when absent; call blocking defaults
        // to "on", as the screening service reads it.
        SharedPreferences prefs = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);

        // Only the exact string "on" counts as enabled below; any other stored value, such as "ON"
        // or "1", leaves its switch off.
        String configBalsinUse = prefs.getString("config_balsin_use", "off");
        String configSusinUse = prefs.getString("config_susin_use", "off");
        String configBujaeUse = prefs.getString("config_bujae_use", "off");
        String configDuplimitUse = prefs.getString("config_duplimit_use", "off");
        String configAutosendUse = prefs.getString("config_autosend_use", "off");
        String configSpamblockUse = prefs.getString("config_callblock_use", "on");
        String configNotificationUse = prefs.getString("config_notification_use", "off");
        String configTwonumberUse = prefs.getString("config_twonumber_use", "off");


        Button configBalsinBtn = (Button)findViewById(2131296393);
        Button configSusinBtn = (Button)findViewById(2131296403);
        Button configBujaeBtn = (Button)findViewById(2131296394);
        Button configDuplimitBtn = (Button)findViewById(2131296396);
        Button configAutoSendBtn = (Button)findViewById(2131296397);
        Button configSpamblockBtn = (Button)findViewById(2131296401);
        Button configExitBtn = (Button)findViewById(2131296398);


        Switch configBalsinSwitch = (Switch)findViewById(2131296916);
        Switch configSusinSwitch = (Switch)findViewById(2131296940);
        Switch configBujaeSwitch = (Switch)findViewById(2131296917);
        Switch configDuplimitSwitch = (Switch)findViewById(2131296933);
        Switch configAutosendSwitch = (Switch)findViewById(2131296915);
        Switch configSpamblockSwitch = (Switch)findViewById(2131296939);
        Switch configNotificationSwitch = (Switch)findViewById(2131296938);
        Switch configTwonumberSwitch = (Switch)findViewById(2131296941);


        ImageView backIcon = (ImageView)findViewById(2131296642);
        TextView versionText = (TextView)findViewById(2131297018);
        // If getPackageInfo throws, the stack trace is printed, the version text keeps its layout
        // value and onCreate carries on.
        PackageInfo packageInfo = null;
        PackageManager packageManager = this.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionText.setText(packageInfo.versionName);
        }catch(Exception e)
        {
            e.printStackTrace();
        }


        // Switch states are restored before any OnCheckedChangeListener is attached at the end of
        // onCreate, so these calls never reach ConfigSwitchListener2; attaching first would fire
        // it for each switch that starts checked.
        configBalsinSwitch.setChecked(configBalsinUse.equals("on"));
        configSusinSwitch.setChecked(configSusinUse.equals("on"));

        configDuplimitSwitch.setChecked(configDuplimitUse.equals("on"));

        configBujaeSwitch.setChecked(configBujaeUse.equals("on"));

        configAutosendSwitch.setChecked(configAutosendUse.equals("on"));

        configNotificationSwitch.setChecked(configNotificationUse.equals("on"));

        configTwonumberSwitch.setChecked(configTwonumberUse.equals("on"));

        // ConfigClickListener3 codes 0 through 29 are each given to exactly one view in this
        // method, so a new view needs an unused code.
        backIcon.setOnClickListener(new ConfigClickListener3(self, 10));

        findViewById(2131296643).setOnClickListener(new ConfigClickListener3(self, 21));

        findViewById(2131297019).setOnClickListener(new ConfigClickListener3(self, 23));
        findViewById(2131296649).setOnClickListener(new ConfigClickListener3(self, 24));
        findViewById(2131297025).setOnClickListener(new ConfigClickListener3(self, 25));
        findViewById(2131296650).setOnClickListener(new ConfigClickListener3(self, 26));
        findViewById(2131297026).setOnClickListener(new ConfigClickListener3(self, 27));
        findViewById(2131296651).setOnClickListener(new ConfigClickListener3(self, 28));
        findViewById(2131297027).setOnClickListener(new ConfigClickListener3(self, 29));
        findViewById(2131296652).setOnClickListener(new ConfigClickListener3(self, 0));
        findViewById(2131297028).setOnClickListener(new ConfigClickListener3(self, 1));

        findViewById(2131296653).setOnClickListener(new ConfigClickListener3(self,2));
        findViewById(2131297029).setOnClickListener(new ConfigClickListener3(self,3));
        findViewById(2131296654).setOnClickListener(new ConfigClickListener3(self,4));
        findViewById(2131297030).setOnClickListener(new ConfigClickListener3(self,5));
        findViewById(2131296655).setOnClickListener(new ConfigClickListener3(self,6));
        findViewById(2131297031).setOnClickListener(new ConfigClickListener3(self,7));
        findViewById(2131296644).setOnClickListener(new ConfigClickListener3(self,8));
        findViewById(2131297020).setOnClickListener(new ConfigClickListener3(self,9));

        findViewById(2131296645).setOnClickListener(new ConfigClickListener3(self,11));
        findViewById(2131297021).setOnClickListener(new ConfigClickListener3(self,12));

        // These four views use ConfigClickListener2 with its own codes 0 to 3, a numbering
        // separate from ConfigClickListener3.
        findViewById(2131296646).setOnClickListener(new ConfigClickListener2(self, 0));
        findViewById(2131297022).setOnClickListener(new ConfigClickListener2(self, 1));
        findViewById(2131296647).setOnClickListener(new ConfigClickListener3(self,13));
        findViewById(2131297023).setOnClickListener(new ConfigClickListener3(self,14));
        findViewById(2131296648).setOnClickListener(new ConfigClickListener2(self, 2));
        findViewById(2131297024).setOnClickListener(new ConfigClickListener2(self, 3));

        // Same rule as the other switches, but because this key defaults to "on", a fresh install
        // shows this switch checked while the other seven start unchecked.
        if(configSpamblockUse.equals("on")) {
            configSpamblockSwitch.setChecked(true);
        }else {
            configSpamblockSwitch.setChecked(false);
        }

        configBalsinBtn.setOnClickListener(new ConfigClickListener3(self, 15));
        configSusinBtn.setOnClickListener(new ConfigClickListener3(self, 16));
        configBujaeBtn.setOnClickListener(new ConfigClickListener3(self, 17));
        configDuplimitBtn.setOnClickListener(new ConfigClickListener3(self, 18));
        configAutoSendBtn.setOnClickListener(new ConfigClickListener3(self, 19));
        configSpamblockBtn.setOnClickListener(new ConfigClickListener3(self, 20));
        configExitBtn.setOnClickListener(new ConfigClickListener3(self, 22));


        // Codes 0 to 7 map one to one onto the eight switches, but not in declaration order: code
        // 5 is the two-number switch and 6 the spam block switch.
        configBalsinSwitch.setOnCheckedChangeListener(new ConfigSwitchListener2(self, 0));
        configSusinSwitch.setOnCheckedChangeListener(new ConfigSwitchListener2(self, 1));
        configBujaeSwitch.setOnCheckedChangeListener(new ConfigSwitchListener2(self, 2));
        configDuplimitSwitch.setOnCheckedChangeListener(new ConfigSwitchListener2(self, 3));
        configAutosendSwitch.setOnCheckedChangeListener(new ConfigSwitchListener2(self, 4));

        configTwonumberSwitch.setOnCheckedChangeListener(new ConfigSwitchListener2(self, 5));

        configSpamblockSwitch.setOnCheckedChangeListener(new ConfigSwitchListener2(self, 6));
        configNotificationSwitch.setOnCheckedChangeListener(new ConfigSwitchListener2(self, 7));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults decides the outcome below.
        // An empty grantResults array, as when the request is interrupted, leaves this true, so no
        // dialog is shown.
        boolean permCheckRes = true;

        int arrLen = grantResults.length;

        for(int i=0; i<arrLen; i++)
        {
            // PERMISSION_DENIED is -1 and PERMISSION_GRANTED is 0, so results {0, -1} set the flag
            // false; the loop does not stop early, which does not change the outcome.
            if(grantResults[i]<0)
            {
                permCheckRes = false;
            }
        }

        if(!permCheckRes)
        {
            String message = "앱을 사용하기 위해 필수 권한을 허용하셔야 합니다.\n\n설정(앱 정보)에서 퍼미션을 허용해주세요.";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            // With cancel disabled, back and outside taps do not close the dialog, so the user
            // must press the exit button (ConfigDialogListener code 1) or the settings button
            // (code 0).
            builder.setCancelable(false);
            builder.setNegativeButton("종료",new ConfigDialogListener(self, 1));
            builder.setPositiveButton("설정", new ConfigDialogListener(self, 0));

            builder.create().show();
        }

    }

    @Override
    public final void onResume() {

        super.onResume();

        // Runs on every return to the foreground, including right after onCreate, so analytics is
        // already set; this event uses the screen name "Config".
        Bundle params = BundleHelper.bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "Config",
                FirebaseAnalytics.Param.SCREEN_CLASS,
                "ConfigActivity"
        );

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     *      퍼미션 설정 페이지로 이동함
     */
    public final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI is a literal rather than getPackageName(), so the page opened is the one
        // for kr.lorletec.cbsmsglobal.
        intent.setData(Uri.parse("package:kr.lorletec.cbsmsglobal"));
        ConfigActivity.this.startActivity(intent);
    }
}
