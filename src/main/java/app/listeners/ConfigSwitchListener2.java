/*
 * Turns each switch on the settings screen into a stored on/off string in the
 * "kr.lorletec.cbsmsglobal.pref" preferences file and shows a toast confirming the change. One
 * instance is made per switch, and the switch index picks the preference key. Turning on any of
 * the calling features (indices 0, 1, 2 and 6) first checks the phone-state and call-log
 * permissions. Each missing permission gets its own confirmation dialog, whose buttons are handled
 * by other listener classes that receive this instance. The preference is written right away and
 * does not wait for any dialog, so a stored "on" does not mean the permissions were granted.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import kr.lorletec.cbsmsglobal.ConfigActivity;

/**
 * Holds no mutable state. The behaviour of an instance is fixed by the two constructor arguments,
 * so a switch index chosen at construction decides for its whole life which preference key it
 * writes.
 */
public final class ConfigSwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    /**
     * Indexes 0 to 6 each map to one preference key. Any other value, negative ones included,
     * falls into the default branch, which writes the notification setting.
     */
    public final int switchIndex;
    /**
     * Serves as the Context for the preferences, dialogs and toasts. Its self field is the object
     * the permission checks are made on.
     */
    public final ConfigActivity activity;

    public ConfigSwitchListener2(ConfigActivity activity, int switchIndex) {
        this.switchIndex = switchIndex;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isSwitchChecked) {
        switch (this.switchIndex) {
            case 0: {
                final ConfigActivity activity = this.activity;

                // The dialogs below only queue UI, since show() returns at once. Execution then
                // falls through and stores "on" even when a permission is still missing.
                if (isSwitchChecked) {
                    // 발신 콜백
                    SharedPreferences.Editor editor;

                    // 권한 체크
                    if(activity.self.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("콜백문자를 발송하기 위해 발신번호가 표시되어야 합니다.\n\n발신번호를 표시하기 위해 전화와 통화기록 권한을 설정해주세요.");
                        builder.setCancelable(false);
                        // The positive-button listener gets this instance and index 0. The
                        // negative-button listener gets its own number, and each dialog in this
                        // class passes a different one, from 3 to 12.
                        builder.setPositiveButton("설정", new PermissionRequestListener3(this, 0));
                        builder.setNegativeButton("취소", new NoOpDialogListener(3));
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("확인");
                        dialog.show();
                    }

                    // This check does not depend on the first one. If both permissions are
                    // missing, two dialogs open, and this one is created last, so it sits on top.
                    if(activity.self.checkSelfPermission("android.permission.READ_CALL_LOG") != 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("콜백문자를 발송하기 위해 발신번호가 표시되어야 합니다.\n\n발신번호를 표시하기 위해 전화와 통화기록 권한을 설정해주세요.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("설정", new PermissionRequestListener3(this, 1));
                        builder.setNegativeButton("취소", new NoOpDialogListener(4));
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("확인");
                        dialog.show();

                    }

                    // Values are stored as the strings "on" and "off", not as booleans, so readers
                    // of this key must compare strings.
                    editor = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_balsin_use", "on"); editor.apply();
                    Toast.makeText(activity, "발신 콜백 시작\n버튼을 눌러서 설정을 완료해주세요.", Toast.LENGTH_SHORT).show();
                } else {
                    // Turning the feature off checks no permissions and opens no dialog. It only
                    // overwrites the key with "off".
                    SharedPreferences.Editor editor = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_balsin_use", "off"); editor.apply();
                    Toast.makeText(activity, "발신 콜백 중지", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Same flow as index 0, with the same button listener PermissionRequestListener3,
            // whose index 0 requests READ_PHONE_STATE and index 1 requests READ_CALL_LOG.
            case 1: {
                final ConfigActivity activity2 = this.activity;
                if(isSwitchChecked) {
                    // 수신 콜백
                    SharedPreferences.Editor editor;
                    // 권한 체크
                    if(activity2.self.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity2);
                        builder.setMessage("콜백문자를 발송하기 위해 발신번호가 표시되어야 합니다.\n\n발신번호를 표시하기 위해 전화와 통화기록 권한을 설정해주세요.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("설정", new PermissionRequestListener3(this, 0));
                        builder.setNegativeButton("취소", new NoOpDialogListener(5));
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("확인");
                        dialog.show();

                    }

                    if(activity2.self.checkSelfPermission("android.permission.READ_CALL_LOG") != 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity2);
                        builder.setMessage("콜백문자를 발송하기 위해 발신번호가 표시되어야 합니다.\n\n발신번호를 표시하기 위해 전화와 통화기록 권한을 설정해주세요.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("설정", new PermissionRequestListener3(this, 1));
                        builder.setNegativeButton("취소", new NoOpDialogListener(6));
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("확인");
                        dialog.show();

                    }
                    // This uses the same permission pair as case 0 but writes its own key,
                    // config_susin_use.
                    editor = activity2.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_susin_use", "on"); editor.apply();
                    Toast.makeText(activity2, "수신 콜백 시작\n버튼을 눌러서 설정을 완료해주세요.", Toast.LENGTH_SHORT).show();

                    // This early return leaves the method just as the shared return after the else
                    // branch would.
                    return;
                }
                else {
                    SharedPreferences.Editor editor = activity2.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_susin_use", "off"); editor.apply();
                    Toast.makeText(activity2, "수신 콜백 중지", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                final ConfigActivity activity3 = this.activity;

                // This is the same pattern as cases 0 and 1, with negative-button numbers 7 and 8
                // and the key config_bujae_use.
                if (isSwitchChecked) {
                    // 부재중 콜백
                    SharedPreferences.Editor editor;
                    // 권한 체크
                    if(activity3.self.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity3);
                        builder.setMessage("콜백문자를 발송하기 위해 발신번호가 표시되어야 합니다.\n\n발신번호를 표시하기 위해 전화와 통화기록 권한을 설정해주세요.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("설정", new PermissionRequestListener3(this, 0));
                        builder.setNegativeButton("취소", new NoOpDialogListener(7));
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("확인");
                        dialog.show();
                    }

                    if(activity3.self.checkSelfPermission("android.permission.READ_CALL_LOG") != 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity3);
                        builder.setMessage("콜백문자를 발송하기 위해 발신번호가 표시되어야 합니다.\n\n발신번호를 표시하기 위해 전화와 통화기록 권한을 설정해주세요.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("설정", new PermissionRequestListener3(this, 1));
                        builder.setNegativeButton("취소", new NoOpDialogListener(8));
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("확인");
                        dialog.show();

                    }
                    editor = activity3.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_bujae_use", "on"); editor.apply();
                    Toast.makeText(activity3, "부재중 콜백 시작\n버튼을 눌러서 설정을 완료해주세요.", Toast.LENGTH_SHORT).show();

                }
                else {
                    SharedPreferences.Editor editor = activity3.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_bujae_use", "off"); editor.apply();
                    Toast.makeText(activity3, "부재중 콜백 중지", Toast.LENGTH_SHORT).show();

                }
                return;
            }
            case 3: {
                // Only a plain Context is needed here, because this setting checks no permissions
                // and shows no dialog on either path.
                final Context context = this.activity;
                if(isSwitchChecked) {
                    // 콜백 중복제한
                    SharedPreferences.Editor editor = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_duplimit_use", "on"); editor.apply();
                    Toast.makeText(context, "콜백 중복제한 시작\n버튼을 눌러서 설정을 완료해주세요.", Toast.LENGTH_SHORT).show();

                }
                else {
                    SharedPreferences.Editor editor = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_duplimit_use", "off"); editor.apply();
                    Toast.makeText(context, "콜백 중복제한 중지", Toast.LENGTH_SHORT).show();

                }
                return;
            }
            case 4: {
                final Context context2 = this.activity;
                // 자동 발송 (창 위에 표시)
                SharedPreferences.Editor editor;
                // Turning automatic sending on needs no check. The overlay check below runs only
                // when the switch is turned off, because the dialog message ties the overlay
                // permission to sending manually.
                if(isSwitchChecked) {
                    editor = context2.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_autosend_use", "on"); editor.apply();
                    Toast.makeText(context2, "자동 발송 시작", Toast.LENGTH_SHORT).show();

                } else {
                    // canDrawOverlays is asked of the application context. When it returns true,
                    // no dialog appears, and only the preference and toast follow.
                    if (!Settings.canDrawOverlays(context2.getApplicationContext())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                        builder.setMessage("콜백문자를 수동으로 발송하기 위해 [다른 앱 위에 표시]를 설정해주세요.");
                        builder.setCancelable(false);
                        // The positive button is handled by ActionClickListener with index 0 and
                        // this instance, not by the permission listener used in the other cases.
                        builder.setPositiveButton("설정", new ActionClickListener(0, this));
                        builder.setNegativeButton("취소", new NoOpDialogListener(9));
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("확인");
                        dialog.show();

                    }

                    // "off" is written whether or not the overlay dialog was shown or later
                    // accepted.
                    editor = context2.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_autosend_use", "off"); editor.apply();
                    Toast.makeText(context2, "자동 발송 중지", Toast.LENGTH_SHORT).show();

                }
                return;
            }
            case 5: {
                final Context activity2 = this.activity;
                if(isSwitchChecked) {
                    // 투넘버 체크
                    SharedPreferences.Editor editor = activity2.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_twonumber_use", "on"); editor.apply();
                    Toast.makeText(activity2, "투넘버로 콜백문자를 발송합니다", Toast.LENGTH_SHORT).show();
                }
                else {
                    SharedPreferences.Editor editor = activity2.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_twonumber_use", "off"); editor.apply();
                    Toast.makeText(activity2, "원넘버(개통번호)로 콜백문자를 발송합니다", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 6: {
                final ConfigActivity activity4 = this.activity;

                if(isSwitchChecked) {
                    // 스팸차단
                    SharedPreferences.Editor editor;

                    // 권한 체크
                    if(activity4.self.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity4);
                        builder.setMessage("스팸전화를 차단하기 위해 발신번호가 표시되어야 합니다.\n\n발신번호를 표시하기 위해 전화와 통화기록 권한을 설정해주세요.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("설정", new PermissionRequestListener3(this, 0));
                        builder.setNegativeButton("취소", new NoOpDialogListener(10));
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("확인");
                        dialog.show();
                    }

                    if(activity4.self.checkSelfPermission("android.permission.READ_CALL_LOG") != 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity4);
                        builder.setMessage("스팸전화를 차단하기 위해 발신번호가 표시되어야 합니다.\n\n발신번호를 표시하기 위해 전화와 통화기록 권한을 설정해주세요.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("설정", new PermissionRequestListener3(this, 1));
                        builder.setNegativeButton("취소", new NoOpDialogListener(11));
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("확인");
                        dialog.show();

                    }

                    editor = activity4.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_callblock_use", "on"); editor.apply();
                    Toast.makeText(activity4, "스팸전화 차단 시작", Toast.LENGTH_SHORT).show();

                } else {

                    SharedPreferences.Editor editor = activity4.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_callblock_use", "off"); editor.apply();
                    Toast.makeText(activity4, "스팸전화 차단 중지", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // This branch catches every index outside 0 to 6 and controls notifications.
            default: {
                final ConfigActivity activity5 = this.activity;

                if(isSwitchChecked) {

                    // A missing notification permission opens a dialog whose positive button goes
                    // to ActionClickListener with index 1. The Firebase calls below run without
                    // waiting for it.
                    if(activity5.self.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity5);
                        builder.setMessage("알림을 표시하기 위해 알림 권한이 필요합니다.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("설정", new ActionClickListener(1, this));
                        builder.setNegativeButton("취소", new NoOpDialogListener(12));
                        AlertDialog dialog = builder.create();
                        dialog.setTitle("확인");
                        dialog.show();
                    }
                    FirebaseMessaging.getInstance().isAutoInitEnabled();
                    // Both Firebase tasks are asynchronous. The token result goes to
                    // TaskResultListener index 0 and the topic subscription result to index 1,
                    // both holding this instance.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TaskResultListener(this, 0));
                    FirebaseMessaging.getInstance().subscribeToTopic().addOnCompleteListener(new TaskResultListener(this, 1));
                    // This is written before either task finishes, so a stored "on" does not mean
                    // a token was obtained or a subscription made.
                    SharedPreferences.Editor editor = activity5.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_notification_use", "on"); editor.apply();
                    Toast.makeText(activity5, "알림 표시 시작", Toast.LENGTH_SHORT).show();

                } else {
                    // Turning notifications off only writes "off". Nothing on this path touches
                    // the Firebase token or topic.
                    SharedPreferences.Editor editor = activity5.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("config_notification_use", "off"); editor.apply();
                    Toast.makeText(activity5, "알림 표시 중지", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
