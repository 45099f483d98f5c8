/*
 * Shows a dimmed, full-width window that can appear over the lock screen for the phone number
 * passed in the "hpno" extra, and classifies that number before drawing it. onCreate checks the
 * local my_spam table, then the callback table for an unsent entry (send_yn 'n'), then the device
 * contacts, and uses those three results to pick the icon, title, message and which button of each
 * pair is visible. For a spam number it may also end the current call when the call-block
 * preference is "on". Each button gets a listener carrying the number and the views it may update,
 * and a delayed task is posted using the configured close time.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.view.Window;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.ScreenClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.listeners.CbsSmsDatabaseHelper;
import app.listeners.ActionClickListener2;
import app.listeners.SpamActionListener;

import app.dispatch.DispatchRunnable;



public class CallStartActivity extends BaseActivity {
  @Override
  public final void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  public final CallStartActivity activity = this;
  public final CallStartActivity context = this;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    beforeCreate();
    super.onCreate(savedInstanceState);
    setContentView(2131492902);
    overridePendingTransition(0, 0);
    analytics = FirebaseAnalytics.getInstance(this);
    Bundle params =
        BundleHelper.bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME,
            "CallStart",
            FirebaseAnalytics.Param.SCREEN_CLASS,
            "CallStartActivity");
    analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    // permitAll lifts StrictMode checks for this thread, so the SQLite queries and contact lookups
    // below run on the main thread without policy violations.
    StrictMode.ThreadPolicy policy =
        new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);
    // The request is not awaited; onCreate carries on either way, and the spam branch asks again
    // before calling endCall.
    if (checkSelfPermission("android.permission.ANSWER_PHONE_CALLS") != 0)
      requestPermissions(
          new String[] {"android.permission.ANSWER_PHONE_CALLS"}, 0);
    Bundle args = getIntent().getExtras();
    String hpno = args.getString("hpno");
    int is_spam = 0;
    int is_callback = 0;
    // A missing or empty number ends onCreate before any view is filled in or any listener is
    // attached.
    if (hpno == null) {
      return;
    } else if ("".equals(hpno)) {
      return;
    }
    SharedPreferences sharedPref =
        activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
    // When the preferences were never saved, blocking defaults to "off" and the close time to "5"
    // seconds.
    String callblock_use =
        sharedPref.getString("config_callblock_use", "off");
    String config_startwindow_close_time =
        sharedPref.getString("config_startwindow_close_time", "5");
    ImageView iv_commu = (ImageView) findViewById(2131296613);
    ImageView start_close = (ImageView) findViewById(2131296373);
    TextView hpno_txt = (TextView) findViewById(2131297007);
    TextView title_txt = (TextView) findViewById(2131297010);
    TextView msg_txt = (TextView) findViewById(2131297009);
    TextView btn1_txt = (TextView) findViewById(2131297005);
    TextView btn2_txt = (TextView) findViewById(2131297011);
    TextView btn3_txt = (TextView) findViewById(2131297006);
    TextView btn4_txt = (TextView) findViewById(2131297008);
    TextView btn5_txt = (TextView) findViewById(2131297012);
    hpno_txt.setText(hpno);
    // Any row in my_spam whose spam_number equals the number marks it as spam; a database failure
    // is printed and treated as not spam.
    try {
      CbsSmsDatabaseHelper database_helper = new CbsSmsDatabaseHelper(this);
      SQLiteDatabase database_open = database_helper.getWritableDatabase();
      Cursor cs =
          database_open.query(
              "my_spam",
              new String[] {"spam_number"},
              "spam_number = ?",
              new String[] {hpno},
              null,
              null,
              null);
      if (cs != null) {
        if (cs.moveToFirst()) {
          is_spam = 1;
          cs.close();
        }
        cs.close();
      }
      if (database_open.isOpen()) database_open.close();
      if (is_spam > 0) is_spam = 1;
    } catch (Exception ex) {
      ex.printStackTrace();
      is_spam = 0;
    }
    // Only rows still marked send_yn 'n' count, so a number whose callback was already sent is
    // treated as having none pending; errors fall back to 0 the same way.
    try {
      CbsSmsDatabaseHelper database_helper = new CbsSmsDatabaseHelper(this);
      SQLiteDatabase database_open = database_helper.getWritableDatabase();
      Cursor cs =
          database_open.query(
              "callback",
              new String[] {"hp"},
              "hp = ? and send_yn='n'",
              new String[] {hpno},
              null,
              null,
              null);
      if (cs != null) {
        if (cs.moveToFirst()) {
          is_callback = 1;
          cs.close();
        }
        cs.close();
      }
      if (database_open.isOpen()) database_open.close();
      if (is_callback > 0) is_callback = 1;
    } catch (Exception ex) {
      ex.printStackTrace();
      is_callback = 0;
    }
    // Without contact access the window closes right after asking, because hasContact and
    // getContactName both query the contacts provider.
    if (checkSelfPermission("android.permission.READ_CONTACTS") != 0) {
      requestPermissions(
          new String[] {"android.permission.READ_CONTACTS"}, 0);
      finish();
      return;
    }

    // These calls let the window turn the screen on, keep it on, and show over the keyguard.
    setShowWhenLocked(true);
    getWindow()
        .addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

    Window m_window = getWindow();
    setFinishOnTouchOutside(true);
    WindowManager.LayoutParams lp = m_window.getAttributes();
    // The dim amount takes effect through the setAttributes call below, together with the
    // dim-behind flag.
    lp.dimAmount = 0.8f;
    m_window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    // Setting the attributes applies the full width, content height and 0.8 dim together.
    getWindow().setAttributes(lp);
    try {
      // If the lookup throws, isContact keeps its false default and the number is handled as
      // unknown.
      isContact = hasContact(this, hpno);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // The four paired buttons start hidden and each pair below re-shows exactly one member, btn1
    // or btn2 by spam state and btn4 or btn5 by callback state, while btn3 keeps its layout
    // visibility.
    btn1_txt.setVisibility(View.GONE);
    btn2_txt.setVisibility(View.GONE);
    btn4_txt.setVisibility(View.GONE);
    btn5_txt.setVisibility(View.GONE);
    if (is_callback != 0) {
      iv_commu.setImageResource(2131165283);
      btn5_txt.setVisibility(View.VISIBLE);
      title_txt.setText(2131755088);
      msg_txt.setText(2131755089);
    } else {
      btn4_txt.setVisibility(View.VISIBLE);
    }
    // This check runs after the callback branch, so for a number that is both spam and pending
    // callback the spam title and message overwrite the callback ones.
    if (is_spam != 0) {
      iv_commu.setImageResource(2131165283);
      btn2_txt.setVisibility(View.VISIBLE);
      title_txt.setText(2131755076);
      msg_txt.setText(2131755087);
      if (checkSelfPermission("android.permission.ANSWER_PHONE_CALLS") != 0)
        requestPermissions(
            new String[] {"android.permission.ANSWER_PHONE_CALLS"}, 0);
      try {
        TelecomManager telecomManager = getSystemService(TelecomManager.class);
        // endCall runs only when the service exists and the block setting equals "on"; a missing
        // call-handling permission or any other failure is printed and the window still shows.
        if (telecomManager != null) {
          if (callblock_use != null && "on".equals(callblock_use)) {
            telecomManager.endCall();
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else {
      btn1_txt.setVisibility(View.VISIBLE);
    }
    // Only a number that is neither spam nor pending callback gets the contact-based look: its
    // stored name as title when found, otherwise a fixed title with an empty message.
    if (is_spam == 0 && is_callback == 0) {
      if (isContact) {
        iv_commu.setImageResource(2131165285);
        title_txt.setText(getContactName(this, hpno));
        msg_txt.setText(2131755090);
      } else {
        iv_commu.setImageResource(2131165284);
        title_txt.setText(2131755091);
        msg_txt.setText("");
      }
    }
    start_close.setOnClickListener(new ScreenClickListener(6, this));
    // The last argument selects the action: 0 and 1 go to the spam pair btn1/btn2, 2 and 3 to the
    // callback pair btn4/btn5, and each listener receives both views of its pair plus the icon,
    // title and message views.
    btn1_txt.setOnClickListener(
        new SpamActionListener(
            this, hpno, iv_commu, btn1_txt, btn2_txt, title_txt, msg_txt, 0));
    btn2_txt.setOnClickListener(
        new SpamActionListener(
            this, hpno, iv_commu, btn1_txt, btn2_txt, title_txt, msg_txt, 1));
    btn4_txt.setOnClickListener(
        new SpamActionListener(
            this, hpno, iv_commu, btn4_txt, btn5_txt, title_txt, msg_txt, 2));
    btn5_txt.setOnClickListener(
        new SpamActionListener(
            this, hpno, iv_commu, btn4_txt, btn5_txt, title_txt, msg_txt, 3));
    btn3_txt.setOnClickListener(new ActionClickListener2(this, 1, hpno));

    // With the default "5" the delay is 5 * 1000 = 5000 ms; the stored value must parse as an
    // integer, otherwise parseInt throws here.
    Handler handler = new Handler();
    // Posted after the configured close time, in seconds.
    handler.postDelayed(new DispatchRunnable(21, this), Integer.parseInt(config_startwindow_close_time) * 1000);
  }

  @Override
  public final void onResume() {
    // Logs the screen view again on every resume, in addition to the event already sent from
    // onCreate on first display.
    super.onResume();
    final Bundle bundle =
        BundleHelper.bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME,
            "CallStart",
            FirebaseAnalytics.Param.SCREEN_CLASS,
            "CallStartActivity");
    analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
  }

  public boolean isContact = false;
  public FirebaseAnalytics analytics;

  /**
   * Returns the display name of the first contact phone row whose data1 matches the number either
   * as given or in 3-4-rest hyphenated form, or "" when nothing matches or the query returns null.
   */
  public final String getContactName(final Context context, final String PhoneNum) {
    String formatPhoneNum = "";
    try {
      if (!PhoneNum.equals("")) {
        // For example "01012345678" becomes "010-1234-5678"; a number shorter than 7 characters
        // makes substring throw, and the catch then uses the unformatted number for both
        // arguments.
        formatPhoneNum = PhoneNum.substring(0, 3)
            + "-"
            + PhoneNum.substring(3, 7)
            + "-"
            + PhoneNum.substring(7);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      formatPhoneNum = PhoneNum;
    }
    ContentResolver contentResolver = context.getContentResolver();
    String[] info_select =
        new String[] {"display_name", "data1"};
    String[] select_arg = new String[] {PhoneNum, formatPhoneNum};
    String contactName = "";
    Cursor cursor =
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            info_select,
            "data1 = ? or data1 = ?",
            select_arg,
            null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        // Column 0 is display_name, the first entry of the projection.
        contactName = cursor.getString(0);
      }
      cursor.close();
    }
    return contactName;
  }

  /**
   * Runs the same two-form query as getContactName and reports only whether any row exists,
   * closing the cursor on both paths.
   */
  public final boolean hasContact(final Context context, final String PhoneNum) {
    String formatPhoneNum = "";
    try {
      if (!PhoneNum.equals("")) {
        formatPhoneNum = PhoneNum.substring(0, 3)
            + "-"
            + PhoneNum.substring(3, 7)
            + "-"
            + PhoneNum.substring(7);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      formatPhoneNum = PhoneNum;
    }
    ContentResolver contentResolver = context.getContentResolver();
    String[] info_select =
        new String[] {"display_name", "data1"};
    String[] select_arg = new String[] {PhoneNum, formatPhoneNum};
    Cursor cursor =
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            info_select,
            "data1 = ? or data1 = ?",
            select_arg,
            null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        cursor.close();
        return true;
      } else {
        cursor.close();
      }
    }
    return false;
  }
}
