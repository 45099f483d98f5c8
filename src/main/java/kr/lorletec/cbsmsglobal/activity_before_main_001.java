package kr.lorletec.cbsmsglobal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import base.BaseActivity;

import app.listeners.PermissionDialogClickListener;
import app.listeners.PermissionClickListener2;
import app.listeners.DeleteMessageOrGuestLoginListener;

/**
 * Permission step. OK requests permissions, then the result either saves a free login and moves
 * on, or shows a dialog when any permission is denied.
 */
public class activity_before_main_001 extends BaseActivity {
    public final boolean debugLog = true; //디버깅 로그 사용 설정
    @Override
    public void onCreate(Bundle savedInstanceState) {
        beforeCreate();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_before_main_001);

        RelativeLayout okBtn = (RelativeLayout)findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new PermissionClickListener2(2, this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        //권한 설정값을 읽는다.
        SharedPreferences statePref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);
        if(debugLog) Log.d("lorletec_debug","requestCode: " + requestCode);
        for(int i=0; i<permissions.length; i++) {
            if(debugLog) Log.d("lorletec_debug","permissions[" +i+"] "+permissions[i]);
        }
        // Every requestCode is handled the same way.
        // An empty grantResults, as when the request is interrupted, counts as not granted.
        boolean isAllGranted = grantResults.length > 0;


        // Any negative result counts as denied, since PERMISSION_DENIED is -1 and
        // PERMISSION_GRANTED is 0.
        for(int i=0; i<grantResults.length; i++) {
            if(debugLog) Log.d("lorletec_debug","grantResults[" +i+"] "+grantResults[i]);
            if(grantResults[i] < 0){
                isAllGranted = false;
            }
        }

        if(!isAllGranted) {
            //권한 거부 관련 팝업을 띄운다.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            // The dialog cannot be dismissed, so the user must press one of the two buttons.
            alert.setMessage(R.string.eula_002_message);
            alert.setCancelable(false);

            alert.setPositiveButton(R.string.permission_word, new DeleteMessageOrGuestLoginListener(this,statePref,1));
            alert.setNegativeButton(R.string.cancel_word, new PermissionDialogClickListener(this, 4));

            Dialog alertDialog = alert.create();
            alertDialog.show();
        } else {
            //모든 권한이 허용되면 무료 사용자로 로그인 상태를 저장한다.
            SharedPreferences.Editor editor = statePref.edit();   //statePref에 데이터 쓰기를 수행한다.
            //SharedPreferences.edit()를 수행해야만 데이터를 저장할 수 있다.
            editor.putString("user_id", "free");  //insert/update와 같다.
            editor.putString("user_login", "on");  //insert/update와 같다.
            // apply writes to disk asynchronously, but later reads of the same preferences already
            // see user_id "free" and user_login "on".
            editor.apply();
            //권한요청에서 모든 권한을 허락하는 경우 아래와 같이 처리한다.
            startActivity(new Intent(getApplicationContext(), activity_before_main_002.class));
            // finish keeps the permission screen off the back stack.
            finish();
        }

    }
}
