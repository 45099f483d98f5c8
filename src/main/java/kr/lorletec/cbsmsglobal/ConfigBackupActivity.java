/*
 * Presents the configuration backup screen and provides six public readers, one per local SQLite
 * table (callback, callback_log, messages, messages_log, messages_log_detail, my_spam), each
 * turning every row into a JSONObject under fixed key names and collecting the objects into a
 * JSONArray. Each reader opens its own database through CbsSmsDatabaseHelper, walks a cursor from
 * the first row to the last, then closes the cursor and the database, so the readers share no
 * state and can be called in any order. Message content passes through escapeNewlines before it is
 * stored. The back image and the close button are handed to ConfigBackupClickListener.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.listeners.CbsSmsDatabaseHelper;
import app.listeners.ConfigBackupClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigBackupActivity extends BaseActivity {
    /**
     * Set in onCreate and used there to log the screen view; it is public, so other code holding
     * the activity can reach it.
     */
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_backup);

        // The screen view is logged once per creation, so coming back to an activity that was not
        // recreated logs nothing.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = BundleHelper.bundleOf(FirebaseAnalytics.Param.SCREEN_NAME, "ConfigBackupScreen", FirebaseAnalytics.Param.SCREEN_CLASS, "ConfigBackupActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        Button btnClose = findViewById(R.id.btnClose);
        ImageView imgBack = findViewById(R.id.imgBackConfigBackup);

        // Both views use the same listener class, and the second argument (0 for the back image, 1
        // for the close button) is the only thing that tells them apart.
        imgBack.setOnClickListener(new ConfigBackupClickListener(this, 0));
        btnClose.setOnClickListener(new ConfigBackupClickListener(this, 1));
    }

    /**
     * Reads every row of the callback table into a JSONArray with keys hp, name, send_yn and
     * send_date, taken from columns 0 to 3 in order; an empty table gives an empty array.
     */
    public final JSONArray getCallbacks() {
        JSONArray callbackArray = new JSONArray();
        JSONObject callbackJSON;

        CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SELECT * returns columns in table-definition order, and the keys below are bound to
        // positions, not column names, so reordering the table's columns would put values under
        // the wrong keys.
        Cursor callbackCursor = db.rawQuery("SELECT * FROM callback", null);
        if (callbackCursor.moveToFirst()) {
            do {
                // The try sits inside the loop, so a row whose put throws is logged and skipped
                // while later rows still reach the array.
                try {
                    callbackJSON = new JSONObject();
                    // getString gives null for a NULL column, and org.json's put with a null value
                    // removes the key instead of storing it, so such a row simply lacks that key.
                    callbackJSON.put("hp", callbackCursor.getString(0));
                    callbackJSON.put("name", callbackCursor.getString(1));
                    callbackJSON.put("send_yn", callbackCursor.getString(2));
                    callbackJSON.put("send_date", callbackCursor.getString(3));

                    callbackArray.put(callbackJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (callbackCursor.moveToNext());
        }
        // The cursor is closed before its database, and the helper is created per call, so nothing
        // stays open between readers.
        callbackCursor.close();
        db.close();

        return callbackArray;
    }

    /**
     * Same walk as getCallbacks, over callback_log, mapping columns 0 to 3 to hp, send_date,
     * send_dt and gubun.
     */
    public final JSONArray getCallbackLogs() {
        JSONArray callbackArray = new JSONArray();
        JSONObject callbackJSON;

        CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor callbackCursor = db.rawQuery("SELECT * FROM callback_log", null);
        if (callbackCursor.moveToFirst()) {
            do {
                try {
                    callbackJSON = new JSONObject();
                    callbackJSON.put("hp", callbackCursor.getString(0));
                    callbackJSON.put("send_date", callbackCursor.getString(1));
                    callbackJSON.put("send_dt", callbackCursor.getString(2));
                    callbackJSON.put("gubun", callbackCursor.getString(3));

                    callbackArray.put(callbackJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (callbackCursor.moveToNext());
        }
        callbackCursor.close();
        db.close();

        return callbackArray;
    }

    /**
     * Reads the messages table; columns 0 to 8 become no, name, title, content, image1 to image3,
     * insdt and use_fg.
     */
    public final JSONArray getMessages() {
        JSONArray messageArray = new JSONArray();
        JSONObject messageJSON;

        CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor messageCursor = db.rawQuery("SELECT * FROM messages", null);
        if (messageCursor.moveToFirst()) {
            do {
                try {
                    messageJSON = new JSONObject();
                    messageJSON.put("no", messageCursor.getString(0));
                    messageJSON.put("name", messageCursor.getString(1));
                    messageJSON.put("title", messageCursor.getString(2));
                    // Only content goes through escapeNewlines, which also turns a NULL column
                    // into an empty string, so content is the one key always present.
                    messageJSON.put("content", escapeNewlines(messageCursor.getString(3)));
                    messageJSON.put("image1", messageCursor.getString(4));
                    messageJSON.put("image2", messageCursor.getString(5));
                    messageJSON.put("image3", messageCursor.getString(6));
                    messageJSON.put("insdt", messageCursor.getString(7));
                    messageJSON.put("use_fg", messageCursor.getString(8));

                    messageArray.put(messageJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (messageCursor.moveToNext());
        }
        messageCursor.close();
        db.close();

        return messageArray;
    }

    /**
     * Reads messages_log with the same first eight keys as getMessages, but column 8 goes under
     * receivers instead of use_fg.
     */
    public final JSONArray getMessageLogs() {
        JSONArray messageLogArray = new JSONArray();
        JSONObject messageJSON;

        CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor messageCursor = db.rawQuery("SELECT * FROM messages_log", null);
        if (messageCursor.moveToFirst()) {
            do {
                try {
                    messageJSON = new JSONObject();
                    messageJSON.put("no", messageCursor.getString(0));
                    messageJSON.put("name", messageCursor.getString(1));
                    messageJSON.put("title", messageCursor.getString(2));
                    messageJSON.put("content", escapeNewlines(messageCursor.getString(3)));
                    messageJSON.put("image1", messageCursor.getString(4));
                    messageJSON.put("image2", messageCursor.getString(5));
                    messageJSON.put("image3", messageCursor.getString(6));
                    messageJSON.put("insdt", messageCursor.getString(7));
                    messageJSON.put("receivers", messageCursor.getString(8));

                    messageLogArray.put(messageJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (messageCursor.moveToNext());
        }
        messageCursor.close();
        db.close();

        return messageLogArray;
    }

    /**
     * Reads messages_log_detail with exactly the key layout of getMessageLogs, so both arrays have
     * the same shape.
     */
    public final JSONArray getMessageLogDetails() {
        JSONArray messageLogArray = new JSONArray();
        JSONObject messageJSON;

        CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor messageCursor = db.rawQuery("SELECT * FROM messages_log_detail", null);
        if (messageCursor.moveToFirst()) {
            do {
                try {
                    messageJSON = new JSONObject();
                    messageJSON.put("no", messageCursor.getString(0));
                    messageJSON.put("name", messageCursor.getString(1));
                    messageJSON.put("title", messageCursor.getString(2));
                    messageJSON.put("content", escapeNewlines(messageCursor.getString(3)));
                    messageJSON.put("image1", messageCursor.getString(4));
                    messageJSON.put("image2", messageCursor.getString(5));
                    messageJSON.put("image3", messageCursor.getString(6));
                    messageJSON.put("insdt", messageCursor.getString(7));
                    messageJSON.put("receivers", messageCursor.getString(8));

                    messageLogArray.put(messageJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (messageCursor.moveToNext());
        }
        messageCursor.close();
        db.close();

        return messageLogArray;
    }

    /**
     * Reads my_spam and keeps only columns 0 and 1, as spam_number and spam_date; any further
     * columns are ignored.
     */
    public final JSONArray getSpamList() {
        JSONArray spamArray = new JSONArray();
        JSONObject spamJSON;

        CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor messageCursor = db.rawQuery("SELECT * FROM my_spam", null);
        if (messageCursor.moveToFirst()) {
            do {
                try {
                    spamJSON = new JSONObject();
                    spamJSON.put("spam_number", messageCursor.getString(0));
                    spamJSON.put("spam_date", messageCursor.getString(1));

                    spamArray.put(spamJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (messageCursor.moveToNext());
        }
        messageCursor.close();
        db.close();

        return spamArray;
    }

    /**
     * Replaces each line feed, then each carriage return, with a backslash followed by n or r, so
     * the text holds no raw line breaks; for example a, CR, LF, b comes out as the six characters
     * a \ r \ n b, and null comes out as an empty string.
     */
    public static String escapeNewlines(String input) {
        if (input == null) return "";
        return input.replace("\n", "\\n")
                    .replace("\r", "\\r");
    }
}
