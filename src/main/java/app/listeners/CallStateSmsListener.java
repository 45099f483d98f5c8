/*
 * Reacts to phone call state changes by tracking ringing, answering and hang-up in instance
 * fields. When a call ends, it classifies the call as missed, received or sent, posts optional
 * webhooks, and uses SharedPreferences settings and the callback, callback_log, my_spam and config
 * tables to decide whether to queue an automatic MMS, open SendActivity for a manual send, or do
 * nothing. The IDLE callback reads incomingCall, callInProgress and callStartTime and then resets
 * them, so RINGING and OFFHOOK must arrive before IDLE for the classification to work. Every
 * lookup, log row and send uses the static lastPhoneNumber, not the number passed in by the
 * telephony callback. Automatic sends run as MmsSendTask on a background executor, and
 * sendMmsMessage composes the MMS from text, up to three JPEG images and an optional vCard before
 * posting it to the MMSC of the first APN entry.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.apn.ApnInfo;
import app.broadcast.BroadcastRegistry;
import app.broadcast.ReceiverEntry;
import app.messaging.AppBroadcastReceiver;
import app.messaging.ApnReader;
import app.messaging.CallbackLimiter;
import app.mms.Address;
import app.mms.ByteChunk;
import app.mms.MmsMessage;
import app.pdu.PduComposer;

import app.mms.MmsHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;

import kr.lorletec.cbsmsglobal.CallEndActivity;
import kr.lorletec.cbsmsglobal.MainActivity;
import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.SendActivity;

/**
 * Keeps per-call state in instance fields between callbacks, so one instance has to receive the
 * whole RINGING, OFFHOOK and IDLE sequence of a call; the flags are cleared only when IDLE
 * arrives.
 */
public final class CallStateSmsListener extends PhoneStateListener {
  /**
   * Static and shared with the static helpers below; no method in this class assigns it. It starts
   * as the empty literal, and onCallStateChanged does nothing while it still holds that same
   * reference.
   */
  public static String lastPhoneNumber = "";
  public final String logTag = "app_debug";
  public final Context context;
  /**
   * Recomputed by each call-end handler from the holiday day toggles; if matchesWeekOfMonth or the
   * week-selector parse throws, the value from the previous call stays in place. Only the
   * missed-call path acts on it.
   */
  public boolean isHoliday = false;

  /**
   * Set to two navigation link lines, after a blank line, when config_map_use is on and both URLs
   * are non-empty; otherwise set to "". No method in this class reads it.
   */
  public String guideText = "";

  /**
   * Holds "susin", "balsin" or "bujae" for the send in progress; sendMmsMessage reads it and
   * leaves the vCard out when it is "bujae", which covers both missed-call and holiday messages.
   */
  public String sendType = "";

  /**
   * Built from a localized string, a fixed opt-out address and phone_hashid when
   * config_smsstop_use is on. If the option is on but phone_hashid is empty, the text from an
   * earlier call is kept rather than cleared.
   */
  public String smsStopText = "";

  /**
   * Set only by the RINGING case and cleared at IDLE; at hang-up it separates a received call from
   * a sent one.
   */
  public boolean incomingCall = false; // 수신 전화 여부

  /**
   * Set by OFFHOOK and cleared by RINGING and IDLE; a false value at IDLE means the call was never
   * picked up, so it is handled as missed.
   */
  public boolean callInProgress = false; // 통화 연결 여부

  public String lastDirection = "";

  public ConnectivityManager connectivityManager;
  public ConnectivityManager.NetworkCallback networkCallback;

  // 통화 시작 시각 (통화 시간 계산용)
  public long callStartTime = 0;

  /**
   * Stores the context used by every later preference, database and activity call, then registers
   * a receiver for the phone-number broadcast action in the shared BroadcastRegistry.
   */
  public CallStateSmsListener(Context context) {
    this.context = context;

    // 전화번호 브로드캐스트 수신 등록
    IntentFilter filter = new IntentFilter("kr.lorletec.broadcast.PHONE_NUMBER");
    // The receiver gets a reference to this listener; the numeric argument is passed as-is.
    AppBroadcastReceiver appBroadcastReceiver = new AppBroadcastReceiver(2, this);

    BroadcastRegistry registry = BroadcastRegistry.getInstance(context);
    // Both registry maps are updated under the lock on the receivers map, so other code that takes
    // the same lock sees the receiver and action lists change together.
    synchronized( registry.receivers) {
      ReceiverEntry entry = new ReceiverEntry(filter, appBroadcastReceiver);
      // The receivers map is keyed by receiver object and holds a list of entries. A receiver
      // registered more than once gets one entry per registration.
      ArrayList entries = (ArrayList) registry.receivers.get(appBroadcastReceiver);
      if (entries == null) {
        entries = new ArrayList(1);
        registry.receivers.put(appBroadcastReceiver, entries);
      }

      // The same ReceiverEntry instance goes into the receiver's list and into each action's list,
      // which links the two lookups.
      entries.add(entry);

      // Adds the entry under each action in the filter, creating the action's list on first use;
      // this filter has one action.
      for(int i = 0; i < filter.countActions(); ++i) {
        String action = filter.getAction(i);
        ArrayList actionEntries = (ArrayList)registry.actions.get(action);
        if(actionEntries == null) {
          actionEntries = new ArrayList(1);
          registry.actions.put(action, actionEntries);
        }

        actionEntries.add(entry);
      }
    }
  }



  /**
   * Opens the manual send screen with the number from lastPhoneNumber rather than a parameter,
   * plus the call kind in gubun and the call length in seconds.
   */
  public static void startSendActivity(Context context, String gubun, long callDuration) {
    Intent sintent = new Intent(context, SendActivity.class);
    sintent.putExtra("hpno", lastPhoneNumber);
    sintent.putExtra("gubun", gubun);
    // 통화 지속 시간을 추가
    sintent.putExtra("duration", callDuration);
    // FLAG_ACTIVITY_NEW_TASK is required because the context here is not an Activity; Android
    // rejects startActivity from a non-activity context without it.
    sintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    context.startActivity(sintent);
  }

  /**
   * Returns the display name of the first contact whose stored number equals either the raw number
   * or a dashed 3-4-rest form, or "" when there is no match or the cursor is null. For example,
   * "01012345678" is also tried as "010-1234-5678".
   */
  public static String findContactName(Context context, String incomingNumber) {
    String name = "";
    String dashedNumber;
    try {
      if (!incomingNumber.equals("")) {
        String parten = "-";
        // Needs at least seven characters. A shorter number such as "12345" makes substring throw,
        // and the catch below then uses the raw number for both query arguments.
        dashedNumber = incomingNumber.substring(0, 3) + parten + incomingNumber.substring(3, 7) + parten + incomingNumber.substring(7);
      } else {
        dashedNumber = "";
      }
    } catch (Exception e) {
      e.printStackTrace();
      dashedNumber = incomingNumber;
    }

    Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
    String selection =  ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? or " +
        ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
    // The two placeholders in the OR selection are bound in order to the raw and dashed forms, so
    // the match is exact text equality on the stored number.
    String[] selectionArgs = new String[]{ incomingNumber, dashedNumber};
    Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,  null);

    if (cursor != null) {
      // Only the first matching row is used; if several contacts share the number, which name is
      // returned depends on provider order.
      if (cursor.moveToFirst()) {
        name = cursor.getString(0);
      }
      cursor.close();
    }

    return name;
  }

  /**
   * Reports whether the number appears in the my_spam table, using its own database helper. The
   * database is closed before returning, so callers open a separate connection afterward.
   */
  public static boolean isSpamNumber(Context context, String incomingNumber) {
    boolean isSpam = false;

    CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(context);
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    String table = "my_spam";
    String[] columns = { "spam_number" };
    String selection = "spam_number = ?";
    // The value is bound as a query argument, so the match is exact text equality with
    // spam_number.
    String[] selectionArgs = { String.valueOf(incomingNumber) };
    String groupBy = null;
    String having = null;
    String orderBy = null;
    Cursor c = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

    int count = 0;
    // count becomes 1 when at least one row exists; the number of matching rows does not matter.
    if (c != null) {
      if (c.moveToFirst()) {
        count++;
        c.close();
      }
      c.close();
    }

    if(db.isOpen()) db.close();

    if (count > 0) {
      isSpam = true;
    }

    return isSpam;
  }

  /**
   * Handles an answered incoming call. It computes the holiday flag and the two appended texts,
   * then stops at the first guard that fails: spam blocking, the callback row's send_yn,
   * config_susin_use, an empty number, empty message content, or the resend interval. After that
   * it either queues an automatic send with bookkeeping or opens SendActivity. incomingNumber is
   * used only in the first log line.
   */
  public final void handleReceivedCall(String incomingNumber, long callDuration) {
    Log.d(logTag, "수신 전화 처리: " + incomingNumber);

    Context context = this.context;

    // All settings here are strings, mostly "on"/"off", read from the single preference file that
    // the other methods also use. The message subject, text and images come from the
    // config_balsin_* keys, the same keys handleSentCall uses.
    SharedPreferences pref = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
    String interval = pref.getString("config_interval", "0");
    String balsin_use = pref.getString("config_balsin_use", "");
    String susin_use = pref.getString("config_susin_use", "");
    String bujae_use = pref.getString("config_bujae_use", "");
    String autosend_use = pref.getString("config_autosend_use", "off");
    String twonumber_use = pref.getString("config_twonumber_use", "off");
    String callblock_use = pref.getString("config_callblock_use", "on");
    String subject = pref.getString("config_balsin_subject", "");
    String content = pref.getString("config_balsin_content", "");
    String image01 = pref.getString("config_balsin_image", "");
    String image02 = pref.getString("config_balsin_image2", "");
    String image03 = pref.getString("config_balsin_image3", "");
    String subscribe = pref.getString("subscribe", "no");
    String tongsinsa = pref.getString("tongsinsa", "");
    String map_use = pref.getString("config_map_use", "off");
    String kakaomap_url = pref.getString("config_map_url", "");
    String tmap_url = pref.getString("config_navi_url", "");

    String phone_hashid = pref.getString("phone_hashid", "");
    String smsstop_use = pref.getString("config_smsstop_use", "off");

    String hyuil_image01 = pref.getString("config_hyuil_image", "");
    String hyuil_image02 = pref.getString("config_hyuil_image2", "");
    String hyuil_image03 = pref.getString("config_hyuil_image3", "");
    String hyuil_subject = pref.getString("config_hyuil_subject", "");
    String hyuil_content = pref.getString("config_hyuil_content", "");
    String hyuil_use = pref.getString("config_hyuil_use", "off");
    String hyuil_gubun = pref.getString("config_hyuil_gubun", "1");
    String hyuil_day0 = pref.getString("config_hyuil_day0", "off");
    String hyuil_day1 = pref.getString("config_hyuil_day1", "off");
    String hyuil_day2 = pref.getString("config_hyuil_day2", "off");
    String hyuil_day3 = pref.getString("config_hyuil_day3", "off");
    String hyuil_day4 = pref.getString("config_hyuil_day4", "off");
    String hyuil_day5 = pref.getString("config_hyuil_day5", "off");
    String hyuil_day6 = pref.getString("config_hyuil_day6", "off");
    String webhook_calllog_use = pref.getString("config_webhook_calllog_use", "off");
    String webhook_callbacklog_use = pref.getString("config_webhook_callbacklog_use", "off");
    String phone_number = pref.getString("phone_number", "");

    // 오늘이 휴일인가?
    LocalDate todayDate = LocalDate.now();
    DayOfWeek todayDayOfWeek = todayDate.getDayOfWeek();


    Log.d(logTag, "todayDayOfWeek: " + todayDayOfWeek);
    // The set ends up empty or holding only today, and only if today's toggle is on. day0 is
    // Sunday through day6 Saturday, so a Tuesday with config_hyuil_day2 on gives {TUESDAY}.
    HashSet<DayOfWeek> specifiedDaysOfWeek = new HashSet<>();
    if (hyuil_day0.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.SUNDAY)) specifiedDaysOfWeek.add(DayOfWeek.SUNDAY);
    if (hyuil_day1.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.MONDAY)) specifiedDaysOfWeek.add(DayOfWeek.MONDAY);
    if (hyuil_day2.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.TUESDAY)) specifiedDaysOfWeek.add(DayOfWeek.TUESDAY);
    if (hyuil_day3.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.WEDNESDAY)) specifiedDaysOfWeek.add(DayOfWeek.WEDNESDAY);
    if (hyuil_day4.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.THURSDAY)) specifiedDaysOfWeek.add(DayOfWeek.THURSDAY);
    if (hyuil_day5.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.FRIDAY)) specifiedDaysOfWeek.add(DayOfWeek.FRIDAY);
    if (hyuil_day6.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.SATURDAY)) specifiedDaysOfWeek.add(DayOfWeek.SATURDAY);

    try {
      // hyuil_gubun must parse as an integer; a non-numeric value throws here, the exception is
      // printed, and isHoliday keeps its previous value. In this method the result only feeds the
      // log line.
      isHoliday = AppSettings.matchesWeekOfMonth(todayDate, Integer.parseInt(hyuil_gubun), specifiedDaysOfWeek);
    } catch (Exception e) {
      e.printStackTrace();
    }

    Log.d(logTag, "오늘(" + todayDate + ")은 휴일인가? " + (isHoliday ? "네" : "아니요"));

    // Both URLs must be set to produce navigation text; if only one is set, guideText is cleared.
    if(map_use.equals("on")){
      if(!kakaomap_url.isEmpty() && !tmap_url.isEmpty()) {
        guideText = "\n\n카카오맵 길안내: " + kakaomap_url + "\n" + "티맵 길안내: " + tmap_url + " ";
      }else{
        guideText = "";
      }
    }else{
      guideText = "";
    }

    if(smsstop_use.equals("on")){
      if(!phone_hashid.isEmpty()) {
        smsStopText = context.getString(R.string.smsstop_text)+ "https://sms-service.example/smsstop/" + phone_hashid;
      }
    }else{
      smsStopText = "";
    }

    String autosend_start = pref.getString("config_autosend_start_time", "00:00");
    String autosend_end = pref.getString("config_autosend_end_time", "23:59");

    // A stored "yes" switches the static AppSettings.subscribed on. Nothing here switches it off,
    // so a later "no" leaves a previous true in place.
    if(subscribe.equals("yes")){
      if(!AppSettings.subscribed){
        AppSettings.subscribed = true;
      }
    }


    // nowdt, in yyyy-MM-dd form, is compared with config.today_date further down. The same
    // calendar is shifted back by the interval when that check runs.
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    String nowdt = format.format(calendar.getTime());
    int dayOffset = 5;

    // The spam lookup runs and closes its own connection before the main database is opened.
    boolean isSpam = isSpamNumber(context, lastPhoneNumber);

    CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(context);
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    String sql = "", table = "", selection = "", sendyn = "";
    String[] columns;
    String[] args = null;
    String groupBy = null;
    String having = null;
    String orderBy = null;
    Cursor c = null;
    // If the callback table has no row for the number, moveToNext returns false and getString
    // throws; the catch then sets sendyn to "y", so unknown numbers are allowed through.
    try {
      table = "callback";
      columns = new String[]{ "send_yn" };
      selection = "hp = ?";
      args = new String[]{ lastPhoneNumber };
      c = db.query(table, columns, selection, args, groupBy, having, orderBy);
      c.moveToNext();
      sendyn = c.getString(0);

      if (!c.isClosed())  c.close();

    }catch (Exception e){
      if (c != null) c.close();
      sendyn = "y";
    }

    // The guards run in this order, and each one closes the database before returning. A spam
    // number is blocked only while config_callblock_use is on, and that setting defaults to on.
    if(isSpam &&  callblock_use.equals("on")) {
      if(db.isOpen()) db.close();
      return;
    }

    // Any send_yn value other than upper or lower case y, such as "N", stops the automatic reply
    // for that number.
    if(!sendyn.equals("Y") && !sendyn.equals("y")) {
      if(db.isOpen()) db.close();
      return;
    }

    if(!susin_use.equals("on")) {
      if(db.isOpen()) db.close();
      return;
    }

    if(lastPhoneNumber=="") {
      if(db.isOpen()) db.close();
      return;
    }

    if(content.equals("")) {
      if(db.isOpen()) db.close();
      return;
    }


    // config_interval is a day count and must parse as an integer. With a value of 3, the cutoff
    // is today minus three days as a yyyyMMdd number, and the reply is skipped if the newest
    // logged send falls on a later day. A send exactly on the cutoff day does not block it.
    if(Integer.parseInt(interval) > 0){
      int last_send_date = 20210101;
      try {
        table = "callback_log";
        columns = new String[]{ "send_date" };
        // Only 'balsin' and 'susin' log rows count toward the interval, so missed-call and holiday
        // sends do not delay it. Because the dates are fixed-width yyyyMMdd strings, sorting them
        // as text sorts them by date.
        selection = "hp = ? and (gubun='balsin' or gubun='susin')";
        args = new String[]{ lastPhoneNumber };
        orderBy = "send_date desc";
        c = db.query(table, columns, selection, args, groupBy, having, orderBy);
        c.moveToNext();
        // When no log row exists, getString throws and last_send_date keeps the early default set
        // above, so the first contact with a number always passes the interval check.
        last_send_date = Integer.parseInt(c.getString(0));
      }catch (Exception e){
        // 기록이 없으면 기본값을 사용한다
      }finally{
        if (c != null) c.close();
      }

      dayOffset = Integer.parseInt(interval) * -1;
      calendar.add(Calendar.DATE, dayOffset);

      SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
      String tungi_value = format2.format(calendar.getTime());

      // Comparing the values as integers works because both sides are eight-digit yyyyMMdd
      // numbers.
      if(Integer.parseInt(tungi_value) < last_send_date){
        if(db.isOpen()) db.close();
        return;
      }
    }

    // The automatic path needs config_autosend_use on and a subscribed state. With either one
    // missing, the else branch opens SendActivity so the user can send manually.
    if(autosend_use.equals("on") && AppSettings.subscribed) {
      // The window strings are HH:mm values, defaulting to 00:00 and 23:59; a call that ends
      // outside the window gets no message and no SendActivity.
      if (!TimeRangeChecker.isTimeBetween(autosend_start, autosend_end)) {
        if(db.isOpen()) db.close();
        return;
      }

      CallbackLimiter limiter = new CallbackLimiter(context, 1);

      // 구독자가  아니면서 중복으로 보낸 것이면
      if(!AppSettings.subscribed && !limiter.canSend()) {
        if(db.isOpen()) db.close();
        return;
      }else{
        if(!AppSettings.subscribed)
          limiter.incrementCount();
      }


      // Set before the task is queued because sendMmsMessage reads this field to decide about the
      // vCard.
      sendType = "susin";
      // Runs on AsyncTask's shared thread pool. The trailing int is 0 for this path, 1 for sent
      // calls, 2 for holiday and 3 for missed-call messages. The bookkeeping below runs right
      // after queuing and does not wait for the send to finish.
      AsyncTask.THREAD_POOL_EXECUTOR.execute(new MmsSendTask(this, content, image01, image02, image03, subject, 0));

      try {
        // Resets today_count and today_limit and stamps today_date when the stored date is null or
        // from an earlier day. For example, a stored date from yesterday with today_count 7
        // becomes 0, and the next statement raises it to 1.
        sql = "update config set today_date='" + nowdt + "', " +
            " today_count=0 " +
            ", today_limit=0 " +
            " where (today_date IS NULL or today_date <> '" + nowdt + "')";
        db.execSQL(sql);

        sql = "update config set today_count=today_count+1, total_count=total_count+1";
        db.execSQL(sql);

        calendar = Calendar.getInstance();
        SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
        String datestr = format2.format(calendar.getTime());
        format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String datestr2 = format2.format(calendar.getTime());

        // Updates send_date on the existing callback row only; a number with no row is left
        // unchanged, but it still gets the log row below.
        sql = "update callback set send_date='" + datestr + "' where hp = ?";
        db.execSQL(sql, new Object[]{ lastPhoneNumber });

        // send_date uses yyyyMMdd, which the interval check reads back, and send_dt keeps the
        // minute. The number is bound as an argument while the dates are concatenated in.
        sql = "insert into callback_log (hp, send_date, gubun, send_dt) values (?, '" + datestr + "', 'susin', '" + datestr2 + "')";
        db.execSQL(sql, new Object[]{ lastPhoneNumber });
      } catch (Exception e) {
        e.printStackTrace();
      }


      try {
        // 웹훅으로 통화로그와 보낸문자 로그를 저장한다.
        if (webhook_callbacklog_use.equals("on")) {
          SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
          String formattedDate = formatter.format(new Date());
          String contactName = findContactName(context, lastPhoneNumber);
          // The webhook receives this device's configured number, the caller's number, the contact
          // name (or ""), a direction label, the call length in seconds and a local timestamp.
          AppSettings.sendCallbackWebhook(this.context, phone_number, lastPhoneNumber, contactName, "수신", callDuration, formattedDate);
        }

        // The SMS count upload runs after every automatic send, whatever the webhook setting.
        AppSettings.uploadSmsCount(context);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }else{
      // The manual path shows SendActivity with gubun "susin" and does not write any counters or
      // log rows here.
      startSendActivity(this.context, "susin", callDuration);
    }
    // Closes the connection that was left open through the automatic path; every early return
    // above closes it on its own.
    if(db.isOpen()) db.close();
  }

  /**
   * Handles a finished outgoing call with the same guard chain and bookkeeping as
   * handleReceivedCall. The differences are the config_balsin_use gate, the 'balsin' log tag, task
   * flag 1, the "발신" webhook label and gubun "balsin" for SendActivity. sentNumber is used only in
   * the first log line.
   */
  public final void handleSentCall(String sentNumber, long callDuration) {
    Log.d(logTag, "발신 전화 처리: " + sentNumber);
    Context context = this.context;

    SharedPreferences pref = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
    String interval = pref.getString("config_interval", "0");
    String balsin_use = pref.getString("config_balsin_use", "");
    String susin_use = pref.getString("config_susin_use", "");
    String bujae_use = pref.getString("config_bujae_use", "");
    String autosend_use = pref.getString("config_autosend_use", "off");
    String twonumber_use = pref.getString("config_twonumber_use", "off");
    String callblock_use = pref.getString("config_callblock_use", "on");
    // The default_* values read the same keys as the subject, content and image values below and
    // are not used later in this method.
    String default_subject = pref.getString("config_balsin_subject", "");
    String default_content = pref.getString("config_balsin_content", "");
    String default_image01 = pref.getString("config_balsin_image", "");
    String default_image02 = pref.getString("config_balsin_image2", "");
    String default_image03 = pref.getString("config_balsin_image3", "");
    String subject = pref.getString("config_balsin_subject", "");
    String content = pref.getString("config_balsin_content", "");
    String image01 = pref.getString("config_balsin_image", "");
    String image02 = pref.getString("config_balsin_image2", "");
    String image03 = pref.getString("config_balsin_image3", "");

    String subscribe = pref.getString("subscribe", "no");
    String tongsinsa = pref.getString("tongsinsa", "");
    String map_use = pref.getString("config_map_use", "off");
    String kakaomap_url = pref.getString("config_map_url", "");
    String tmap_url = pref.getString("config_navi_url", "");


    String phone_hashid = pref.getString("phone_hashid", "");
    String smsstop_use = pref.getString("config_smsstop_use", "off");

    String hyuil_image01 = pref.getString("config_hyuil_image", "");
    String hyuil_image02 = pref.getString("config_hyuil_image2", "");
    String hyuil_image03 = pref.getString("config_hyuil_image3", "");
    String hyuil_subject = pref.getString("config_hyuil_subject", "");
    String hyuil_content = pref.getString("config_hyuil_content", "");
    String hyuil_use = pref.getString("config_hyuil_use", "off");
    String hyuil_gubun = pref.getString("config_hyuil_gubun", "1");
    String hyuil_day0 = pref.getString("config_hyuil_day0", "off");
    String hyuil_day1 = pref.getString("config_hyuil_day1", "off");
    String hyuil_day2 = pref.getString("config_hyuil_day2", "off");
    String hyuil_day3 = pref.getString("config_hyuil_day3", "off");
    String hyuil_day4 = pref.getString("config_hyuil_day4", "off");
    String hyuil_day5 = pref.getString("config_hyuil_day5", "off");
    String hyuil_day6 = pref.getString("config_hyuil_day6", "off");
    String webhook_calllog_use = pref.getString("config_webhook_calllog_use", "off");
    String webhook_callbacklog_use = pref.getString("config_webhook_callbacklog_use", "off");
    String phone_number = pref.getString("phone_number", "");

    // 오늘이 휴일인가? 시작
    LocalDate todayDate = LocalDate.now();
    DayOfWeek todayDayOfWeek = todayDate.getDayOfWeek();


    Log.d(logTag, "todayDayOfWeek: " + todayDayOfWeek);
    HashSet<DayOfWeek> specifiedDaysOfWeek = new HashSet<>();
    if (hyuil_day0.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.SUNDAY)) specifiedDaysOfWeek.add(DayOfWeek.SUNDAY);
    if (hyuil_day1.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.MONDAY)) specifiedDaysOfWeek.add(DayOfWeek.MONDAY);
    if (hyuil_day2.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.TUESDAY)) specifiedDaysOfWeek.add(DayOfWeek.TUESDAY);
    if (hyuil_day3.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.WEDNESDAY)) specifiedDaysOfWeek.add(DayOfWeek.WEDNESDAY);
    if (hyuil_day4.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.THURSDAY)) specifiedDaysOfWeek.add(DayOfWeek.THURSDAY);
    if (hyuil_day5.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.FRIDAY)) specifiedDaysOfWeek.add(DayOfWeek.FRIDAY);
    if (hyuil_day6.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.SATURDAY)) specifiedDaysOfWeek.add(DayOfWeek.SATURDAY);

    try {
      isHoliday = AppSettings.matchesWeekOfMonth(todayDate, Integer.parseInt(hyuil_gubun), specifiedDaysOfWeek);
    } catch (Exception e) {
      e.printStackTrace();
    }

    Log.d(logTag, "오늘(" + todayDate + ")은 휴일인가? " + (isHoliday ? "네" : "아니요"));


    if(map_use.equals("on")){
      if(!kakaomap_url.isEmpty() && !tmap_url.isEmpty()) {
        guideText = "\n\n카카오맵 길안내: " + kakaomap_url + "\n" + "티맵 길안내: " + tmap_url + " ";
      }else{
        guideText = "";
      }
    }else{
      guideText = "";
    }


    if(smsstop_use.equals("on")){
      if(!phone_hashid.isEmpty()) {
        smsStopText = context.getString(R.string.smsstop_text)+ "https://sms-service.example/smsstop/" + phone_hashid;
      }
    }else{
      smsStopText = "";
    }


    String autosend_start = pref.getString("config_autosend_start_time", "00:00");
    String autosend_end = pref.getString("config_autosend_end_time", "23:59");

    if(subscribe.equals("yes")){
      if(!AppSettings.subscribed){
        AppSettings.subscribed = true;
      }
    }

    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    String nowdt = format.format(calendar.getTime());
    int dayOffset = 5;

    // The spam check uses lastPhoneNumber, the same as every other lookup here.
    boolean isSpam = isSpamNumber(context, lastPhoneNumber);

    CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(context);
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    String sql = "", table = "", selection = "", sendyn = "";
    String[] columns;
    String[] args = null;
    String groupBy = null;
    String having = null;
    String orderBy = null;
    Cursor c = null;
    try {
      table = "callback";
      columns = new String[]{ "send_yn" };
      selection = "hp = ?";
      args = new String[]{ lastPhoneNumber };
      c = db.query(table, columns, selection, args, groupBy, having, orderBy);
      c.moveToNext();
      sendyn = c.getString(0);

      if (!c.isClosed())  c.close();

    }catch (Exception e){
      if (c != null) c.close();
      sendyn = "y";
    }

    if(isSpam &&  callblock_use.equals("on")) {
      if(db.isOpen()) db.close();
      return;
    }

    if(!sendyn.equals("Y") && !sendyn.equals("y")) {
      if(db.isOpen()) db.close();
      return;
    }

    // The switch that enables outgoing-call replies; it is checked after spam and send_yn, so a
    // blocked number stops first either way.
    if(!balsin_use.equals("on")) {
      if(db.isOpen()) db.close();
      return;
    }

    if(lastPhoneNumber=="") {
      if(db.isOpen()) db.close();
      return;
    }

    if(content.equals("")) {
      if(db.isOpen()) db.close();
      return;
    }


    // The interval rule matches the received-call path: both directions read the same
    // 'balsin'/'susin' log rows, so a reply sent after an incoming call also delays the next
    // outgoing-call reply to that number.
    if(Integer.parseInt(interval) > 0){
      int last_send_date = 20210101;
      try {
        table = "callback_log";
        columns = new String[]{ "send_date" };
        selection = "hp = ? and (gubun='balsin' or gubun='susin')";
        args = new String[]{ lastPhoneNumber };
        orderBy = "send_date desc";
        c = db.query(table, columns, selection, args, groupBy, having, orderBy);
        c.moveToNext();
        last_send_date = Integer.parseInt(c.getString(0));
      }catch (Exception e){
        // 기록이 없으면 기본값을 사용한다
      }finally{
        if (c != null) c.close();
      }

      dayOffset = Integer.parseInt(interval) * -1;
      calendar.add(Calendar.DATE, dayOffset);

      SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
      String tungi_value = format2.format(calendar.getTime());

      if(Integer.parseInt(tungi_value) < last_send_date){
        if(db.isOpen()) db.close();
        return;
      }
    }

    if(autosend_use.equals("on") && AppSettings.subscribed) {
      if (!TimeRangeChecker.isTimeBetween(autosend_start, autosend_end)) {
        if(db.isOpen()) db.close();
        return;
      }


      CallbackLimiter limiter = new CallbackLimiter(context, 1);

      // 구독자가  아니면서 중복으로 보낸 것이면
      if(!AppSettings.subscribed && !limiter.canSend()) {
        if(db.isOpen()) db.close();
        return;
      }else{
        if(!AppSettings.subscribed)
          limiter.incrementCount();
      }


      // sendType has to be set before the task is queued so that the vCard check in sendMmsMessage
      // sees "balsin".
      sendType = "balsin";
      AsyncTask.THREAD_POOL_EXECUTOR.execute(new MmsSendTask(this, content, image01, image02, image03, subject, 1));

      try {
        sql = "update config set today_date='" + nowdt + "', " +
            " today_count=0 " +
            ", today_limit=0 " +
            " where (today_date IS NULL or today_date <> '" + nowdt + "')";
        db.execSQL(sql);

        sql = "update config set today_count=today_count+1, total_count=total_count+1";
        db.execSQL(sql);

        calendar = Calendar.getInstance();
        SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
        String datestr = format2.format(calendar.getTime());
        format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String datestr2 = format2.format(calendar.getTime());

        sql = "update callback set send_date='" + datestr + "' where hp = ?";
        db.execSQL(sql, new Object[]{ lastPhoneNumber });

        // Tags the log row 'balsin', which the shared interval query counts.
        sql = "insert into callback_log (hp, send_date, gubun, send_dt) values (?, '" + datestr + "','balsin', '" + datestr2 + "')";
        db.execSQL(sql, new Object[]{ lastPhoneNumber });

      } catch (Exception e) {
        e.printStackTrace();
      }

      try {
        // 웹훅으로 통화로그와 보낸문자 로그를 저장한다.
        if (webhook_callbacklog_use.equals("on")) {
          SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
          String formattedDate = formatter.format(new Date());
          String contactName = findContactName(context, lastPhoneNumber);
          // The direction label "발신" is what tells outgoing-call webhook entries apart from
          // received ones.
          AppSettings.sendCallbackWebhook(this.context, phone_number, lastPhoneNumber, contactName, "발신", callDuration,  formattedDate);
        }

        AppSettings.uploadSmsCount(context);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }else{
      // The manual path for outgoing calls passes gubun "balsin" to SendActivity.
      startSendActivity(this.context, "balsin", callDuration);
    }
    if(db.isOpen()) db.close();
  }

  /**
   * Builds and sends a single MMS to rcvNumber: the request headers, a UTF-8 text part, up to
   * three JPEG images, an optional vCard, and a post of the composed bytes to the first APN's
   * MMSC. Failures are printed and swallowed, so callers get no signal of success.
   */
  public final void sendMmsMessage(Context mContext, String rcvNumber, String message, String image01, String image02, String image03) {
    SharedPreferences pref = mContext.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
    String tongsinsa = pref.getString("tongsinsa", "");
    MmsMessage sendReq = new MmsMessage();

    String phone = pref.getString("phone_number", "");

    // MMS 송신 요청 헤더 설정
    sendReq.mmsVersion = -112;
    sendReq.hasMmsVersion = true;
    sendReq.messageType = -128;
    sendReq.hasMessageType = true;
    // Every message uses this same fixed transaction id.
    sendReq.transactionId = "0000000066";
    sendReq.hasTransactionId = true;

    //Date
    sendReq.date = new Date(System.currentTimeMillis());
    sendReq.hasDate = true;

    //From
    sendReq.setFrom(phone + "/TYPE=PLMN");

    Address number = MmsMessage.parseAddress(rcvNumber.concat("/TYPE=PLMN"));
    sendReq.toAddresses.add(number);
    sendReq.hasToAddresses = true;

    sendReq.deliveryReport = false;
    sendReq.hasDeliveryReport = true;
    sendReq.readReport = false;
    sendReq.hasReadReport = true;

    sendReq.priority = -127;
    sendReq.hasPriority = true;
    sendReq.messageClass = -126;
    sendReq.hasMessageClass = true;
    sendReq.replyCharging = -126;
    sendReq.hasReplyCharging = true;

    sendReq.contentType = "application/vnd.wap.multipart.mixed";
    sendReq.hasContentType = true;

    ByteChunk textChunk = new ByteChunk();
    // HTML entities from the stored text are turned back into plain characters, &amp; last so that
    // "&amp;lt;" stays the literal text "&lt;". A trailing space is then appended.
    String strBody = message.replaceAll("&#039;", "'");
    strBody = strBody.replaceAll("&apos;", "'");
    strBody = strBody.replaceAll("&quot;", "\"");
    strBody = strBody.replaceAll("&lt;", "<");
    strBody = strBody.replaceAll("&gt;", ">");
    strBody = strBody.replaceAll("&amp;", "&");
    strBody = strBody + " ";

    try {
      // The text part is keyed "<4>"; the images use "<1>" to "<3>" and the vCard "<5>".
      byte[] mb = strBody.getBytes("UTF-8");
      textChunk.setData(mb.length, mb);
      textChunk.name = "<4>";
      textChunk.header = "text/plain; charset=\"UTF-8\";";
    } catch (UnsupportedEncodingException e) {
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Parts live in a Hashtable keyed by part name, so adding a part with a name already in use
    // replaces the earlier one.
    sendReq.parts.put(textChunk.name, textChunk);
    Hashtable parts = sendReq.parts;

    // An empty path skips the image. Otherwise the file is decoded to a Bitmap and re-encoded as
    // JPEG at quality 70, so a PNG source is sent as JPEG. If loading or decoding fails, the
    // exception is printed and the message goes out without that image.
    if (!image03.equals("") && !image03.equals(null)) {
      try {
        Uri imageUri = Uri.fromFile(new File(image03));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

        ByteChunk chunk = new ByteChunk();
        byte[] mb = baos.toByteArray();
        chunk.setData(mb.length, mb);
        chunk.name = "<3>";
        chunk.header = "image/jpeg";
        parts.put("<3>", chunk);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException ioE) {
        ioE.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Same handling as the third image, keyed "<2>".
    if (!image02.equals("") && !image02.equals(null)) {
      try {
        Uri imageUri = Uri.fromFile(new File(image02));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

        ByteChunk chunk = new ByteChunk();
        byte[] mb = baos.toByteArray();
        chunk.setData(mb.length, mb);
        chunk.name = "<2>";
        chunk.header = "image/jpeg";
        parts.put("<2>", chunk);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException ioE) {
        ioE.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Same handling for the first image, keyed "<1>"; the images are processed in the order three,
    // two, one.
    if (!image01.equals("") && !image01.equals(null)) {
      try {
        Uri imageUri = Uri.fromFile(new File(image01));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

        ByteChunk chunk = new ByteChunk();
        byte[] mb = baos.toByteArray();
        chunk.setData(mb.length, mb);
        chunk.name = "<1>";
        chunk.header = "image/jpeg";

        parts.put("<1>", chunk);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException ioE) {
        ioE.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    SharedPreferences pref2 = mContext.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
    String config_vcard_name = pref2.getString("config_vcard_name", "");
    String config_vcard_phone = pref2.getString("config_vcard_phone", "");
    String config_vcard_tel = pref2.getString("config_vcard_tel", "");
    String config_vcard_email = pref2.getString("config_vcard_email", "");
    String config_vcard_homepage = pref2.getString("config_vcard_homepage", "");
    String config_vcard_address = pref2.getString("config_vcard_address", "");
    String config_vcard_memo = pref2.getString("config_vcard_memo", "");
    String config_vcard_use = pref2.getString("config_vcard_use", "off");

    // The vCard is added only when config_vcard_use is on, the send is not "bujae", and both name
    // and mobile number are non-blank. If it is enabled but incomplete, a toast is posted instead.
    if(config_vcard_use.equals("on")) {
      if(!sendType.equals("bujae")) {
        if(!config_vcard_name.trim().isEmpty() && !config_vcard_phone.trim().isEmpty()) {
          ByteChunk chunk = new ByteChunk();

          // Empty work phone, email, address, homepage or memo values still produce their lines
          // with empty fields.
          String vcardtxt = "BEGIN:VCARD\nVERSION:3.0\n";
          vcardtxt += "FN:" + config_vcard_name + "\n";
          vcardtxt += "TEL;TYPE=CELL:" + config_vcard_phone + "\n";
          vcardtxt += "TEL;TYPE=WORK:" + config_vcard_tel + "\n";
          vcardtxt += "EMAIL:" + config_vcard_email + "\n";
          vcardtxt += "ADR;TYPE=WORK:;;" + config_vcard_address + ";;;;\n";
          vcardtxt += "URL:" + config_vcard_homepage + "\n";
          // Newlines in the memo become a literal backslash-n, so the NOTE property stays on one
          // line of the vCard text.
          vcardtxt += "NOTE:" + config_vcard_memo.replace("\n", "\\n");
          vcardtxt += "\nEND:VCARD";


          try {
            // The card is attached only for two specific tongsinsa values; for any other value the
            // card is built and then dropped without notice.
            if (tongsinsa.equals("SKT") || tongsinsa.equals("LGT")) {
              byte[] mb = vcardtxt.getBytes("UTF-8");
              chunk.setData(mb.length, mb);
              chunk.name = "<5>";
              chunk.header = "text/x-vcard;charset=UTF-8";

              parts.put("<5>", chunk);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }else{
          // The toast is posted to the main looper because this method can run on a background
          // executor thread, and UI calls have to run on the main thread.
          Handler mHandler = new Handler(Looper.getMainLooper());
          mHandler.postDelayed(new ToastRunnable(mContext, 0), 0);
        }
      }
    }

    PduComposer composer = new PduComposer();
    // The composer works on the finished MmsMessage, so all parts have to be added before compose
    // runs.
    composer.message = sendReq;
    composer.active = true;

    try {
      composer.compose();

      // If composing did not complete, contentBytes is null and that null is passed on to post.
      byte[] contentBytes = composer.composed ? ((ByteArrayOutputStream) composer.outputStream).toByteArray() : null;

      MmsHttpClient mmsSender = new MmsHttpClient();

      // APN 정보 조회
      ApnReader apnReader = new ApnReader(mContext);
      ArrayList<ApnInfo> apnList = apnReader.readApnList();
      // Only the first APN entry is used. An empty list throws IndexOutOfBoundsException, and a
      // non-numeric port throws from Integer.valueOf; both end in the catch below with nothing
      // sent.
      String strURL = apnList.get(0).mmscUrl;
      String strProxy = apnList.get(0).proxy;
      Integer intProxyPort = Integer.valueOf(apnList.get(0).port);

      // A proxy counts as set only when it is non-null and not blank; otherwise the post goes
      // straight to the MMSC.
      boolean isProxySet = (strProxy != null && strProxy.trim().length() != 0);

      mmsSender.mmscUrl = strURL;
      mmsSender.post(contentBytes, isProxySet, strProxy, intProxyPort);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Drives the whole per-call flow: RINGING marks the call as incoming, OFFHOOK records the start
   * time, and IDLE classifies the call, runs the matching handler, checks whether the subscription
   * check is due, shows the optional end window and resets the flags. The incomingNumber argument
   * is not used; everything uses lastPhoneNumber.
   */
  @Override
  public final void onCallStateChanged(int state, String incomingNumber) {
    // The parent receives lastPhoneNumber in place of the number the system passed in.
    super.onCallStateChanged(state, lastPhoneNumber);

    // Compares references, not string contents: it returns only while the field still holds the
    // initial empty literal.
    if (lastPhoneNumber == "") return;

    Context context = this.context;
    SharedPreferences pref = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
    String webhook_calllog_use = pref.getString("config_webhook_calllog_use", "off");
    String webhook_callbacklog_use = pref.getString("config_webhook_callbacklog_use", "off");
    String phone_number = pref.getString("phone_number", "");

    Log.d(logTag, "CallStateListener: 상태 변경됨 - " + state + ", 번호: " + lastPhoneNumber);

    switch (state) {
      // Classification at hang-up. callInProgress false means missed; otherwise incomingCall true
      // means received and false means sent. For example, RINGING then IDLE is missed; RINGING,
      // OFFHOOK, IDLE is received; OFFHOOK then IDLE with no RINGING is sent.
      case TelephonyManager.CALL_STATE_IDLE:
        Log.d(logTag, "통화 종료됨");

        // 부재중 전화 처리
        if (lastPhoneNumber != "" && !callInProgress) {

          // 웹훅으로 통화로그 저장
          if ("on".equals(webhook_calllog_use)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String formattedDate = formatter.format(new Date());
            String contactName2 = findContactName(context, lastPhoneNumber);
            // The missed-call webhook always reports a duration of 0 and is sent before any reply
            // logic, so it goes out even for spam numbers.
            AppSettings.sendCallWebhook(this.context, phone_number, lastPhoneNumber, contactName2, "부재", 0L,  formattedDate);
          }

          Log.d(logTag, "부재중 전화 감지: " + lastPhoneNumber);

          // 통화 시간 계산 (부재중 전화는 0초)
          long callDuration = 0;

          Log.d(logTag, "부재중 전화 처리: " + lastPhoneNumber);
          // The missed path reads the config_bujae_* and config_hyuil_* message settings instead
          // of the config_balsin_* ones used by the other two paths.
          pref = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
          String bujaeUse = pref.getString("config_bujae_use", "");
          String bujaeSubject = pref.getString("config_bujae_subject", "");
          String bujaeContent = pref.getString("config_bujae_content", "");
          String bujaeImage1 = pref.getString("config_bujae_image", "");
          String bujaeImage2 = pref.getString("config_bujae_image2", "");
          String bujaeImage3 = pref.getString("config_bujae_image3", "");
          String subscribe = pref.getString("subscribe", "no");
          String tongsinsa = pref.getString("tongsinsa", "");
          String map_use = pref.getString("config_map_use", "off");
          String kakaomap_url = pref.getString("config_map_url", "");
          String tmap_url = pref.getString("config_navi_url", "");

          String phone_hashid = pref.getString("phone_hashid", "");
          String smsstop_use = pref.getString("config_smsstop_use", "off");

          String hyuilImage1 = pref.getString("config_hyuil_image", "");
          String hyuilImage2 = pref.getString("config_hyuil_image2", "");
          String hyuilImage3 = pref.getString("config_hyuil_image3", "");
          String hyuilSubject = pref.getString("config_hyuil_subject", "");
          String hyuilContent = pref.getString("config_hyuil_content", "");
          String hyuilUse = pref.getString("config_hyuil_use", "off");
          String hyuilGubun = pref.getString("config_hyuil_gubun", "1");
          String hyuilDay0 = pref.getString("config_hyuil_day0", "off");
          String hyuilDay1 = pref.getString("config_hyuil_day1", "off");
          String hyuilDay2 = pref.getString("config_hyuil_day2", "off");
          String hyuilDay3 = pref.getString("config_hyuil_day3", "off");
          String hyuilDay4 = pref.getString("config_hyuil_day4", "off");
          String hyuilDay5 = pref.getString("config_hyuil_day5", "off");
          String hyuilDay6 = pref.getString("config_hyuil_day6", "off");
          String webhook_calllog_use2 = pref.getString("config_webhook_calllog_use", "off");
          String webhook_callbacklog_use2 = pref.getString("config_webhook_callbacklog_use", "off");
          String phone_number2 = pref.getString("phone_number", "");


          // 오늘이 휴일인가? 시작
          LocalDate todayDate = LocalDate.now();
          DayOfWeek todayDayOfWeek = todayDate.getDayOfWeek();
          Log.d(logTag, "todayDayOfWeek: " + todayDayOfWeek);
          // As in the other handlers, the set holds at most today's day, and only when today's
          // toggle is on, before it is passed to matchesWeekOfMonth.
          HashSet<DayOfWeek> specifiedDaysOfWeek = new HashSet<>();
          if (hyuilDay0.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.SUNDAY)) specifiedDaysOfWeek.add(DayOfWeek.SUNDAY);
          if (hyuilDay1.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.MONDAY)) specifiedDaysOfWeek.add(DayOfWeek.MONDAY);
          if (hyuilDay2.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.TUESDAY)) specifiedDaysOfWeek.add(DayOfWeek.TUESDAY);
          if (hyuilDay3.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.WEDNESDAY)) specifiedDaysOfWeek.add(DayOfWeek.WEDNESDAY);
          if (hyuilDay4.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.THURSDAY)) specifiedDaysOfWeek.add(DayOfWeek.THURSDAY);
          if (hyuilDay5.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.FRIDAY)) specifiedDaysOfWeek.add(DayOfWeek.FRIDAY);
          if (hyuilDay6.equals("on")) if (todayDayOfWeek.equals(DayOfWeek.SATURDAY)) specifiedDaysOfWeek.add(DayOfWeek.SATURDAY);

          try {
            isHoliday = AppSettings.matchesWeekOfMonth(todayDate, Integer.parseInt(hyuilGubun), specifiedDaysOfWeek);
          } catch (Exception e) {
            e.printStackTrace();
          }

          Log.d(logTag, "오늘(" + todayDate + ")은 휴일인가? " + (isHoliday ? "네" : "아니요"));


          if (map_use.equals("on")) {
            if (!kakaomap_url.isEmpty() && !tmap_url.isEmpty()) {
              guideText = "\n\n카카오맵 길안내: " + kakaomap_url + "\n" + "티맵 길안내: " + tmap_url + " ";
            } else {
              guideText = "";
            }
          } else {
            guideText = "";
          }

          if(smsstop_use.equals("on")){
            if(!phone_hashid.isEmpty()) {
              smsStopText = context.getString(R.string.smsstop_text)+ "https://sms-service.example/smsstop/" + phone_hashid;
            }
          }else{
            smsStopText = "";
          }


          // Applies the same one-way subscribed flag as the other handlers.
          if (subscribe.equals("yes")) {
            if (!AppSettings.subscribed) {
              AppSettings.subscribed = true;
            }
          }

          Calendar calendar = Calendar.getInstance();
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
          String nowdt = format.format(calendar.getTime());

          boolean isSpam = isSpamNumber(context, lastPhoneNumber);

          CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(context);
          SQLiteDatabase db = dbHelper.getWritableDatabase();

          String sql = "", table = "", selection = "", sendyn = "";
          String[] columns;
          String[] args = null;
          String groupBy = null;
          String having = null;
          String orderBy = null;
          Cursor c = null;

          // A number with no callback row falls into the catch and gets sendyn "y", so missed
          // calls from unknown numbers are still eligible.
          try {
            table = "callback";
            columns = new String[]{"send_yn"};
            selection = "hp = ?";
            args = new String[]{ lastPhoneNumber };
            c = db.query(table, columns, selection, args, groupBy, having, orderBy);
            c.moveToNext();
            sendyn = c.getString(0);
            if (!c.isClosed()) c.close();
          } catch (Exception e) {
            if (c != null) c.close();
            sendyn = "y";
          }

          // Unlike the received and sent paths, a spam match stops the missed-call reply whatever
          // config_callblock_use says, and there is no interval or time-window check. The holiday
          // message takes precedence over the ordinary missed-call message.
          if (!isSpam) {
            if (sendyn.equals("Y") || sendyn.equals("y")) {
              // Holiday and missed-call sends both use "bujae", so sendMmsMessage leaves the vCard
              // out for both.
              sendType = "bujae";
              if (isHoliday && hyuilUse.equals("on")) {
                String hp = lastPhoneNumber;
                // Once hp is not the empty literal, the middle test cannot be true, so only
                // numbers starting with "01" get a reply. For example, "01012345678" passes and
                // "0212345678" does not.
                if ((hp != "" && (hp == "" || hp.startsWith("01")))) {
                  CallbackLimiter limiter = new CallbackLimiter(context, 1);
                  // Subscribers skip the limiter. Other users need canSend to allow it, and their
                  // count is raised before the task is queued, so a send that later fails still
                  // uses up the allowance.
                  if (AppSettings.subscribed || limiter.canSend()) {
                    if (!AppSettings.subscribed) limiter.incrementCount();

                    // The holiday message does not check for empty hyuilContent, unlike the
                    // missed-call branch below.
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new MmsSendTask(this, hyuilContent, hyuilImage1, hyuilImage2, hyuilImage3, hyuilSubject, 2));

                    try {
                      sql = "update config set today_date='" + nowdt + "', " +
                          " today_count=0 " +
                          ", today_limit=0 " +
                          " where (today_date IS NULL or today_date <> '" + nowdt + "')";
                      db.execSQL(sql);

                      sql = "update config set today_count=today_count+1, total_count=total_count+1";
                      db.execSQL(sql);

                      calendar = Calendar.getInstance();
                      format = new SimpleDateFormat("yyyyMMdd");
                      String datestr = format.format(calendar.getTime());
                      format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                      String datestr2 = format.format(calendar.getTime());

                      // Missed-call and holiday sends write a 'bujae' log row and update the
                      // config counters, but they leave callback.send_date unchanged. Since the
                      // interval query ignores 'bujae', these sends do not delay later replies.
                      sql = "insert into callback_log (hp, send_date, gubun, send_dt) values (?, '" + datestr + "','bujae', '" + datestr2 + "')";
                      db.execSQL(sql, new Object[]{ lastPhoneNumber });
                    } catch (Exception e) {
                      e.printStackTrace();
                    }


                    try {
                      // 웹훅으로 통화로그와 보낸문자 로그를 저장한다.
                      if (webhook_callbacklog_use2.equals("on")) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        String formattedDate = formatter.format(new Date());
                        String contactName2 = findContactName(context, lastPhoneNumber);
                        // Holiday replies are labelled "휴일" in the callback webhook, which sets
                        // them apart from ordinary missed-call replies.
                        AppSettings.sendCallbackWebhook(this.context, phone_number2, lastPhoneNumber, contactName2, "휴일", callDuration, formattedDate);
                      }

                      AppSettings.uploadSmsCount(context);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                }
              } else {
                // 부재중 문자 보내기
                if (bujaeUse.equals("on")) {

                  String hp = lastPhoneNumber;

                  // Requires the number to start with "01" and the missed-call content to be
                  // non-empty; an empty message skips the send and all bookkeeping.
                  if ((hp != "" && (hp == "" || hp.startsWith("01"))) && !bujaeContent.equals("")) {

                    CallbackLimiter limiter = new CallbackLimiter(context, 1);
                    if (AppSettings.subscribed || limiter.canSend()) {
                      if (!AppSettings.subscribed) limiter.incrementCount();

                      // Task flag 3 marks the ordinary missed-call message, as opposed to 2 for
                      // the holiday one.
                      AsyncTask.THREAD_POOL_EXECUTOR.execute(new MmsSendTask(this, bujaeContent, bujaeImage1, bujaeImage2, bujaeImage3, bujaeSubject, 3));

                      try {
                        sql = "update config set today_date='" + nowdt + "', " +
                            " today_count=0 " +
                            ", today_limit=0 " +
                            " where (today_date IS NULL or today_date <> '" + nowdt + "')";
                        db.execSQL(sql);

                        sql = "update config set today_count=today_count+1, total_count=total_count+1";
                        db.execSQL(sql);

                        calendar = Calendar.getInstance();
                        format = new SimpleDateFormat("yyyyMMdd");
                        String datestr = format.format(calendar.getTime());
                        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String datestr2 = format.format(calendar.getTime());

                        sql = "insert into callback_log (hp, send_date, gubun, send_dt) values (?, '" + datestr + "','bujae', '" + datestr2 + "')";
                        db.execSQL(sql, new Object[]{ lastPhoneNumber });
                      } catch (Exception e) {
                        e.printStackTrace();
                      }

                      try {
                        // 웹훅으로 통화로그와 보낸문자 로그를 저장한다.
                        if (webhook_callbacklog_use2.equals("on")) {
                          SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                          String formattedDate = formatter.format(new Date());
                          String contactName2 = findContactName(context, lastPhoneNumber);
                          AppSettings.sendCallbackWebhook(this.context, phone_number2, lastPhoneNumber, contactName2, "부재", callDuration, formattedDate);
                        }

                        AppSettings.uploadSmsCount(context);
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    }
                  }
                }
              }
            }
          }
          // Closes the database whether or not a message was sent.
          if (db.isOpen()) db.close();

        } else if (lastPhoneNumber != "" && incomingCall) {
          long callDuration = 0;

          // callStartTime is set only by OFFHOOK, so a call with no OFFHOOK gets a duration of 0.
          // Integer division truncates: 65,400 ms becomes 65 seconds.
          if (callStartTime > 0) {
            long callEndTime = System.currentTimeMillis();
            callDuration = (callEndTime - callStartTime) / 1000; // 밀리초를 초로 변환
            Log.d("SmartCallback", "통화 시간: " + callDuration + "초");
          }

          // The call webhook is sent before handleReceivedCall runs its guards, so every answered
          // incoming call is reported, even if no reply follows.
          if ("on".equals(webhook_calllog_use)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String formattedDate = formatter.format(new Date());
            String contactName2 = findContactName(context, lastPhoneNumber);
            AppSettings.sendCallWebhook(this.context, phone_number, lastPhoneNumber, contactName2, "수신", callDuration, formattedDate);
          }

          Log.d(logTag, "수신 전화 감지: " + lastPhoneNumber);

          // 수신 전화 처리
          handleReceivedCall(lastPhoneNumber, callDuration);
        } else {
          long callDuration = 0;

          // Same duration calculation as the received branch, measured from the OFFHOOK time of
          // the outgoing call.
          if (callStartTime > 0) {
            long callEndTime = System.currentTimeMillis();
            callDuration = (callEndTime - callStartTime) / 1000; // 밀리초를 초로 변환
            Log.d("SmartCallback", "통화 시간: " + callDuration + "초");
          }
          if ("on".equals(webhook_calllog_use)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String formattedDate = formatter.format(new Date());
            String contactName2 = findContactName(context, lastPhoneNumber);
            AppSettings.sendCallWebhook(this.context, phone_number, lastPhoneNumber, contactName2, "발신", callDuration, formattedDate);
          }

          Log.d(logTag, "발신 전화 감지: " + lastPhoneNumber);

          // 발신 전화 처리
          handleSentCall(lastPhoneNumber, callDuration);
        }

        try {
          // After any of the three branches, if AppSettings says a check is due, MainActivity is
          // opened and the current time is stored as lastCheckDate.
          if (AppSettings.isCheckDue(context)) {
            System.out.println("구독 상태 재검사 수행");
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            SharedPreferences prefs = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // 현재 시간을 저장
            editor.putLong("lastCheckDate", System.currentTimeMillis());
            // 변경 사항 저장
            editor.apply();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }


        // 통화 종료 창 표시: 부재중, 수신, 발신
        if ("on".equals(pref.getString("config_endwindow_use", ""))) {
          Intent endIntent = new Intent(context, CallEndActivity.class);
          endIntent.putExtra("hpno", lastPhoneNumber);
          endIntent.putExtra("gubun", !callInProgress ? "bujae" : (incomingCall ? "susin" : "balsin"));
          endIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(endIntent);
        }

        // 상태 초기화
        callStartTime = 0;
        incomingCall = false;
        callInProgress = false;
        break;

      // Both an answered incoming call and a dialed outgoing call go through OFFHOOK. Only the
      // preceding RINGING, through incomingCall, tells them apart at hang-up.
      case TelephonyManager.CALL_STATE_OFFHOOK:
        Log.d(logTag, "통화 중 (전화 받음)");
        // 통화가 시작된 시점을 기록
        callInProgress = true;
        // The start time is taken when the line goes off-hook, so for outgoing calls the duration
        // includes the time before the other side answers.
        callStartTime = System.currentTimeMillis();
        break;

      case TelephonyManager.CALL_STATE_RINGING:
        Log.d(logTag, "전화 수신 중: " + lastPhoneNumber);
        // 수신 전화로 표시
        incomingCall = true;
        // Clears any stale callInProgress for the new call and sets sendType to "susin" before the
        // call has been answered or missed.
        callInProgress = false;
        sendType = "susin";

        break;
    }
  }

}
