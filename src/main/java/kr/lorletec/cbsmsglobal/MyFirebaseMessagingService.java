/*
 * Handles push messages and token updates from Firebase Cloud Messaging. A message with a
 * notification, or one built from its bundle, only sets the config_notification_new pref, and only
 * while config_notification_use is not "off". Otherwise the cmd entry of the data map is run as a
 * command. comm_check starts a BackgroundTask thread. smsstop:<number> marks the number as
 * rejected in callback when it appears in callback_log. subscribe_check builds a new a_2 client
 * and stores it in subscriptionClient. onNewToken saves the token in prefs and passes it to a
 * ServiceTask thread.
 */
package kr.lorletec.cbsmsglobal;

import tasks.ServiceTask;

import app.messaging.BackgroundTask;

import U1.s_2;

import W1.c;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Q_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import d0.a_2;

import java.util.Map;

import graphics.shape.PurchaseConfig;

import app.listeners.CallbackUtils;
import app.listeners.CbsSmsDatabaseHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Replaced with a new client on each subscribe_check command.
     */
    public a_2 subscriptionClient;
    public final boolean debug = true;
    public final String logTag = "app_debug";
    public boolean handled = false;
    public final PurchaseConfig purchaseListener;

    public MyFirebaseMessagingService() {

        purchaseListener = new PurchaseConfig(8);
    }

    /**
     * If remoteMessage.notification is null, it is built from remoteMessage.bundle when c.G accepts
     * that bundle. The data map is handled as a command only when remoteMessage.notification is
     * still null.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage ) {

        // A missing pref reads as "off", so notification messages are ignored until the pref is
        // set to another value.
        String notiFlag = this.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE).getString("config_notification_use", "off");

        if ( remoteMessage.notification == null ) {

            Bundle data = remoteMessage.bundle;
            if ( c.G(data) ) {

                remoteMessage.notification = new s_2(new c(data));
            }
        }

        if (remoteMessage.notification != null) {

            if ( notiFlag.equals("off") ) {

                return;
            }

            if ( remoteMessage.notification == null ) {

                Bundle data = remoteMessage.bundle;
                if ( c.G(data) ) {

                    remoteMessage.notification = new s_2(new c(data));
                }
            }

            String messageBody = remoteMessage.notification.a;

            SharedPreferences pref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);
            // Same test as notiFlag above, so this branch always runs once the off check has
            // passed.
            if ( pref.getString("config_notification_use", "off").equals("off") == false) {

                SharedPreferences.Editor editor = pref.edit();
                // Records that a notification arrived; this method only ever sets the pref to
                // "on".
                editor.putString("config_notification_new", "on");
                editor.apply();

                if ( debug ) {

                    Log.d(logTag, "messageBody: " + messageBody);
                }
            }
        } else if ( remoteMessage.getData().size() > 0 ) {

            Map<String, String> data = remoteMessage.getData();

            this.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE).getString("config_notification_use", "off");

            String messageTitle, messageBody, messageCommand;
            String comm_check = "comm_check";
            String subscribe_check = "subscribe_check";
            String smsstop = "smsstop";

            // A missing cmd leaves messageCommand null, so the first equals throws a
            // NullPointerException, which the catch below only prints.
            messageTitle = data.getOrDefault("title", null);
            messageBody = data.getOrDefault("body", null);
            messageCommand = data.getOrDefault("cmd", null);
            if ( debug ) Log.d(logTag, "messageTitle: " + messageTitle);
            if ( debug ) Log.d(logTag, "messageCommand: " + messageCommand);
            try {

                if ( messageCommand.equals(comm_check) ) {

                    BackgroundTask backgroundTask = new BackgroundTask(9, this);
                    new Thread(backgroundTask).start();

                } else if ( messageCommand.startsWith(smsstop) ) {

                    // "smsstop:1234" splits into two parts and yields 1234. "smsstop:" leaves one
                    // part, and a number with another colon leaves three, and both are logged as
                    // invalid. Because startsWith is used, "smsstopX:1234" also passes.
                    String[] parts = messageCommand.split(":");

                    if (parts.length == 2) {

                        String phoneNumber = parts[1];

                        Log.d(logTag, "Extracted phone number: " + phoneNumber);

                        // DB에서 수신거부 대상인지 확인
                        boolean addFlag = false;
                        SQLiteDatabase sqlDb = new CbsSmsDatabaseHelper(this).getWritableDatabase();
                        Cursor cur = null;

                        // 콜백 이력에 있는 번호인지 확인
                        try {

                            // A stop request counts only for a number that has a callback_log row
                            // with gubun balsin or susin; unknown numbers are ignored.
                            cur = sqlDb.rawQuery("SELECT 1 FROM callback_log WHERE hp = ? and (gubun='balsin' or gubun='susin') LIMIT 1",new String[]{ phoneNumber });
                            if (cur != null && cur.moveToFirst()) {

                                addFlag = true;
                            }

                        } catch ( Exception e ) {

                            e.printStackTrace();

                        } finally {

                            if (cur != null) cur.close();
                            // This database handle is closed before addRejectNumber opens its own.
                            sqlDb.close();
                        }

                        // 수신번호 거부번호로 설정
                        if ( addFlag ) {

                            addRejectNumber(phoneNumber);

                            Log.d(logTag, "수신거부 완료: " + phoneNumber);
                        }
                    } else {

                        Log.e(logTag, "Invalid message format");
                    }
                } else if ( messageCommand.equals(subscribe_check) ) {

                    // 구독 체크
                    PurchaseConfig listener = purchaseListener;
                    PurchaseConfig pendingConfig = new PurchaseConfig(6);
                    if ( listener == null ) {

                        throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                    }
                    a_2 client;
                    if ( listener != null ) {

                        client = new a_2(pendingConfig, this, listener);
                    } else {

                        client = new a_2(pendingConfig, this);
                    }
                    // Stored before the call below, so the field holds the newest client even if
                    // that call throws.
                    subscriptionClient = client;
                    client.c(new Q_2(this));

                    if ( debug ) Log.d(logTag, "CommonClass.subscribe: " + CallbackUtils.subscribed);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    @Override
    public final void onNewToken(String token ) {

        if ( debug ) Log.d(logTag, "token updated");

        //토큰 값 저장
        SharedPreferences pref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The token is written to prefs before the background task starts, so it is stored
        // whatever the task does.
        editor.putString("fcm_token", token);
        editor.apply();

        // 토큰 처리 작업 시작
        new Thread(new ServiceTask(this, 8, token)).start();
    }

    //거부번호 추가
    public final void addRejectNumber(String rejectnumber) {

        //callback 리스트 등록
        SQLiteDatabase sqlDb = new CbsSmsDatabaseHelper(this).getWritableDatabase();

        try {

            // INSERT ... SELECT ... WHERE NOT EXISTS adds a row only when no callback row has this
            // hp, so repeated stop requests leave a single row; the number is bound to both
            // placeholders.
            sqlDb.execSQL("insert into callback (hp, name, send_yn) " + "SELECT ?" + ",'수신거부'" + ",'n'" + "WHERE NOT EXISTS(SELECT 1 FROM callback WHERE hp = ?)", new Object[]{ rejectnumber, rejectnumber });

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            // Runs in finally, so the database is closed even when the insert fails.
            if (sqlDb.isOpen()) sqlDb.close();
        }
    }
}
