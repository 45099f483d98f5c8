/*
 * First-run consent screen. onCreate either skips ahead when the stored prefs already show both
 * agreements and a login, or lays out the screen. The two check images then toggle in-memory flags
 * through onCheckClick, and onStartClick writes all three prefs at once before opening
 * MainActivity. The flags live only in activity fields, so a recreated activity starts with both
 * off.
 */
package kr.lorletec.cbsmsglobal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import base.BaseActivity;

import app.listeners.ActivityBeforeMain002ClickListener;

/**
 * Agreement step. The user ticks the terms of service and the privacy policy (each can be read on
 * its own page). Only with both ticked does the start button save the agreement and open the main
 * screen. A user who already agreed and logged in goes straight on to the main screen.
 */
public class activity_before_main_002 extends BaseActivity {
    public ImageView checkImage1;
    public ImageView checkImage2;
    public ImageView checkImage3;
    public boolean checked1 = false;
    public boolean checked2 = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);
        // Missing keys read as empty strings, so on a first run this check fails and the layout is
        // shown.
        if (pref.getString("agree_001", "").equals("yes") && pref.getString("agree_002", "").equals("yes")
                && pref.getString("user_login", "").equals("on")) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            // The return skips setContentView and the listeners, so nothing is set up on an
            // activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_before_main_002);

        checkImage1 = (ImageView) findViewById(R.id.iv_check001);
        checkImage2 = (ImageView) findViewById(R.id.iv_check002);
        // iv_check005 is the agree-to-all image, which onCheckClick redraws from both flags.
        checkImage3 = (ImageView) findViewById(R.id.iv_check005);

        // 이용약관 보기, 개인정보 처리방침 보기, 전체 동의
        findViewById(R.id.tv_view001).setOnClickListener(new ActivityBeforeMain002ClickListener(this, 0));
        findViewById(R.id.tv_view002).setOnClickListener(new ActivityBeforeMain002ClickListener(this, 1));
        checkImage3.setOnClickListener(new ActivityBeforeMain002ClickListener(this, 2));
    }

    /**
     * Check image 1 or 2 (android:onClick in the layout): each tap turns it on or off. The
     * "agree to all" image shows on only while both are on.
     */
    public void onCheckClick(View view) {
        // Any view other than checkImage1 toggles the second flag, so this handler must only be
        // wired to the first two images.
        if (view == checkImage1) {
            checked1 = !checked1;
        } else {
            checked2 = !checked2;
        }
        // All three images are redrawn from the flags on every tap; for example, first on and
        // second off shows the all image off.
        checkImage1.setImageResource(checked1 ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
        checkImage2.setImageResource(checked2 ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
        checkImage3.setImageResource(checked1 && checked2 ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
    }

    /**
     * Start button (android:onClick in the layout). MainActivity opens only for agree_001 and
     * agree_002 both "yes" and user_login "on".
     */
    public void onStartClick(View view) {
        // Both flags must be true; otherwise a toast is shown and no preference is written.
        if (!checked1 || !checked2) {
            Toast.makeText(this, "필수 약관에 모두 동의해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE).edit();
        editor.putString("agree_001", "yes");
        editor.putString("agree_002", "yes");
        // 권한을 이미 가진 채 001의 확인 버튼으로 온 경우에는 로그인 상태가 아직 저장되지 않았다.
        editor.putString("user_login", "on");
        // apply updates the in-memory preferences at once and writes to disk later, so
        // MainActivity already reads the new values.
        editor.apply();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
