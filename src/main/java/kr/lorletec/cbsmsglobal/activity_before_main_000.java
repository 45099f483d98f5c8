/*
 * First onboarding screen: it stores today's date as install_date in yyyyMMdd form and wires the
 * two start buttons to CallScreeningRoleListener with modes 0 and 1. When a result comes back for
 * request code 1 with RESULT_OK, it opens activity_before_main_001 and closes itself.
 */
package kr.lorletec.cbsmsglobal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.listeners.CallScreeningRoleListener;

public class activity_before_main_000 extends BaseActivity {
    public static final int defaultValue = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_main_000);
        //현재일자를 가져온다.
        Calendar mCal = Calendar.getInstance();
        String pattern = "yyyyMMdd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // Written every time this screen is created, so returning to it or recreating it
        // overwrites the stored install date.
        String exeValue = dateFormat.format(mCal.getTime());
        //설치일자 설정
        SharedPreferences statePref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = statePref.edit();   //statePref에 데이터 쓰기를 수행한다.
        //SharedPreferences.edit()를 수행해야만 데이터를 저장할 수 있다.
        editor.putString("install_date", exeValue);  //insert/update와 같다.
        editor.apply();

        RelativeLayout nextBtn = (RelativeLayout)findViewById(R.id.start_btn);
        RelativeLayout nextBtn2 = (RelativeLayout)findViewById(R.id.start_btn2);

        nextBtn.setOnClickListener(new CallScreeningRoleListener(this,defaultValue));
        nextBtn2.setOnClickListener(new CallScreeningRoleListener(this,1));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK moves on; a refused or cancelled request, or any
        // other code, leaves the user on this screen to try again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(getApplicationContext(), activity_before_main_001.class));
            // Finishing removes this screen, so Back from the next screen does not return here.
            finish();
        }
    }
}
