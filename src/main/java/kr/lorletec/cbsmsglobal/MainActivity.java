/*
 * Runs the app's main screen. On each creation it loads the saved country and carrier into static
 * fields, or opens the country picker if either is missing, and stamps the last check time.
 * Without a login flag and both agreements it hands off to the pre-main activity; otherwise it
 * builds the dashboard. Building it requests the call screening role, permissions, overlay and
 * battery exemptions, builds a billing client, wires click listeners by integer code, and shows
 * callback counts from the local SQLite log. It then starts the FCM token and topic calls, a
 * background task, a remote lookup, the SMS count upload and a Play update check. onResume
 * rebuilds the billing client and refreshes the counts and preference-driven widgets from the same
 * preferences file.
 */
package kr.lorletec.cbsmsglobal;

import app.dispatch.BundledTaskRunnable;

import util.BundleHelper;

import billing.PurchaseUpdateListener;

import app.messaging.AppUpdateResultListener;

import U1.s_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import android.Manifest;
import android.app.AlertDialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import d0.a_2;

import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import graphics.shape.e_2;

import app.listeners.AutoSendSwitchListener;
import app.listeners.CallbackUtils;
import app.listeners.CbsSmsDatabaseHelper;
import app.listeners.DialogDismissListener;
import app.listeners.FcmTokenListener;
import app.listeners.MainCallbacks;
import app.listeners.MainClickListener;
import app.listeners.MainDialogClickListener;
import app.listeners.MainDialogClickListener2;
import app.listeners.MainMenuClickListener;
import app.listeners.NoOpDialogListener;
import app.listeners.RemoteCallTask;

import com.google.android.play.core.appupdate.AppUpdateComponent;
import com.google.android.play.core.appupdate.AppUpdateComponentHolder;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateService;
import com.google.android.play.core.appupdate.ContextModule;
import com.google.android.play.core.appupdate.UpdateInfoRequest;
import com.google.android.play.core.appupdate.internal.UpdateServiceConnection;
import com.google.android.play.core.install.InstallException;

public class MainActivity extends BaseActivity {
    /**
     * Static, so other classes can read the choice once onCreate has loaded it; it keeps its
     * previous value, initially empty, until both preference keys exist.
     */
    public static String countryCode = "";
    public static String carrierCode = "";

    /**
     * Replaced by a fresh instance in both onCreate and onResume, so a first launch that reaches
     * the dashboard builds two of them in a row.
     */
    public a_2 billingClient;
    public FirebaseAnalytics analytics;
    public RoleManager roleManager;
    public SharedPreferences prefs;
    /**
     * Read only in onCreate to hide btn_sub2; onResume checks CallbackUtils.subscribed instead.
     */
    public boolean isSubscribed = false;
    /**
     * Constant true, so every log line guarded by it is always written.
     */
    public final boolean debugMode = true;
    /**
     * One worker thread, so queued tasks run one at a time in submission order; onDestroy shuts it
     * down, after which new submissions are rejected.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, passed to every billing client this activity builds.
     */
    public final PurchaseUpdateListener purchaseListener = new PurchaseUpdateListener(8);

    /**
     * Shows the prompt only when Data Saver is on and this app is not exempt
     * (RESTRICT_BACKGROUND_STATUS_ENABLED); when Data Saver is off or the app is exempt, nothing
     * happens. The dialog cannot be cancelled, so the user must choose: allow goes to
     * MainDialogClickListener code 1 and deny to DialogDismissListener code 1.
     */
    public final void showBackgroundRestrictionDialog() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.background_restriction_title)
                    .setMessage(R.string.background_restriction_message)
                    .setPositiveButton(R.string.allow, new MainDialogClickListener(this, 1))
                    .setNegativeButton(R.string.deny, new DialogDismissListener(1))
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Runs the BaseActivity hook before super.onCreate, ahead of any other setup here.
        beforeCreate();

        super.onCreate(savedInstanceState);

        // Every preference read and write in this class uses this one file name, so the several
        // getSharedPreferences calls below all reach the same store.
        prefs = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
        // Both keys must be present. If either is missing, the country screen is started, but this
        // method neither returns nor finishes, so the login gate below still runs on top of it.
        if (prefs.contains("selected_country") && prefs.contains("selected_carrier")) {

            countryCode = prefs.getString("selected_country", "");
            carrierCode = prefs.getString("selected_carrier", "");

            if(debugMode) Log.d("app_debug", "Country: " + countryCode + ", Carrier: " + carrierCode);
        }
        else {
            // 국가 선택 화면으로 이동
            Intent i = new Intent(this, CountryCarrierActivity.class);
            startActivity(i);
        }

        // 최종 접속 확인일
        SharedPreferences pref_lastcheckdate = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);
        SharedPreferences.Editor lastcheckdateeditor = pref_lastcheckdate.edit();
        // Written on every creation, before the login gate, so it is stamped even when the user is
        // redirected.
        lastcheckdateeditor.putLong("lastCheckDate", System.currentTimeMillis());
        lastcheckdateeditor.apply();

        SharedPreferences pref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

        // A missing key takes the default, so a fresh install reads as logged out, with every
        // feature "off" and the agreements empty.
        String loginstate = pref.getString("user_login", "off");
        String install_date = pref.getString("install_date", "");
        String m_config_autosend_use = pref.getString("config_autosend_use", "off");
        String m_config_twonumber_use = pref.getString("config_twonumber_use", "off");
        String m_notification_use = pref.getString("config_notification_use", "off");
        String m_notification_new = pref.getString("config_notification_new", "off");
        String m_agree_001 = pref.getString("agree_001", "");
        String m_agree_002 = pref.getString("agree_002", "");
        String phone_hashid = pref.getString("phone_hashid", "");

        // The dashboard needs user_login exactly "on" and both agreements exactly "yes". For
        // example, agree_001 "yes" with agree_002 missing reads as "", fails the check, and sends
        // the user to the pre-main activity. That branch then finishes, so nothing below it runs.
        if(!loginstate.equals("on") || !m_agree_001.equals("yes") || !m_agree_002.equals("yes"))
        {
            Intent goBeforeMain = new Intent(getApplicationContext(), activity_before_main_000.class);

            startActivity(goBeforeMain);

            finish();
        }
        else {

            setContentView(R.layout.activity_main);

            // RoleManger 설정
            roleManager = (RoleManager) getSystemService(Context.ROLE_SERVICE);

            if (roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                // 앱이 기본 스팸 차단 앱으로 설정되어 있는 경우
                Log.d("app_debug", "앱이 기본 스팸 차단 앱으로 설정되어 있습니다.");
            }
            else {
                // 앱이 기본 스팸 차단 앱으로 설정되어 있지 않은 경우
                Log.d("app_debug", "앱이 기본 스팸 차단 앱으로 설정되어 있지 않습니다.");

                // 사용자에게 기본 스팸 차단 앱으로 설정하도록 요청
                if (roleManager != null) {
                    // Request code 100 is the one onActivityResult matches to handle the user's
                    // answer.
                    Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
                    startActivityForResult(intent, 100);
                }
            }

            // Lifts every StrictMode thread check for the main thread, so the disk work in
            // refreshCallbackStats and the other synchronous calls here run on the UI thread
            // without StrictMode penalties.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            analytics = FirebaseAnalytics.getInstance(this);
            // onResume logs the same event with the screen name "Main", so the two entry points
            // can be told apart in analytics.
            Bundle bundle = BundleHelper.bundleOf(FirebaseAnalytics.Param.SCREEN_NAME, "MainScreen",
                    FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

            // 기본 정보 세팅
            try {
                SharedPreferences.Editor prefeditor1 = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                // Resets "subscribe" to "no" on every creation, so a value left from an earlier
                // session does not carry into this one.
                prefeditor1.putString("subscribe", "no");
                prefeditor1.apply();
            } catch (Exception e) {
                // 오류 발생시 처리
                e.printStackTrace();
            }

            // Same construction as in onResume: the final field listener goes to the
            // three-argument constructor, and the new client replaces the field.
            PurchaseUpdateListener listener = purchaseListener;
            e_2 billingConfig = new e_2(6);
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            a_2 client;
            if (listener != null) {
                client = new a_2(billingConfig, this, listener);
            } else {
                client = new a_2(billingConfig, this);
            }
            this.billingClient = client;
            // MainCallbacks code 0 is the callback handed to the new client; onResume passes the
            // same code.
            client.c(new MainCallbacks(this, 0));
            if(debugMode) Log.d("app_debug", "isSubscribe: " + isSubscribed);
            // Logs both subscription flags, since onCreate uses isSubscribed while onResume uses
            // CallbackUtils.subscribed.
            if(debugMode) Log.d("app_debug", "CommonClass.subscribe: " + CallbackUtils.subscribed);

            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            PackageManager pm = getPackageManager();
            String strVersion = "";
            try {
                // If the lookup throws, strVersion stays as the empty string.
                strVersion = pm.getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception e) {
                // 오류 발생시 처리
                e.printStackTrace();
            }

            // 안드로이드 6.0 이상이면 런타임 권한이 필요함.
            if (getApplicationContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                {
                    // Non-cancelable prompt shown only when READ_PHONE_STATE is missing; OK is
                    // handled by MainDialogClickListener code 0.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage(R.string.txt_need_permission_001);
                    builder.setCancelable(false);
                    builder.setPositiveButton( R.string.txt_ok, new MainDialogClickListener(this, 0));

                    AlertDialog alert = builder.create();
                    alert.setTitle(getString(R.string.txt_permission_001));
                    alert.show();
                }
            }

            String phoneNum;
            try {
                // Returns early only when all three permissions are missing. That skips every
                // listener, the counts, FCM and the update check, leaving the layout shown but
                // inert. If any one permission is granted, setup continues.
                if (checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // A SecurityException or any other failure from this call is caught below, and the
                // number becomes the empty string.
                phoneNum = tm.getLine1Number();

            } catch (Exception e) {
                // 오류 발생시 처리
                e.printStackTrace();
                phoneNum = "";
            }

            // Asks to become the default dialer on every dashboard creation. No request code is
            // used, so the answer never reaches onActivityResult.
            Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
            startActivity(intent);

            SharedPreferences.Editor prefeditor = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
            // Stored whatever came back, including the empty string after a failure.
            prefeditor.putString("phone_number", phoneNum);
            prefeditor.apply();

            if(debugMode) Log.d("app_debug", "phone_number: " + phoneNum);

            // Preferences 정보 가져오기
            SharedPreferences prefs = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);

            // 버튼 요소
            final Button btn_pledge = findViewById(R.id.btn_pledge);
            final Button btn_sub = findViewById(R.id.btn_sub);

            // 이미지 버튼 요소
            final ImageView imgbtn_menu = findViewById(2131296685);
            final ImageView imgbtn_menu2 = findViewById(2131296682);
            final ImageView imgbtn_setting = findViewById(R.id.imgbtn_setting);
            final ImageView imgbtn_notification = findViewById(R.id.imgbtn_notification);
            final ImageView imgbtn_alarm = findViewById(R.id.imgbtn_alarm);
            final ImageView imgbtn_log = findViewById(R.id.imgbtn_log);

            final ImageView imgbtn_template = findViewById(R.id.imgbtn_template);
            final ImageView imgbtn_ignore_number = findViewById(R.id.imgbtn_ignore_num);
            final ImageView imgbtn_ignore_number_001 = findViewById(R.id.imgbtn_ignore_num_001);
            final ImageView imgbtn_ignore_word = findViewById(R.id.imgbtn_ignore_word);

            final TextView txt_template = findViewById(R.id.txt_template);
            final TextView txt_ignore_num = findViewById(R.id.txt_ignore_num);
            final TextView txt_ignore_num_001 = findViewById(R.id.txt_ignore_num_001);
            final TextView txt_ignore_word = findViewById(R.id.txt_ignore_word);

            final TextView txt_setting = findViewById(R.id.txt_setting);
            final TextView txt_alarm = findViewById(R.id.txt_alarm);
            final TextView txt_log = findViewById(R.id.txt_log);

            // Switch 버튼 요소
            final Switch swi_auto = findViewById(R.id.swi_auto);
            final Switch swi_two = findViewById(R.id.swi_two);

            // A switch is checked only for the exact value "on"; a missing or any other value
            // leaves it off.
            swi_auto.setChecked(m_config_autosend_use.equals("on"));
            swi_two.setChecked(m_config_twonumber_use.equals("on"));

            // Picks the on or off icon from config_notification_use. The check below then lets
            // config_notification_new override both. Example: use "off" and new "on" ends with the
            // "new" icon.
            if (!m_notification_use.equals("on")) {
                imgbtn_notification.setImageResource(R.drawable.baseline_notifications_off_24);
            }
            else {
                imgbtn_notification.setImageResource(R.drawable.baseline_notifications_active_24);
            }
            if(m_notification_new.equals("on")) {
                imgbtn_notification.setImageResource(R.drawable.baseline_notifications_new_24);
            }

            // Each view gets its own MainMenuClickListener instance, and the integer selects the
            // branch inside it. An icon and its label get separate codes, for example 0 and 2
            // here.
            imgbtn_setting.setOnClickListener(new MainMenuClickListener(this, 0));
            txt_setting.setOnClickListener(new MainMenuClickListener(this, 2));
            imgbtn_alarm.setOnClickListener(new MainMenuClickListener(this, 8));
            txt_alarm.setOnClickListener(new MainMenuClickListener(this, 9));
            imgbtn_log.setOnClickListener(new MainMenuClickListener(this, 11));
            txt_log.setOnClickListener(new MainMenuClickListener(this, 12));
            imgbtn_ignore_number.setOnClickListener(new MainMenuClickListener(this, 13));
            txt_ignore_num.setOnClickListener(new MainMenuClickListener(this, 14));
            imgbtn_template.setOnClickListener(new MainMenuClickListener(this, 15));
            txt_template.setOnClickListener(new MainMenuClickListener(this, 16));
            imgbtn_ignore_word.setOnClickListener(new MainMenuClickListener(this, 10));
            txt_ignore_word.setOnClickListener(new MainMenuClickListener(this, 17));
            // MainClickListener has its own code space; codes 0 to 2 are used across this method.
            imgbtn_ignore_number_001.setOnClickListener(new MainClickListener(this, 0));
            txt_ignore_num_001.setOnClickListener(new MainClickListener(this, 1));

            // 드로우 오버레이 권한
            if(!Settings.canDrawOverlays(getApplicationContext())) {

                {
                    // Shown only when overlay permission is missing. The positive button goes to
                    // MainDialogClickListener2 code 1, and the negative to DialogDismissListener
                    // code 2.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage(R.string.txt_need_permission_004);
                    builder.setCancelable(false);
                    builder.setPositiveButton( R.string.txt_jungyong, new MainDialogClickListener2(this, 1));
                    builder.setNegativeButton(R.string.txt_danhon, new DialogDismissListener(2));

                    AlertDialog alert = builder.create();
                    alert.setTitle(R.string.txt_permission_003);
                    alert.show();
                }
            }

            // 자동답장
            swi_auto.setOnCheckedChangeListener(new AutoSendSwitchListener(this, swi_auto));

            // Codes 18 to 22 cover the notification icon, both menu icons and the two subscription
            // buttons.
            imgbtn_notification.setOnClickListener(new MainMenuClickListener(this, 18));
            imgbtn_menu.setOnClickListener(new MainMenuClickListener(this, 19));
            imgbtn_menu2.setOnClickListener(new MainMenuClickListener(this, 20));

            btn_sub.setOnClickListener(new MainMenuClickListener(this, 21));
            btn_pledge.setOnClickListener(new MainMenuClickListener(this, 22));

            final ImageView imgbtn_face = findViewById(R.id.imgbtn_face);
            // Codes 1 and 3 to 7 go to the face icon, the three stats rows, the skip button and
            // the subscription text.
            imgbtn_face.setOnClickListener(new MainMenuClickListener(this, 1));

            final LinearLayout lin_timesms = findViewById(R.id.lin_timesms);
            lin_timesms.setOnClickListener(new MainMenuClickListener(this, 3));
            final LinearLayout lin_yesterday = findViewById(R.id.lin_yesterday);
            lin_yesterday.setOnClickListener(new MainMenuClickListener(this, 4));
            final LinearLayout lin_thismonth = findViewById(R.id.lin_thismonth);
            lin_thismonth.setOnClickListener(new MainMenuClickListener(this, 5));

            Button btn_skip = findViewById(R.id.btn_skip);
            btn_skip.setOnClickListener(new MainMenuClickListener(this, 6));

            Button btn_sub2 = findViewById(R.id.btn_sub2);
            btn_sub2.setOnClickListener(new MainClickListener(this, 2));

            TextView txtbtn_sub = findViewById(R.id.txtbtn_sub);
            txtbtn_sub.setOnClickListener(new MainMenuClickListener(this, 7));

            if(isSubscribed) {
                // INVISIBLE keeps the button's space in the layout, whereas onResume uses GONE,
                // which collapses it.
                btn_sub2.setVisibility(View.INVISIBLE);
                txtbtn_sub.setText(R.string.txt_please_subscribe_007);
            }

            // Fills the three counters before the install date and FCM work, so they show even if
            // something later throws.
            refreshCallbackStats();

            Calendar calendar = Calendar.getInstance();
            // Eight digits, year then month then day, with no separators, unlike the dashed format
            // used in refreshCallbackStats.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String today = dateFormat.format(calendar.getTime());

            // Written only when no install date exists yet, so the first dashboard creation fixes
            // it and later launches keep it.
            if(install_date.isEmpty())
            {
                SharedPreferences.Editor pref_editor = prefs.edit();
                pref_editor.putString("install_date", today);
                pref_editor.apply();
            }

            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                // The toast text comes from a raw string resource id. The system exemption screen
                // then opens on every creation until the app is exempt.
                Toast.makeText(MainActivity.this, 2131755307, Toast.LENGTH_LONG).show();

                Intent batteryIntent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                Uri uri = Uri.parse("package:" + getPackageName());
                batteryIntent.setData(uri);
                startActivity(batteryIntent);
            }

            try {
                // FCM 등록 여부
                FirebaseMessaging.getInstance().isAutoInitEnabled();

                // getToken gets two listeners: MainCallbacks code 1 here and FcmTokenListener
                // below. They sit in separate try blocks, so a throw while setting up one does not
                // skip the other.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new MainCallbacks(this, 1));
                FirebaseMessaging.getInstance().subscribeToTopic().addOnCompleteListener(new MainCallbacks(this, 2));
            }
            catch (Exception e) {
                // 오류 발생시 처리
                e.printStackTrace();
            }


            try {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener(this));
            }
            catch (Exception e) {
                // 오류 발생시 처리
                e.printStackTrace();
            }

            // Runs off the UI thread on the single-thread executor, after any task queued before
            // it.
            BundledTaskRunnable task = new BundledTaskRunnable(this, 0, 3);
            executor.execute(task);

            // The remote lookup runs only while phone_hashid is empty. It is given phoneNum, which
            // may itself be the empty string.
            if (phone_hashid.equals(""))
            {
                RemoteCallTask jsonTask = new RemoteCallTask();
                jsonTask.tag = "app_debug";
                jsonTask.context = this;
                jsonTask.execute(phoneNum);
            }

            try {
                // Each remaining step has its own try, so a failure in the upload, the update
                // check or the dialog does not stop the ones after it.
                CallbackUtils.uploadSmsCount(this);
            } catch (Exception e) {
                // 오류 발생시 처리
                e.printStackTrace();
            }

            // 앱 업데이트
            try {
                checkAppUpdate();
            }
            catch (Exception e) {
                // 오류 발생시 처리
                e.printStackTrace();
            }

            try {
                showBackgroundRestrictionDialog();
            }
            catch (Exception e) {
                // 오류 발생시 처리
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, R.string.txt_permission_error, Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == 100) {
            if(resultCode == RESULT_OK) {
                // 사용자가 앱을 기본 스팸 차단 앱으로 등록했습니다.
                Log.d("app_debug", "앱이 기본 스팸 차단 앱으로 등록되었습니다.");

                // Shown only after the first prompt is accepted; any other request code, including
                // 1, does nothing here.
                Toast.makeText(this, R.string.txt_permission_end, Toast.LENGTH_SHORT).show();

            }
            else {
                // 기본 스팸 차단 앱으로 등록하지 않은 경우 다시 요청합니다.
                if (roleManager != null) {
                    // 사용자에게 기본 스팸 차단 앱으로 설정하도록 요청
                    Intent roleIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
                    // A refusal asks once more, with code 1 as the settings screen does; that
                    // answer is not handled here, so a second refusal ends the prompts.
                    startActivityForResult(roleIntent, 1);
                }

                // Logged after the second prompt has been launched, not after the user answers it.
                Log.d("app_debug", "앱이 기본 스팸 차단 앱으로 등록되지 않았습니다.");
            }
        }
    }

    @Override
    public final void finish() {
        // Passing 0 for both animations removes the transition. This covers every finish here,
        // including the redirect in onCreate and onBackPressed.
        super.finish();
        overridePendingTransition(0, 0); // 애니메이션 제거
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets an already queued BundledTaskRunnable run to completion; it only refuses
        // new work.
        executor.shutdown();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            for (int i = 0; i < grantResults.length; i++) {
                int resultCode = grantResults[i];
                if (resultCode != PackageManager.PERMISSION_GRANTED) {
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage(R.string.txt_need_permission_003);
                        builder.setCancelable(false);
                        builder.setPositiveButton( R.string.txt_hyunjaeseonjeong, new MainDialogClickListener2(this, 0));
                        builder.setNegativeButton(R.string.txt_danhon, new NoOpDialogListener(4));

                        AlertDialog alert = builder.create();
                        alert.setTitle(getString(R.string.txt_permission_004));
                        alert.show();
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Re-counted on every resume, so log rows written while the screen was away appear when it
        // returns.
        refreshCallbackStats();

        PurchaseUpdateListener listener = purchaseListener;
        e_2 billingConfig = new e_2(6);
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        a_2 client;
        if (listener != null) {
            client = new a_2(billingConfig, this, listener);
        } else {
            client = new a_2(billingConfig, this);
        }
        this.billingClient = client;
        // A new client replaces the one from onCreate on every resume; it gets the same
        // MainCallbacks code 0.
        client.c(new MainCallbacks(this, 0));

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Main");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // 환경설정
        SharedPreferences prefs = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
        String config_notify_yn = prefs.getString("config_notification_use","off");
        String config_autoanswer_yn = prefs.getString("config_autosend_use","off");
        String m_notification_new = prefs.getString("config_notification_new", "off");

        // 이미지 버튼 요소
        ImageView imgbtn_notification = findViewById(R.id.imgbtn_notification);

        // Switch 버튼 요소
        Switch swi_auto = findViewById(R.id.swi_auto);

        swi_auto.setChecked(config_autoanswer_yn.equals("on"));

        if (!config_notify_yn.equals("on")) {
            imgbtn_notification.setImageResource(R.drawable.baseline_notifications_off_24);
        }
        else {
            imgbtn_notification.setImageResource(R.drawable.baseline_notifications_active_24);
        }
        // Same order as in onCreate: the "new" flag overrides the on and off icons.
        if(m_notification_new.equals("on")) {
            imgbtn_notification.setImageResource(R.drawable.baseline_notifications_new_24);
        }

        final TextView txtbtn_sub = findViewById(R.id.txtbtn_sub);
        final Button btn_sub2 = findViewById(R.id.btn_sub2);


        // Reads the static flag, which other code can set, and collapses the button with GONE.
        if(CallbackUtils.subscribed) {
            btn_sub2.setVisibility(View.GONE);
            txtbtn_sub.setText(R.string.txt_please_subscribe_007);
        }
    }

    /**
     * Builds the shared update component lazily under a lock on the holder class, so threads
     * calling at once create only one. It uses the application context, or this activity if that
     * is null. If the service has no connection, the task fails at once with InstallException code
     * -9. Otherwise a request is posted to the connection's handler and the task completes through
     * taskSource. Success goes to AppUpdateResultListener code 4 and failure to FcmTokenListener,
     * both on the main thread.
     */
    public final void checkAppUpdate() {
        AppUpdateComponent updateComponent;
        synchronized (AppUpdateComponentHolder.class) {
            if (AppUpdateComponentHolder.component == null) {
                Context applicationContext = getApplicationContext();
                ContextModule contextModule = new ContextModule(applicationContext == null ? this : applicationContext);
                AppUpdateComponentHolder.component = new AppUpdateComponent(contextModule);
            }
            updateComponent = AppUpdateComponentHolder.component;
        }

        AppUpdateManager updateManager = updateComponent.appUpdateManagerProvider.get();
        String packageName = updateManager.context.getPackageName();
        s_2 logger = AppUpdateService.logger;
        AppUpdateService updateService = updateManager.updateService;
        UpdateServiceConnection serviceConnection = updateService.connection;

        // 업데이트 정보 요청
        Task taskResult;
        // Without a connection nothing is posted. The error is logged only if the PlayCore tag is
        // loggable at ERROR, and the already-failed task goes straight to the failure listener.
        if (serviceConnection == null) {
            Object[] errorArgs = {-9};
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", s_2.c(logger.a, "onError(%d)", errorArgs));
            }
            InstallException updateError = new InstallException(-9);
            taskResult = new Task();
            taskResult.setException(updateError);
        } else {
            logger.b("requestUpdateInfo(%s)", packageName);
            TaskCompletionSource taskSource = new TaskCompletionSource();
            // The inner request carries the service and the package name; the outer one wraps it
            // with the connection. Both share taskSource, so whichever completes it settles
            // taskResult.
            UpdateInfoRequest requestRunnable = new UpdateInfoRequest(updateService, taskSource, packageName, taskSource);
            UpdateInfoRequest bindRunnable = new UpdateInfoRequest(serviceConnection, taskSource, taskSource, requestRunnable);
            serviceConnection.getHandler().post(bindRunnable);
            taskResult = taskSource.getTask();
        }

        Log.d("app_debug", "appUpdateInfoTask");

        AppUpdateResultListener resultListener = new AppUpdateResultListener(this, 4, updateManager);
        Executor taskExecutor = TaskExecutors.MAIN_THREAD;
        // TaskExecutors.MAIN_THREAD delivers both callbacks on the UI thread, so they can touch
        // views.
        taskResult.addOnSuccessListener(taskExecutor, resultListener);
        taskResult.addOnFailureListener(taskExecutor, new FcmTokenListener(this));

    }

    /**
     * Public, with a single View parameter, so a layout can name it as an onClick handler; it
     * opens ConfigActivity.
     */
    public void onConfigClick(View view) {
        Intent intentConfig = new Intent(getApplicationContext(), ConfigActivity.class);
        startActivity(intentConfig);
    }

    /**
     * Resets the daily counters in config when the stored date is not today, then counts
     * callback_log rows whose send_dt starts with today's yyyy-MM-dd text, with this month's
     * yyyy-MM text, and with no filter. Example: three rows from today, two from earlier days this
     * month and four from older months show 3, 5 and 9. Any exception is printed and leaves the
     * three texts as they were.
     */
    public final void refreshCallbackStats()
    {
        TextView txtSendToday = findViewById(R.id.txt_sendTotalCount);
        TextView txtSendMonth = findViewById(R.id.txt_sendTotalCount2);
        TextView txtTotal = findViewById(R.id.txt_sendTotalCount3);
        try {
            CbsSmsDatabaseHelper helper = new CbsSmsDatabaseHelper(this);
            SQLiteDatabase database = helper.getWritableDatabase();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dayFormatter = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat monthFormatter = new SimpleDateFormat("yyyy-MM");
            String today = dayFormatter.format(calendar.getTime());
            String month = monthFormatter.format(calendar.getTime());

            // Matches only when today_date is null or differs from today. A second call on the
            // same day changes nothing, and the first call of a new day zeroes today_count and
            // today_limit.
            String sql = "update config set today_date = '" + today + "', today_count = 0, today_limit = 0 where (today_date is null or today_date <> '" + today + "')";
            database.execSQL(sql);

            sql = "select count(*) from callback_log where send_dt like '" + today + "%'";
            Cursor cursor = database.rawQuery(sql, null);
            // count(*) always yields exactly one row, so moveToNext lands on it; the count is read
            // back as text for setText.
            cursor.moveToNext();
            String todayCount = cursor.getString(0);
            cursor.close();

            sql = "select count(*) from callback_log where send_dt like '" + month + "%'";
            cursor = database.rawQuery(sql, null);
            cursor.moveToNext();
            String monthCount = cursor.getString(0);
            cursor.close();

            sql = "select count(*) from callback_log";
            cursor = database.rawQuery(sql, null);
            cursor.moveToNext();
            String totalCount = cursor.getString(0);
            cursor.close();

            txtSendToday.setText(todayCount);
            txtSendMonth.setText(monthCount);
            txtTotal.setText(totalCount);

            if (!cursor.isClosed()) {
                cursor.close();
            }
            // Closes the connection from getWritableDatabase once the three counts are shown.
            if (database.isOpen()) {
                database.close();
            }
        } catch (Exception e) {
            // Any failure, such as a missing table, skips the rest, including the closes not yet
            // reached.
            e.printStackTrace();
        }
    }

}
