/*
 * Shows a callback-message screen where the user previews a message, picks another saved one and
 * then sends, saves or dismisses. onCreate reads the default message and options from shared
 * preferences, takes the target number from intent extras or from shared text or vCard content,
 * fills the preview views, starts a 30-second countdown on the main-thread handler and adds one
 * button per active saved message. loadMessage replaces the previewed title, content and image
 * paths held in public fields. sendMms builds an MMS by hand from carrier, own-number and vCard
 * settings, encodes it with PduComposer and posts it to the MMS center from the first APN entry.
 * onButtonClick enforces the free-use limit, records sends and added numbers in the local database
 * and closes the screen.
 */
package kr.lorletec.cbsmsglobal;

import app.mms.MmsHttpResponse;

import app.pdu.PduComposer;

import app.messaging.ApnReader;
import app.messaging.CallbackLimiter;

import app.apn.ApnInfo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.mms.MmsHttpClient;
import app.listeners.ScreenClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.mms.Address;
import app.mms.ByteChunk;
import app.mms.MmsMessage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listeners.CbsSmsDatabaseHelper;
import app.listeners.SendRunnable;
import app.listeners.ActionClickListener2;
import app.listeners.CallbackUtils;

/**
 * The current message (title, content, three image paths), the target number and the send type
 * live in public fields; this instance is handed to the runnables and click listeners it creates.
 */
public class SendActivity extends BaseActivity {

    /**
     * Tag shared by every debug log in this class.
     */
    private static final String DEBUG_TAG = "callback_debug";

    /**
     * Constant true, so every if(debug) log statement runs; making it false silences all of them
     * together.
     */
    public final boolean debug = true;

    public String title = "";
    public String content = "";
    public String image1Path = "";
    public String image2Path = "";
    public String image3Path = "";
    /**
     * Starts as the dash-free hpno extra and is replaced only when exactly one number is extracted
     * from shared content; btnSend returns early when it is null.
     */
    public String targetNumber = "";
    /**
     * Comes from the "gubun" extra with "" as default; onButtonClick sends a webhook only for the
     * values "balsin" and "susin".
     */
    public String sendType = "";
    public String hpNumber    = "";
    /**
     * Set in onCreate and appended to content there only once.
     */
    public String mapGuide    = "";
    /**
     * loadMessage appends this to every message it loads, so onCreate must have set it first;
     * stays "" when the opt-out option is off or no hash id is stored.
     */
    public String smsStopGuide    = "";
    /**
     * getLong gives 0 when the extra is absent; the value is only forwarded to the callback
     * webhook.
     */
    public long duration = 0;

    public ConnectivityManager connectivityManager;
    public ConnectivityManager.NetworkCallback networkCallback;

    // Countdown timer
    public final Handler handler = new Handler();
    /**
     * Seconds shown in countdownView; resetCountdown puts it back to 30.
     */
    public int countdownSeconds = 30;
    public TextView countdownView;
    /**
     * Posted one second after onCreate and again by resetCountdown; onDestroy removes it so no
     * tick is left pending after the activity is gone.
     */
    public final SendRunnable countdownTask = new SendRunnable(this,0);

    // Firebase Analytics
    public FirebaseAnalytics analytics;

    // Restarts the 30-second countdown
    public static void resetCountdown(SendActivity send) {
        Handler handler = send.handler;
        SendRunnable send_countdownTask = send.countdownTask;
        // Removing first leaves at most one countdownTask pending from this call, instead of
        // queuing another next to an earlier one.
        handler.removeCallbacks(send_countdownTask);
        send.countdownSeconds = 30;
        // Updates the label at once so the user sees the full 30 without waiting for the next
        // tick; countdownView must already be set by onCreate or this throws.
        send.countdownView.setText(send.getString(R.string.call_time_limit) + " " + String.valueOf(send.countdownSeconds));
        // First tick one second later, the same delay onCreate uses.
        handler.postDelayed(send_countdownTask, 1000);
    }

    /**
     * Returns true only when the MMS center answers HTTP 200; it returns false for an empty
     * carrier setting, a non-200 status or any exception while composing or posting. A failure
     * while building one image or the vCard is only printed, and the message goes out without that
     * part.
     */
    public final boolean sendMms(Context context, String vRecipient, String vMessage,String vEtcmsg,String path1,String path2,String path3){

        // The carrier code chooses the vCard encoding below, and an empty code stops the send
        // before any network work.
        SharedPreferences config_tongsinsa = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);

        // Selected carrier
        String sp_config_tongsinsa = config_tongsinsa.getString("selected_carrier", "");

        if(debug) Log.d(DEBUG_TAG,"sendMMSUsingNokiaAPI: tongsinsa "+sp_config_tongsinsa);

        // Multimedia Messaging
        MmsMessage mmsm = new MmsMessage();

        // Own phone number
        SharedPreferences pref = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
        // Own number for the From header; an empty stored value leaves only the "/TYPE=PLMN"
        // suffix.
        String myNumber = pref.getString("phone_number","");

        // Each header value is set together with its has-flag; keep the pairs together when adding
        // or removing a header.
        mmsm.mmsVersion = -112;
        mmsm.hasMmsVersion = true;
        mmsm.messageType = -128;
        mmsm.hasMessageType = true;
        // The same fixed transaction id is used for every message.
        mmsm.transactionId = "0000000066";
        mmsm.hasTransactionId = true;
        mmsm.date = new Date(System.currentTimeMillis());
        mmsm.hasDate = true;

        mmsm.setFrom(myNumber+"/TYPE=PLMN");
        // Exactly one recipient is added; the message never has more than one To address.
        Address vTo = MmsMessage.parseAddress(vRecipient+"/TYPE=PLMN");
        mmsm.toAddresses.add(vTo);

        mmsm.hasToAddresses = true;
        mmsm.deliveryReport = false;
        mmsm.hasDeliveryReport = true;
        mmsm.readReport = false;
        mmsm.hasReadReport = true;
        mmsm.priority = -127;
        mmsm.hasPriority = true;
        mmsm.messageClass = -126;
        mmsm.hasMessageClass = true;
        // Multipart mixed, so text, images and the vCard each travel as a separate part.
        mmsm.contentType = "application/vnd.wap.multipart.mixed";
        mmsm.hasContentType = true;

        ByteChunk messageText = new ByteChunk();

        // Decode HTML entities in the message body, &amp; last so that "&amp;lt;" stays "&lt;"
        vEtcmsg = vEtcmsg.replaceAll("&#039;","'");
        vEtcmsg = vEtcmsg.replaceAll("&apos;","'");
        vEtcmsg = vEtcmsg.replaceAll("&quot;","\"");
        vEtcmsg = vEtcmsg.replaceAll("&lt;","<");
        vEtcmsg = vEtcmsg.replaceAll("&gt;",">");
        vEtcmsg = vEtcmsg.replaceAll("&amp;","&");

        // <4> text part
        try {
            // A space is appended before encoding; for example "Hi" becomes the three bytes of "Hi
            // ".
            byte[] encodedData = (vEtcmsg+" ").getBytes("UTF-8");
            messageText.setData(encodedData.length, encodedData);
            messageText.name = "<4>";
            messageText.header = "text/plain; charset=\"UTF-8\";";
        } catch (UnsupportedEncodingException ignore) {
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Parts are keyed by their name; the names <1> to <5> differ, so no part replaces another.
        mmsm.parts.put(messageText.name, messageText);

        // Image parts
        // <3>
        if(!path3.equals("") && !path3.equals(null)) {

            // The file is decoded to a Bitmap and re-encoded as JPEG at quality 70, so the sent
            // bytes are always JPEG whatever the source format; any failure drops only this image.
            try {
                File imgFile = new File(path3);
                Uri uri = Uri.fromFile(imgFile);
                ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArray);
                ByteChunk image = new ByteChunk();
                byte[] encodedData = byteArray.toByteArray();
                image.setData(encodedData.length, encodedData);
                image.name = "<3>";
                image.header = "image/jpeg";
                mmsm.parts.put(image.name, image);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // <2>
        if(!path2.equals("") && !path2.equals(null)) {

            // Same decode and JPEG re-encode as image <3>, stored under <2>.
            try {
                File imgFile = new File(path2);
                Uri uri = Uri.fromFile(imgFile);
                ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArray);
                ByteChunk image = new ByteChunk();
                byte[] encodedData = byteArray.toByteArray();
                image.setData(encodedData.length, encodedData);
                image.name = "<2>";
                image.header = "image/jpeg";
                mmsm.parts.put(image.name, image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // <1>
        if(!path1.equals("") && !path1.equals(null)) {

            // Same decode and JPEG re-encode, stored under <1>; images are added in the order <3>,
            // <2>, <1>.
            try {
                File imgFile = new File(path1);
                Uri uri = Uri.fromFile(imgFile);
                ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArray);
                ByteChunk image = new ByteChunk();
                byte[] encodedData = byteArray.toByteArray();
                image.setData(encodedData.length, encodedData);
                image.name = "<1>";
                image.header = "image/jpeg";
                mmsm.parts.put(image.name, image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // --------------------------------------------------------------------------------------------
        // vCard part
        // --------------------------------------------------------------------------------------------

        SharedPreferences prefs = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

        // vCard (digital business card)
        String vCard_name = "";
        String vCard_phone = "";
        String vCard_tel = "";
        String vCard_email = "";
        String vCard_homepage = "";
        String vCard_address = "";
        String vCard_memo = "";

        // vCard fields come from the activity's own preferences, the same file that context was
        // asked for above.
        vCard_name    = prefs.getString("config_vcard_name", "");
        vCard_phone   = prefs.getString("config_vcard_phone", "");
        vCard_tel     = prefs.getString("config_vcard_tel", "");
        vCard_email   = prefs.getString("config_vcard_email", "");
        vCard_homepage= prefs.getString("config_vcard_homepage", "");
        vCard_address = prefs.getString("config_vcard_address", "");
        vCard_memo    = prefs.getString("config_vcard_memo", "");
        // Defaults to "off", so a vCard is attached only after the option is explicitly turned on.
        String config_vcard_use    = prefs.getString("config_vcard_use", "off");

        if (config_vcard_use.equals("on")) {

            // Name and mobile number must both be non-blank; otherwise a short toast is shown and
            // the message is sent without a vCard.
            if (!vCard_name.trim().isEmpty() && !vCard_phone.trim().isEmpty()) {
                ByteChunk vcard = new ByteChunk();
                // Escape line breaks in the note
                vCard_memo    = vCard_memo.replace("\n", "\\n");
                // vCard 3.0 with a fixed field set; empty optional values still produce their
                // lines, for example an empty email gives "EMAIL:".
                String vCardData = "BEGIN:VCARD\n" +
                        "VERSION:3.0\n" +
                        "FN:" + vCard_name + "\n" +
                        "TEL;TYPE=CELL:" + vCard_phone + "\n" +
                        "TEL;TYPE=WORK:" + vCard_tel + "\n" +
                        "EMAIL:" + vCard_email + "\n" +
                        "ADR;TYPE=WORK:;;" + vCard_address + ";;;;\n" +
                        "URL:" + vCard_homepage + "\n" +
                        "NOTE:" + vCard_memo + "\n" +
                        "END:VCARD";

                if(debug) Log.d(DEBUG_TAG,"vCardData:"+vCardData);

                try {
                    // Two carrier codes get UTF-8 bytes with the charset in the part header; every
                    // other code, the empty one included, gets EUC-KR bytes and a header without a
                    // charset.
                    if(sp_config_tongsinsa.equals("SKT")||sp_config_tongsinsa.equals("LGT")) {
                        byte[] mimg = vCardData.getBytes("UTF-8");
                        vcard.setData(mimg.length, mimg);
                        vcard.name = "<5>";
                        vcard.header = "text/x-vcard;charset=UTF-8";
                    } else {
                        byte[] mimg = vCardData.getBytes("EUC-KR");
                        vcard.setData(mimg.length, mimg);
                        vcard.name = "<5>";
                        vcard.header = "text/x-vcard";
                    }

                    mmsm.parts.put(vcard.name, vcard);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                Toast.makeText(this,"\ub514\uc9c0\ud138\uba85\ud568\uc744 \uc0dd\uc131\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
            }
        }

        // Encode the message as a PDU and post it to the MMS center
        PduComposer composer = new PduComposer();
        composer.message = mmsm;
        composer.active = true;
        // Starts false and stays false if anything in the try below throws.
        boolean	resultMsg = false;

        int responseCode = 0;

        try {

            composer.compose();

            byte[] bodyData = null;
            // bodyData is read from the composer only when composed is true; the cast requires
            // outputStream to be a ByteArrayOutputStream.
            if(composer.composed) bodyData = ((ByteArrayOutputStream)composer.outputStream).toByteArray();

            MmsHttpClient mySender = new MmsHttpClient();
            MmsHttpResponse	recvResponseHeaders;

            // Read MMS settings from the APN configuration
            ApnReader apn = new ApnReader(context);

            String MMSCenterUrl;
            boolean MMSProxy;
            String MMSProxyUrl;
            int MMSPort;

            // With no carrier selected the method returns false here, after the PDU is built but
            // before any APN read or network call.
            if(sp_config_tongsinsa.isEmpty()) return false;

            // Only the first APN entry supplies the center URL, proxy and port.
            ArrayList<ApnInfo> apnList = apn.readApnList();
            MMSCenterUrl = apnList.get(0).mmscUrl;
            MMSProxyUrl = apnList.get(0).proxy;
            // A port that is not a number throws here and ends in the catch below, so the method
            // returns false.
            MMSPort = Integer.valueOf(apnList.get(0).port);

            // A proxy is used only when its host is non-blank; the port is passed to post either
            // way.
            if(MMSProxyUrl == null || MMSProxyUrl.trim().length() == 0) MMSProxy = false;
            else MMSProxy = true;

            mySender.mmscUrl = MMSCenterUrl;

            if(debug) Log.d(DEBUG_TAG,"MMSCenterUrl: "+ MMSCenterUrl);

            // Sends the PDU bytes and returns the status code and the response headers.
            recvResponseHeaders = mySender.post(bodyData,MMSProxy,MMSProxyUrl,MMSPort);
            Hashtable<String, String> headers = recvResponseHeaders.headers;

            // Response headers are only logged; nothing below reads them.
            for (Enumeration<String> enumeration = headers.keys(); enumeration.hasMoreElements();) {
                String key = enumeration.nextElement();
                String data = headers.get(key);

                if(debug) Log.d(DEBUG_TAG,key + ": " + data);
            }

            responseCode = recvResponseHeaders.statusCode;

            // Only exactly 200 counts as success; 202 or 204, for example, give false.
            if(responseCode==200) {
                resultMsg = true;
            }
            else{
                resultMsg = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultMsg;
    }

    /**
     * Opens a writable database on each click, and every path closes it before leaving: the early
     * returns, the finally in btnAdd, and the isOpen-guarded close after the switch.
     */
    public void onButtonClick(View v) {

        // Settings
        SharedPreferences config = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

        // Webhook
        String config_webhook_callbacklog_use = config.getString("config_webhook_callbacklog_use", "off");
        // Own number sent with the callback webhook.
        String phone_number = config.getString("phone_number", "");

        String sDate;

        if(debug) Log.d(DEBUG_TAG, "hpno: " + hpNumber + ", gubun: " + sendType);

        // Today's date
        Calendar cal = Calendar.getInstance();
        // The yyyy-MM-dd form here is what the daily reset compares against today_date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(cal.getTime());

        CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch(v.getId()) {
            case R.id.btnSend: {
                // With no target nothing is sent or recorded and the screen stays open.
                if (targetNumber == null) {
                    db.close();
                    return;
                }

                // Free users are limited in how many callbacks they can send
                CallbackLimiter limiter = new CallbackLimiter(this,1);
                // Subscribers skip the limiter entirely; for others the count is checked and then
                // raised before the send starts, so it grows even if the send later fails.
                if(!CallbackUtils.subscribed) {
                    if (!limiter.canSend()) {
                         Toast.makeText(this, R.string.toast_free_limit_callback, Toast.LENGTH_SHORT).show();
                         db.close();
                         return;
                    }
                    limiter.incrementCount();
                }

                // The send runs on the shared AsyncTask pool, so this method does not wait; the
                // database and webhook steps below run whatever the send's result.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new SendRunnable(this,1));

                if (debug)
                    Log.d(DEBUG_TAG, "\uc804\ud654\ud1b5\ud654 \ud6c4 \ucf5c\ubc31\ubb38\uc790\uac00 \ubc1c\uc1a1\ub418\uc5c8\uc2b5\ub2c8\ub2e4. - " + targetNumber);

                // The reset runs first so the increment below lands on the new day: the first send
                // of a day sets today_count to 0 and then to 1.
                try {
                    // Reset today's counters on a new day
                    db.execSQL("update config set today_date='" + nowDate + "', today_count=0, today_limit=0 " +
                            "where (today_date IS NULL or today_date <> '" + nowDate + "')");

                    // Count the sent message
                    db.execSQL("update config set today_count=today_count+1, total_count=total_count+1");

                    cal = Calendar.getInstance();
                    // send_date uses the compact yyyyMMdd form; send_dt in the log keeps the
                    // minutes.
                    sdf = new SimpleDateFormat("yyyyMMdd");
                    sDate = sdf.format(cal.getTime());
                    String sDateDt = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime());

                    // Only changes an existing callback row; nothing is created when the number is
                    // not in that table, while the log insert below always runs.
                    db.execSQL("update callback set send_date=? where hp = ?", new Object[]{sDate, targetNumber});
                    // Send history
                    db.execSQL("insert into callback_log (hp, send_date, gubun, send_dt) values (?, ?, ?, ?)",
                            new Object[]{targetNumber, sDate, sendType, sDateDt});
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Callback log webhook
                try {
                    // The webhook is sent only when its option is "on", but the count upload runs
                    // either way; it shares this try, so a webhook exception skips the upload.
                    if ("on".equals(config_webhook_callbacklog_use)) {
                        String sCallTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                        // The name is "" when no contact matches.
                        String sName     = getContactName(this, targetNumber);

                        // Each of the two sendType values sends its own label; any other value
                        // sends no webhook.
                        if ("balsin".equals(sendType)) {
                            CallbackUtils.sendCallbackWebhook(this, phone_number, targetNumber, sName, "\ubc1c\uc2e0", duration, sCallTime);
                        } else if ("susin".equals(sendType)) {
                            CallbackUtils.sendCallbackWebhook(this, phone_number, targetNumber, sName, "\uc218\uc2e0", duration, sCallTime);
                        }
                    }

                    // Upload the send count
                    CallbackUtils.uploadSmsCount(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // finish only schedules the close; the method continues, breaks and closes the
                // database after the switch.
                finish();
                break;
            }
            case R.id.btnAdd: {
                try {
                    // The contact name is stored with the new row.
                    String targetName = getContactName(this, targetNumber);

                    // Inserts only when no row has this hp, and the update then sets send_yn to
                    // 'n' on the new or existing row, so repeated clicks never create duplicates.
                    db.execSQL("insert into callback (hp, name, send_yn) SELECT ?, ?, " +
                            "'n' WHERE NOT EXISTS(SELECT 1 FROM callback WHERE hp = ?)",
                            new Object[]{targetNumber, targetName, targetNumber});
                    db.execSQL("update callback set send_yn='n' where hp = ?", new Object[]{targetNumber});

                    Toast.makeText(this, targetNumber + " " + getString(R.string.toast_callback_add_successed), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closed here, so the isOpen check after the switch skips a second close.
                    if (db.isOpen()) db.close();
                }

                finish();
                break;
            }
            // Cancel records nothing and only closes the screen.
            case R.id.btnCancel: {
                finish();
                break;
            }
        }
        // Closes the database for btnSend, btnCancel and any other view id.
        if (db.isOpen()) db.close();

    }

    /**
     * Closes without sending or recording anything.
     */
    public void onCloseClick(View v) {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        beforeCreate();

        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_send);

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Screen view event
        Bundle bundle = new Bundle();
        // Logged once per creation; onResume logs another view under a different screen name, so
        // the first display produces two events.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SendScreen");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SendActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // Preferences
        SharedPreferences prefs = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

        // Default message settings
        String sp_config_balsin_subject = prefs.getString("config_balsin_subject", "");
        // The same keys loadMessage reads for message "0".
        String sp_config_balsin_content = prefs.getString("config_balsin_content", "");
        String sp_config_balsin_image = prefs.getString("config_balsin_image", "");
        String sp_config_balsin_image2 = prefs.getString("config_balsin_image2", "");
        String sp_config_balsin_image3 = prefs.getString("config_balsin_image3", "");

        // Map links
        String config_map_use = prefs.getString("config_map_use", "off");
        // Both URLs are needed for the directions text to be added.
        String sp_config_map_url = prefs.getString("config_map_url", "");
        String sp_config_navi_url = prefs.getString("config_navi_url", "");

        // SMS opt-out link
        String sp_phone_hashid           = prefs.getString("phone_hashid", "");
        // Defaults to "off", so the opt-out link is added only after the option is turned on.
        String sp_config_smsstop_use     = prefs.getString("config_smsstop_use", "off");


        // The preview starts with the default message until loadMessage replaces it.
        title = sp_config_balsin_subject;
        content = sp_config_balsin_content;
        image1Path = sp_config_balsin_image;
        image2Path = sp_config_balsin_image2;
        image3Path = sp_config_balsin_image3;

        // Append KakaoMap / TMAP directions
        if(config_map_use.equals("on")) {
            // Builds label plus URL for each of the two map links and appends the result to
            // content; if either URL is empty, mapGuide is cleared and nothing is appended.
            String tm_default = "\n\n\uce74\uce74\uc624\ub9f5 \uae38\uc548\ub0b4: ";
            if(!sp_config_map_url.isEmpty() && !sp_config_navi_url.isEmpty()) {
                mapGuide = tm_default + sp_config_map_url + "\n\ud2f0\ub9f5 \uae38\uc548\ub0b4: " + sp_config_navi_url + " ";
                content = content + mapGuide;
            }
            else{
                mapGuide ="";
            }
        }else { mapGuide="";}

        // Append the opt-out link
        if(sp_config_smsstop_use.equals("on")) {
            // With the option on but no hash id stored, smsStopGuide keeps its initial "" and
            // nothing is appended.
            if(!sp_phone_hashid.isEmpty()) {
                // Link made from the guide text, a fixed address prefix and the phone hash id.
                smsStopGuide = getString(R.string.smsstop_guide)+"https://optout.example/smsstop/"+sp_phone_hashid;
                content = content + smsStopGuide;
            }
        }else { smsStopGuide="";}

        // Values passed by the caller
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // may be null
        hpNumber = extras.getString("hpno");
        // "gubun" defaults to "" when absent.
        sendType = extras.getString("gubun", "");

        // Stays 0 when the caller sent no duration.
        duration = extras.getLong("duration");

        // Strips dashes, for example "010-1234-5678" becomes "01012345678", the unformatted form
        // getContactName splits into groups.
        if(hpNumber!=null) hpNumber = hpNumber.replace("-","");
        // This value is kept unless the shared content below yields exactly one number.
        targetNumber=hpNumber;

        // Shared content (ACTION_SEND)
        Intent receivedIntent = getIntent();
        // Action and type decide whether the intent carries shared content.
        String action = receivedIntent.getAction();
        String type = receivedIntent.getType();

        // Only single-item shares with a MIME type are parsed.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if(debug) Log.d(DEBUG_TAG,"ACTION_SEND type: "+type);

            if ("text/plain".equals(type)) {

                // Text to scan for mobile numbers.
                String sharedText = receivedIntent.getStringExtra(Intent.EXTRA_TEXT);

                // Strip dialing codes and separators
                sharedText = sharedText.replace("*281","");
                // The dialing codes and separators are removed first, so the pattern below only
                // sees numbers with spaces or no separators.
                sharedText = sharedText.replace("*77","");
                sharedText = sharedText.replace("#","");
                sharedText = sharedText.replace("-","");

                // Collect every mobile number in the text
                ArrayList<String> vPhoneNumList = new ArrayList<>();
                // Each line is checked on its own.
                String[] lines = sharedText.split("\n");

                String phone = "";

                for (String line : lines) {
                    line = line.trim();
                    // For example "Tel 010 1234 5678" matches and yields "010 1234 5678" with its
                    // spaces; "01012345678" yields itself. Only the first number on a line is
                    // taken.
                    if (line.matches(".*(010|011|016|017|018|019)[-\\s]?\\d{3,4}[-\\s]?\\d{4}.*")) {
                        // The same pattern as the matches test, used to pull out the matched text.
                        Pattern digitPattern = Pattern.compile("(010|011|016|017|018|019)[-\\s]?\\d{3,4}[-\\s]?\\d{4}");

                        Matcher digitMatcher1 = digitPattern.matcher(line);

                        if (digitMatcher1.find()) {
                            phone = digitMatcher1.group();
                            vPhoneNumList.add(phone);
                        }

                        if(debug) Log.d(DEBUG_TAG,"Extracted phone number: "+phone);
                    }
                }

                // One number becomes the target; several go to MessageSendActivity as a list and
                // this screen finishes, though the rest of onCreate still runs; none leaves the
                // hpno extra in place.
                if (vPhoneNumList.size() == 1) {

                    targetNumber=vPhoneNumList.get(0);
                    hpNumber=vPhoneNumList.get(0);

                } else if (vPhoneNumList.size() > 1) {

                    try {
                        Intent intentPhoneNumbers = new Intent(this, MessageSendActivity.class);
                        intentPhoneNumbers.putStringArrayListExtra("phoneNumbers", new ArrayList<>(vPhoneNumList));

                        startActivity(intentPhoneNumbers);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d(DEBUG_TAG, "No phone numbers found in text/plain");
                }

            } else if ("text/x-vcard".equals(type) ){

                // vCard file
                Uri vcardUri = receivedIntent.getParcelableExtra(Intent.EXTRA_STREAM);

                if (vcardUri != null) {
                    ContentResolver cr = getContentResolver();
                    ArrayList<String> vPhoneNumList = new ArrayList<>();
                    try {
                        InputStream inputStream = cr.openInputStream(vcardUri);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if(debug) Log.d(DEBUG_TAG,"line: "+line);
                            // For example "TEL;TYPE=CELL:010-1234-5678" gives "010-1234-5678",
                            // dashes kept; a TEL line with no colon adds "".
                            if (line.startsWith("TEL")) {
                                String phoneNumber = "";
                                int colonIndex = line.indexOf(':');
                                if (colonIndex != -1) {
                                    phoneNumber = line.substring(colonIndex + 1).trim();
                                }
                                vPhoneNumList.add(phoneNumber);
                            }
                        }
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The same one, several or none rule as for shared text.
                    if (vPhoneNumList.size() == 1) {
                        targetNumber=vPhoneNumList.get(0);
                        hpNumber=vPhoneNumList.get(0);

                    } else if (vPhoneNumList.size() > 1) {

                        try {
                            Intent intentPhoneNumbers = new Intent(this, MessageSendActivity.class);
                            intentPhoneNumbers.putStringArrayListExtra("phoneNumbers", new ArrayList<>(vPhoneNumList));

                            startActivity(intentPhoneNumbers);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Log.d(DEBUG_TAG, "No phone numbers found in vCard");
                    }
                }
            }

        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            // Multiple-item shares are only logged.
            if(debug) Log.d(DEBUG_TAG,"ACTION_SEND_MULTIPLE type: "+type);
        }

        // Contact name
        String name = getContactName(this, hpNumber);

        // Logs the final number and send type after any replacement from shared content.
        if(debug) Log.d(DEBUG_TAG,"SendActivity hpno: " + hpNumber + ", gubun: " + sendType);

        // Show over the lock screen
        setShowWhenLocked(true);

        // Views
        TextView tvTitle    = (TextView) findViewById(R.id.textTitle);
        // Views filled from the current message fields.
        TextView tvContent  = (TextView) findViewById(R.id.textContent);

        // Image views may be hidden below.
        ImageView image1   = (ImageView) findViewById(R.id.imageView1);
        ImageView image2   = (ImageView) findViewById(R.id.imageView2);
        ImageView image3   = (ImageView) findViewById(R.id.imageView3);

        // Hide image views without an image
        if(image1Path.equals("")){
            // onCreate only hides views; loadMessage also shows them again.
            image1.setVisibility(View.GONE);
        }
        if(image2Path.equals("")){
            image2.setVisibility(View.GONE);
        }
        if(image3Path.equals("")){
            image3.setVisibility(View.GONE);
        }

        // Content here already includes any map and opt-out text appended above.
        tvContent.setText(content);

        // Each image is decoded straight from its file path into its view; a failure is printed
        // and the view stays visible but empty.
        if(!image1Path.equals("")) {
            if(debug) Log.d(DEBUG_TAG,"sp_config_callbacksms_image1: "+image1Path);
            try {

                File imgFile = new File(image1Path);
                Uri uri = Uri.fromFile(imgFile);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                ImageView imageView = findViewById(R.id.imageView1);
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(!image2Path.equals("")) {
            // Same as image 1, for the second view.
            if(debug) Log.d(DEBUG_TAG,"sp_config_callbacksms_image2: "+image2Path);
            try {

                File imgFile = new File(image2Path);
                Uri uri = Uri.fromFile(imgFile);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                ImageView imageView = findViewById(R.id.imageView2);
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(!image3Path.equals("")) {
            // Same as image 1, for the third view.
            if(debug) Log.d(DEBUG_TAG,"sp_config_callbacksms_image: "+image3Path);

            try {

                File imgFile = new File(image3Path);
                Uri uri = Uri.fromFile(imgFile);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                ImageView imageView = findViewById(R.id.imageView3);
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Start the 30-second countdown
        countdownView = findViewById(R.id.textCountdown);
        // Countdown starts only after countdownView is set, which resetCountdown also relies on.
        countdownView.setText(getString(R.string.call_time_limit) + " " + String.valueOf(countdownSeconds));
        handler.postDelayed(countdownTask, 1000);

        try {
            // Shows the number, two spaces and the contact name; a null hpNumber prints as "null".
            tvTitle.setText(hpNumber + "  " + name);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Holds the message-choice buttons.
        GridLayout gridLayout = findViewById(R.id.grid_layout);
        Cursor messagesCur = null;

        // A separate helper and connection from the one onButtonClick opens.
        CbsSmsDatabaseHelper dbOpenHelper = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // Query the saved messages
        String[] columns = {"no", "name"};
        // Only rows with use_fg 'y' are offered, sorted by name.
        String whereClause = "use_fg=?";
        String[] whereArgs = {"y"};
        String orderBy = "name";

        messagesCur = db.query("messages", columns,
                whereClause, whereArgs, null, null, orderBy);

        if(messagesCur != null) {
            try {

                // Default message button
                Button button = new Button(this);
                // The default-message button comes first, so the grid shows the default and then
                // the saved messages in name order.
                button.setText(R.string.title_total_cbs_default);
                button.setAllCaps(false);

                // Code 12 marks the default-message button.
                button.setOnClickListener(new ScreenClickListener(12, this));

                gridLayout.addView(button);

                // One button per saved message
                while (messagesCur.moveToNext()) {

                    // The row's no is passed to the listener with code 11 to pick that message.
                    String no = messagesCur.getString(0);
                    String messageName = messagesCur.getString(1);

                    Button buttonJA = new Button(this);

                    buttonJA.setText(messageName);
                    buttonJA.setOnClickListener(new ActionClickListener2(this, 11, no));

                    gridLayout.addView(buttonJA);
                }

            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is always closed here; the database is closed right after.
                messagesCur.close();
            }
        }
        db.close();


    }

    @Override
    public final void onDestroy() {
        // Removing the task stops the countdown posting after the activity is destroyed.
        super.onDestroy();

        // Stop the countdown when the activity goes away
        handler.removeCallbacks(countdownTask);
    }

    // Screen view event on resume
    @Override
    public final void onResume() {
        // Logs a screen view each time the screen returns to the front.
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Send");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SendActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Returns "" when the number is shorter than 7 characters, is null, or matches no contact,
     * since each failure ends in the catch or an empty cursor.
     */
    public final String getContactName(Context context, String hpno) {
        String contactName = "";
        String strnumber = "";

        try {

            // Number as typed and in 3-4-4 form
            strnumber = hpno.substring(0,3)+"-"+hpno.substring(3,7)+"-"+hpno.substring(7);

            // For example "01012345678" is also tried as "010-1234-5678"; the provider compares
            // both as exact strings, so other spacings do not match.
            String[] selectionArgs = {hpno, strnumber};

            ContentResolver cr = context.getContentResolver();

            String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
            // No sort order is given, so with several matching contacts the first row returned
            // wins.
            Cursor contactCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);

            if (contactCursor != null) {
                if (contactCursor.moveToFirst()) {
                    contactName = contactCursor.getString(0);
                }
                // The cursor is closed whether or not a row was found.
                contactCursor.close();
            }
            else { contactName = ""; }

        } catch (Exception e) {
            contactName = "";
            e.printStackTrace();
        }

        return contactName;
    }

    /**
     * "0" loads the default message from preferences; any other value loads that row from the
     * messages table. Both append smsStopGuide and then refresh the preview views.
     */
    public final void loadMessage(String no) {

        CbsSmsDatabaseHelper dbOpenHelper = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        Cursor messageCur = null;

        String selectQuery = "";

        // The default message comes from the same preference keys onCreate uses.
        if (no.equals("0")) {
            // Default message from preferences
            SharedPreferences prefs = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);

            String sp_config_balsin_subject  = prefs.getString("config_balsin_subject", "");
            String sp_config_balsin_content  = prefs.getString("config_balsin_content", "");
            String sp_config_balsin_image    = prefs.getString("config_balsin_image", "");
            String sp_config_balsin_image2   = prefs.getString("config_balsin_image2", "");
            String sp_config_balsin_image3   = prefs.getString("config_balsin_image3", "");

            title   = sp_config_balsin_subject;
            content = sp_config_balsin_content + smsStopGuide;
            image1Path = sp_config_balsin_image;
            image2Path = sp_config_balsin_image2;
            image3Path = sp_config_balsin_image3;

        } else {

            selectQuery = "select name, title, content, image1, image2, image3 from messages where `no` = '" + no + "'";

            messageCur = db.rawQuery(selectQuery, null);

            if(messageCur != null) {
                try {
                    // With several rows the last one wins; with none the fields keep the previous
                    // message.
                    while (messageCur.moveToNext()) {

                        title = messageCur.getString(1);
                        content = messageCur.getString(2) + smsStopGuide;
                        image1Path = messageCur.getString(3);
                        image2Path = messageCur.getString(4);
                        image3Path = messageCur.getString(5);
                    }

                } catch(Exception e) {
                    e.printStackTrace();
                } finally {
                    messageCur.close();
                }
            }
        }
        // Closed before the views are updated; the cursor is already closed.
        db.close();

        // Views
        TextView tv_content  = (TextView) findViewById(R.id.textContent);

        // The same three image views onCreate may have hidden.
        ImageView ImageView1 = (ImageView) findViewById(R.id.imageView1);
        ImageView ImageView2 = (ImageView) findViewById(R.id.imageView2);
        ImageView ImageView3 = (ImageView) findViewById(R.id.imageView3);

        // Show only image views that have an image
        if(image1Path.equals("")){
            // Sets VISIBLE as well, because an earlier message may have hidden the view.
            ImageView1.setVisibility(View.GONE);
        } else {
            ImageView1.setVisibility(View.VISIBLE);
        }

        if(image2Path.equals("")) {
            ImageView2.setVisibility(View.GONE);
        } else {
            ImageView2.setVisibility(View.VISIBLE);
        }

        if(image3Path.equals("")){
            ImageView3.setVisibility(View.GONE);
        } else {
            ImageView3.setVisibility(View.VISIBLE);
        }

        // Replaces the preview text with the loaded content.
        tv_content.setText(content);

        // A decode failure is only printed and leaves the earlier bitmap in the now visible view.
        if(!image1Path.equals(""))
        {
            if(debug) Log.d(DEBUG_TAG,"sp_config_callbacksms_image1: "+image1Path);
            try {

                File imgFile = new File(image1Path);
                Uri uri = Uri.fromFile(imgFile);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                ImageView imageView = findViewById(R.id.imageView1);
                imageView.setImageBitmap(bitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(!image2Path.equals(""))
        {
            // Same as image 1, for the second view.
            if(debug) Log.d(DEBUG_TAG,"sp_config_callbacksms_image2: "+image2Path);
            try {

                File imgFile = new File(image2Path);
                Uri uri = Uri.fromFile(imgFile);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                ImageView imageView = findViewById(R.id.imageView2);
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(!image3Path.equals("")) {
            // Same as image 1, for the third view.
            if(debug) Log.d(DEBUG_TAG,"sp_config_callbacksms_image: "+image3Path);
            try {

                File imgFile = new File(image3Path);
                Uri uri = Uri.fromFile(imgFile);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                ImageView imageView = findViewById(R.id.imageView3);
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
