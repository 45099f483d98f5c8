/*
 * Shows two webhook settings, each made of an on/off switch and a URL. onCreate reads the four
 * config_webhook_* values and sets the switches before attaching ConfigActivity7CheckedListener
 * with tags 0 and 1, so restoring them fires no callback. Both URL fields go to
 * MultiActionClickListener with tag 2. A fresh open logs two screen_view events, ConfigScreen7
 * from onCreate and Config7 from onResume.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.listeners.ConfigActivity7CheckedListener;
import app.listeners.ConfigActivity7ClickListener;
import app.listeners.MultiActionClickListener;

public class ConfigActivity7 extends BaseActivity
{
    /**
     * Assigned in onCreate, which always runs before onResume reads it.
     */
    public FirebaseAnalytics analytics;

    /**
     * Clearing the transition after super.finish() closes the screen without an exit animation.
     */
    @Override
    public final void finish()
    {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config7);

        overridePendingTransition(0, 0);

        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = BundleHelper.bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME, "ConfigScreen7", // 측정할 화면의 이름 (SCREEN_NAME)
                FirebaseAnalytics.Param.SCREEN_CLASS, ConfigActivity7.class.getSimpleName() // 측정할 화면의 클래스명 (SCREEN_CLASS)
        );

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        SharedPreferences spref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

        // Both flags default to off and both URLs to empty; only the exact string on checks a
        // switch.
        String config_webhook_calllog_use = spref.getString("config_webhook_calllog_use", "off");
        String config_webhook_callbacklog_use = spref.getString("config_webhook_callbacklog_use", "off");
        String config_webhook_calllog_url = spref.getString("config_webhook_calllog_url", "");
        String config_webhook_callbacklog_url = spref.getString("config_webhook_callbacklog_url", "");

        Switch config_webhook_calllog_use_switch = this.findViewById(R.id.config_webhook_calllog_use_switch);
        Switch config_webhook_callbacklog_use_switch = this.findViewById(R.id.config_webhook_callbacklog_use_switch);
        RelativeLayout config_webhook_wrap = this.findViewById(R.id.config_webhook_wrap);
        RelativeLayout config_webhook_use_button = this.findViewById(R.id.config_webhook_use_button);
        ImageView config_webhook_go_back = this.findViewById(R.id.config_webhook_go_back);
        EditText config_webhook_calllog_url_edit = this.findViewById(R.id.config_webhook_calllog_url_edit);
        EditText config_webhook_callbacklog_url_edit = this.findViewById(R.id.config_webhook_callbacklog_url_edit);

        if (config_webhook_calllog_use.equals("on"))
        {
            config_webhook_calllog_use_switch.setChecked(true);
        }
        else
        {
            config_webhook_calllog_use_switch.setChecked(false);
        }

        if (config_webhook_callbacklog_use.equals("on"))
        {
            config_webhook_callbacklog_use_switch.setChecked(true);
        }
        else
        {
            config_webhook_callbacklog_use_switch.setChecked(false);
        }

        // An empty URL leaves the field as the layout defines it.
        if (!config_webhook_calllog_url.isEmpty())
        {
            config_webhook_calllog_url_edit.setText(config_webhook_calllog_url);
        }

        if (!config_webhook_callbacklog_url.isEmpty())
        {
            config_webhook_callbacklog_url_edit.setText(config_webhook_callbacklog_url);
        }

        // The back icon and the use button share ConfigActivity7ClickListener and are told apart
        // by tags 0 and 1.
        config_webhook_go_back.setOnClickListener(new ConfigActivity7ClickListener(this, 0));
        config_webhook_wrap.setOnClickListener(new MultiActionClickListener(this, config_webhook_calllog_url_edit, config_webhook_callbacklog_url_edit, 2));
        config_webhook_use_button.setOnClickListener(new ConfigActivity7ClickListener(this, 1));
        config_webhook_calllog_use_switch.setOnCheckedChangeListener(new ConfigActivity7CheckedListener(this, 0));
        config_webhook_callbacklog_use_switch.setOnCheckedChangeListener(new ConfigActivity7CheckedListener(this, 1));
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Runs on every resume, including right after onCreate, so Config7 is counted on each
        // return to this screen.
        Bundle bundle = BundleHelper.bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME, "Config7", // 측정할 화면의 이름 (SCREEN_NAME)
                FirebaseAnalytics.Param.SCREEN_CLASS, ConfigActivity7.class.getSimpleName() // 측정할 화면의 클래스명 (SCREEN_CLASS)
        );
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
