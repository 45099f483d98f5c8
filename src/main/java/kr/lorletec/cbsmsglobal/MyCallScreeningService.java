/*
 * Screens each call the telecom framework passes in. It broadcasts the number and direction
 * locally, may open CallStartActivity for incoming calls, and rejects the call when the number is
 * in my_spam and call blocking is on. onCreate registers a CallStateSmsListener for call-state
 * changes, guarded by the static listening flag so that re-creating the service does not add
 * another listener.
 */
package kr.lorletec.cbsmsglobal;

import app.broadcast.BroadcastRegistry;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.listeners.CallStateSmsListener;
import app.listeners.CbsSmsDatabaseHelper;

public class MyCallScreeningService extends CallScreeningService {

    public TelephonyManager telephonyManager;
    /**
     * Static, so the flag outlives a single service instance within the process; no code in this
     * class sets it back to false.
     */
    public static boolean listening = false;
    public final boolean debug = true;
    public final String logTag = "app_debug";

    // 전화 수신 시작창 표시
    public static void showStartWindow(Context context, String hpNo) {

        try {

            SharedPreferences pref = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

            String startWindowFlag = pref.getString("config_startwindow_use","");
            if ( !startWindowFlag.equals("on") ) {

                return;
            }

            // CallStartActivity 시작
            Intent intent = new Intent(context, CallStartActivity.class);
            intent.putExtra("hpno",hpNo);
            intent.putExtra("gubun","");
            // A context that is not an Activity can start an activity only with
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch ( Exception e ) {

            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate() {

        super.onCreate();

        try {

            // 중복 등록 방지
            if (!listening) {

                telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

                CallStateSmsListener callStateListener = new CallStateSmsListener(this);
                telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                // Set only after listen returns, so if registration throws, the flag stays false
                // and the next onCreate tries again.
                listening = true;
                Log.d(logTag, ">>> CallStateListener 등록됨");

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public final void onScreenCall(Call.Details details) {

        // 차단 여부를 판단하고 응답 설정
        CallResponse.Builder responseBuilder = new CallResponse.Builder();
        String phoneNumber = "";

        Log.d(logTag, "");
        if ( debug ) Log.d(logTag, ">>> MyCallScreeningService onScreenCall() Start");

        try {

            // 전화번호 확인
            phoneNumber = details.getHandle().getSchemeSpecificPart();
            // The scheme-specific part can keep # and + percent-encoded, so %2B1234 becomes +1234
            // before the lookup and broadcast.
            phoneNumber = phoneNumber.replace("%23","#");
            phoneNumber = phoneNumber.replace("%2B","+");
            int direction = details.getCallDirection();

            if ( debug ) Log.d(logTag, ">>> MyCallScreeningService phone number: " + phoneNumber + " direction: " + direction);

            if ( direction == Call.Details.DIRECTION_INCOMING ) {

                // 전화 시작 창 표시
                showStartWindow(this, phoneNumber);
            }

            // 전화번호 로컬 브로드캐스트
            Intent intent = new Intent("kr.lorletec.broadcast.PHONE_NUMBER");
            intent.putExtra("phone_number", phoneNumber);
            intent.putExtra("direction", String.valueOf(direction));
            BroadcastRegistry.getInstance(MyCallScreeningService.this).sendBroadcast(intent);

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Ends as 0 or 1. If reading the number failed above, phoneNumber is still "" and that
        // empty string is what is looked up.
        int spamNumberExists = 0;

        //sqlite 스팸번호 체크
        try {

            SQLiteDatabase sqlDb = new CbsSmsDatabaseHelper(MyCallScreeningService.this).getWritableDatabase();
            Cursor cur = sqlDb.query("my_spam", new String[] { "spam_number" }, "spam_number = ?", new String[] { phoneNumber }, null, null, null);
            if (cur != null) {

                if (cur.moveToFirst()) {

                    ++spamNumberExists;
                    cur.close();
                }

                cur.close();
            }
            if (sqlDb.isOpen()) sqlDb.close();

        } catch (Exception e) {

            e.printStackTrace();
            // A database error counts as not spam, so the call is let through.
            spamNumberExists = 0;
        }

        SharedPreferences pref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);
        // Defaults to "on", so blocking applies unless the pref holds another value.
        String callBlockFlag = pref.getString("config_callblock_use","on");

        //- 수신거부 설정 ON(적용) 상태
        if ( spamNumberExists > 0 && callBlockFlag.equals("on") ) {

            responseBuilder.setRejectCall(true);       // 전화 수신 거부
            responseBuilder.setDisallowCall(true);     // 통화 불허
            responseBuilder.setSkipCallLog(false);     // 통화기록 생성
        }

        // Both try blocks catch their own exceptions, so every screened call reaches
        // respondToCall; without a reject the default response lets the call through.
        respondToCall(details, responseBuilder.build());
    }
}
