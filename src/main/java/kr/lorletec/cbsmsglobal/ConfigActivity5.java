/*
 * Reads the window, close-time and call-block settings once in onCreate, shows them, and then
 * wires every row to ConfigActivity5ClickListener or CheckedChangeListener by tag. Analytics is
 * logged from onResume, so each return to the screen counts as a view. That logging relies on
 * onCreate having assigned the analytics field first. A result with request code 1 and RESULT_OK
 * opens a fresh instance of this screen, which reads the preferences again.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.listeners.ConfigActivity5ClickListener;

import listeners.CheckedChangeListener;



/**
 * Settings menu with rows for the start and end windows, defaults and call blocking. The switches
 * and close-time buttons show the saved values.
 */
public class ConfigActivity5 extends BaseActivity
{
    /**
     * Refers to the same object as this; it is used only for the CALL_PHONE permission check.
     */
    public final ConfigActivity5 self = this;

    /**
     * Assigned in onCreate, which Android always runs before onResume, so the logEvent call in
     * onResume finds it set.
     */
    public FirebaseAnalytics analytics;

    @Override
    public final void finish()
    {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Switch states are restored before any listener is attached, so setting them here does not
     * trigger CheckedChangeListener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config5);

        overridePendingTransition(0, 0);

        analytics = FirebaseAnalytics.getInstance(this);

        RelativeLayout config_save = this.findViewById(R.id.config5_save_wrap);
        RelativeLayout config_close = this.findViewById(R.id.config5_close_wrap);

        Button config_startwindow_close = this.findViewById(R.id.config_startwindow_close);
        Button config_endwindow_close = this.findViewById(R.id.config_endwindow_close);

        Button config_callblock_button = this.findViewById(R.id.config_callblock_button);

        SharedPreferences app_spref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

        // Close times are stored as strings of seconds, defaulting to 5 and 10. A stored value of
        // 7 for the start window is shown as 시작창 닫힘 시간: 7초.
        String config_startwindow_close_time = app_spref.getString("config_startwindow_close_time", "5");
        String config_endwindow_close_time = app_spref.getString("config_endwindow_close_time", "10");
        // The empty default leaves both window switches off on a first open, while call blocking
        // defaults to on.
        String config_startwindow_use = app_spref.getString("config_startwindow_use", "");
        String config_endwindow_use = app_spref.getString("config_endwindow_use", "");
        String config_callblock_use = app_spref.getString("config_callblock_use", "on");

        Switch config_startwindow_use_toggle = this.findViewById(R.id.config_startwindow_use_toggle);
        Switch config_callblock_use_toggle = this.findViewById(R.id.config_callblock_use_toggle);
        ImageView config_setting_go_back = this.findViewById(R.id.config_setting_go_back);
        TextView config_default_setting = this.findViewById(R.id.config_default_setting);

        Switch config_endwindow_use_toggle = this.findViewById(R.id.config_endwindow_use_toggle);

        // 전화 시작창 / 종료창 사용 여부와 닫힘 시간(초)
        config_startwindow_use_toggle.setChecked(config_startwindow_use.equals("on"));
        config_endwindow_use_toggle.setChecked(config_endwindow_use.equals("on"));
        config_startwindow_close.setText("시작창 닫힘 시간: " + config_startwindow_close_time + "초");
        config_endwindow_close.setText("종료창 닫힘 시간: " + config_endwindow_close_time + "초");

        // 우측 '>' 아이콘 렌더링
        config_startwindow_close.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_navigate_next, 0); // 왼쪽, 위, 오른쪽, 아래
        config_endwindow_close.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_navigate_next, 0);
        config_callblock_button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_navigate_next, 0);

        // Only the exact value on checks the switch, so a first open with no saved value shows it
        // checked because of the on default.
        if (config_callblock_use.equals("on"))
        {
            config_callblock_use_toggle.setChecked(true);
        }
        else
        {
            config_callblock_use_toggle.setChecked(false);
        }

        // One listener class serves all seven targets, and tags 0 to 6 tell them apart.
        config_setting_go_back.setOnClickListener(new ConfigActivity5ClickListener(this, 0));
        config_save.setOnClickListener(new ConfigActivity5ClickListener(this, 1));
        config_close.setOnClickListener(new ConfigActivity5ClickListener(this, 2));
        config_default_setting.setOnClickListener(new ConfigActivity5ClickListener(this, 3));
        config_callblock_button.setOnClickListener(new ConfigActivity5ClickListener(this, 4));

        // Asked for on every creation while CALL_PHONE is not granted. The answer is not awaited,
        // so the listener wiring below continues at once.
        if (self.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
        }

        // The three switches pass tags 4, 8 and 9 to the shared CheckedChangeListener.
        config_callblock_use_toggle.setOnCheckedChangeListener(new CheckedChangeListener(this, 4));
        config_startwindow_use_toggle.setOnCheckedChangeListener(new CheckedChangeListener(this, 8));
        config_endwindow_use_toggle.setOnCheckedChangeListener(new CheckedChangeListener(this, 9));
        config_startwindow_close.setOnClickListener(new ConfigActivity5ClickListener(this, 5));
        config_endwindow_close.setOnClickListener(new ConfigActivity5ClickListener(this, 6));
    }

    /**
     * Only request code 1 with RESULT_OK is acted on. The new instance is started from the
     * application context, and this one is not finished here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode)
        {
            case 1:
            {
                if (resultCode == RESULT_OK)
                {
                    Intent newIntent = new Intent(getApplicationContext(), ConfigActivity5.class);
                    startActivity(newIntent);
                }
                break;
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Logged in onResume instead of onCreate, so coming back from any other screen logs
        // another Config5 view.
        Bundle bundle = BundleHelper.bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME, "Config5", // 측정할 화면의 이름 (SCREEN_NAME)
                FirebaseAnalytics.Param.SCREEN_CLASS, ConfigActivity5.class.getSimpleName() // 측정할 화면의 클래스명 (SCREEN_CLASS)
        );

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
