/*
 * Shows the saved vcard fields for editing. onCreate reads seven config_vcard_* strings from the
 * shared preferences file and copies each non-empty one into its EditText. It then hands all seven
 * fields to SpamNumberClickListener, with tag 2, on the card container. The back icon and the
 * button area both get FinishClickListener, with tags 0 and 1. Nothing in this class writes the
 * keys.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.listeners.FinishClickListener;
import app.listeners.SpamNumberClickListener;

public class ConfigActivity4 extends BaseActivity
{
    /**
     * Set in onCreate and used only there, for one screen_view event named ConfigScreen4.
     */
    public FirebaseAnalytics analytics;

    /**
     * Dropping the transition after super.finish() closes the screen with no exit animation, just
     * as onCreate opens it with none.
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

        setContentView(R.layout.activity_config4);

        overridePendingTransition(0, 0);

        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = BundleHelper.bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME, "ConfigScreen4", // 측정할 화면의 이름 (SCREEN_NAME)
                FirebaseAnalytics.Param.SCREEN_CLASS, ConfigActivity4.class.getSimpleName() // 측정할 화면의 클래스명 (SCREEN_CLASS)
        );

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // The same file name is used by the other config screens.
        final SharedPreferences app_spref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

        // Each key defaults to the empty string, so a first open reads seven empty values and
        // leaves every field as the layout sets it.
        String config_vcard_name = app_spref.getString("config_vcard_name", "");
        String config_vcard_phone = app_spref.getString("config_vcard_phone", "");
        String config_vcard_tel = app_spref.getString("config_vcard_tel", "");
        String config_vcard_email = app_spref.getString("config_vcard_email", "");
        String config_vcard_homepage = app_spref.getString("config_vcard_homepage", "");
        String config_vcard_address = app_spref.getString("config_vcard_address", "");
        String config_vcard_memo = app_spref.getString("config_vcard_memo", "");


        // The card container and the button area get different listener classes below.
        RelativeLayout config_business_card_wrap = this.findViewById(R.id.config_business_card_wrap);
        RelativeLayout config_business_card_button_wrap = this.findViewById(R.id.config_business_card_button_wrap);

        ImageView config_vcard_go_back = this.findViewById(R.id.config_vcard_go_back);
        EditText config_vcard_name_edittext = this.findViewById(R.id.config_vcard_name_edittext);
        EditText config_vcard_phone_edittext = this.findViewById(R.id.config_vcard_phone_edittext);
        EditText config_vcard_tel_edittext = this.findViewById(R.id.config_vcard_tel_edittext);
        EditText config_vcard_email_edittext = this.findViewById(R.id.config_vcard_email_edittext);
        EditText config_vcard_homepage_edittext = this.findViewById(R.id.config_vcard_homepage_edittext);
        EditText config_vcard_address_edittext = this.findViewById(R.id.config_vcard_address_edittext);
        EditText config_vcard_memo_edittext = this.findViewById(R.id.config_vcard_memo_edittext);

        // 프리퍼런스 순서대로 채워주기
        if (!config_vcard_name.isEmpty()) {config_vcard_name_edittext.setText(config_vcard_name);}
        if (!config_vcard_phone.isEmpty()) {config_vcard_phone_edittext.setText(config_vcard_phone);}
        if (!config_vcard_tel.isEmpty()) {config_vcard_tel_edittext.setText(config_vcard_tel);}
        if (!config_vcard_email.isEmpty()) {config_vcard_email_edittext.setText(config_vcard_email);}
        if (!config_vcard_homepage.isEmpty()) {config_vcard_homepage_edittext.setText(config_vcard_homepage);}
        if (!config_vcard_address.isEmpty()) {config_vcard_address_edittext.setText(config_vcard_address);}
        if (!config_vcard_memo.isEmpty()) {config_vcard_memo_edittext.setText(config_vcard_memo);}

        config_vcard_go_back.setOnClickListener(new FinishClickListener(this, 0));
        // The seven EditTexts are passed in the same order as the keys read above, name through
        // memo, followed by tag 2.
        config_business_card_wrap.setOnClickListener(new SpamNumberClickListener(this, config_vcard_name_edittext, config_vcard_phone_edittext, config_vcard_tel_edittext, config_vcard_email_edittext, config_vcard_homepage_edittext, config_vcard_address_edittext, config_vcard_memo_edittext, 2));
        config_business_card_button_wrap.setOnClickListener(new FinishClickListener(this, 1));
    }
}
