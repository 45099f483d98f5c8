/*
 * Handles the confirm button of many settings, history and spam dialogs. mode chooses both the
 * action and the type target is cast to, and a mismatched target throws ClassCastException. The
 * actions are: opening the system overlay-permission screen, requesting a runtime permission,
 * backing up or restoring the app's tables, clearing a history table and reloading its list,
 * removing spam numbers, and saving a pop-up close delay. Backup and restore meet at BACKUP_FILE.
 * Mode 5 hands the writing to DispatchTask on a worker thread, while mode 6 reads and restores
 * synchronously inside the click.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseBooleanArray;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import app.dispatch.DispatchTask;
import kr.lorletec.cbsmsglobal.ConfigActivity1;
import kr.lorletec.cbsmsglobal.ConfigActivity5;
import kr.lorletec.cbsmsglobal.ConfigBackupActivity;
import kr.lorletec.cbsmsglobal.ConfigRecoveryActivity;
import kr.lorletec.cbsmsglobal.MessageSendLogActivity;
import kr.lorletec.cbsmsglobal.MessageSendLogDetailActivity;
import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.SpamListActivity;

/**
 * Positive button of the settings dialogs. mode decides the action and the type of target:
 * 0 and 1 ConfigSwitchListener2, 2 ConfigActivity1, 3 ConfigSwitchListener, 4 ConfigToggleListener,
 * 5 ConfigBackupClickListener, 6 RecoveryDialogClickListener, 7 MessageSendLogActivity and
 * 8 MessageSendLogDetailActivity (clear the history), 11 SpamListActivity,
 * 12 and 13 ConfigActivity5 (close time of the start and end pop-ups, which = row picked).
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    /** The backup file in the app's own files directory; DispatchTask writes it, mode 6 reads it. */
    public static final String BACKUP_FILE = "cbsms_backup.json";
    /** The close delays (seconds) the call pop-ups can be given. */
    public static final String[] CLOSE_SECONDS = {"3", "5", "10", "15", "20", "30"};

    /**
     * Selects the branch in onClick. A value with no case, such as 9 or 10, makes the click do
     * nothing.
     */
    public final int mode;
    /**
     * Its runtime type must match mode, for example a SpamListActivity for 11 and a
     * ConfigActivity5 for 12 and 13.
     */
    public final Object target;

    public ActionClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // 자동 발송 끄기: [다른 앱 위에 표시] 설정 화면
                openOverlaySettings(((ConfigSwitchListener2) target).activity);
                break;
            }
            case 1: {
                // 알림 권한 요청
                ((ConfigSwitchListener2) target).activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
                break;
            }
            case 2: {
                openOverlaySettings((ConfigActivity1) target);
                break;
            }
            case 3: {
                openOverlaySettings(((ConfigSwitchListener) target).activity);
                break;
            }
            case 4: {
                // 연락처 권한 요청 (전화 수신 시작창에 이름 표시)
                ((ConfigToggleListener) target).activity.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 0);
                break;
            }
            case 5: {
                // 백업(DispatchTask kind 0)은 작업 스레드에서 실행하고, 결과는 ConfigBackupToastRunnable 이 알린다
                ConfigBackupActivity activity = ((ConfigBackupClickListener) target).activity;
                new Thread(new DispatchTask(activity, null, 0, false)).start();
                break;
            }
            case 6: {
                ConfigRecoveryActivity activity = ((RecoveryDialogClickListener) target).activity;
                // getFilesDir is the directory that openFileOutput writes into, so this resolves
                // the exact file DispatchTask kind 0 produced.
                File file = new File(activity.getFilesDir(), BACKUP_FILE);
                // Checking first gives a specific message. Without it, restore would fail on the
                // missing file and show the generic failure toast.
                if (!file.exists()) {
                    Toast.makeText(activity, "복원할 백업 파일이 없습니다.", Toast.LENGTH_LONG).show();
                    break;
                }
                // Runs on the UI thread inside the click, so the whole file is read and written
                // before either toast appears.
                if (restore(activity, file)) {
                    Toast.makeText(activity, "복원되었습니다.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "복원에 실패했습니다.", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 7: {
                // 발송 이력 비우기
                MessageSendLogActivity activity = (MessageSendLogActivity) target;
                SQLiteDatabase db = new CbsSmsDatabaseHelper(activity).getWritableDatabase();
                // Deletes every row, since there is no WHERE clause, before the table is read
                // again for the list.
                db.execSQL("delete from messages_log");
                db.close();
                ListView listView = activity.findViewById(R.id.list_msg_sent_number);
                // A new adapter over freshly loaded rows replaces the old one, which still held
                // the deleted entries. Mode 8 does the same for the detail table.
                listView.setAdapter(new MultiTypeListAdapter(activity, activity.loadLogs(), 2));
                activity.updateCounts();
                break;
            }
            case 8: {
                // 상세 이력 비우기
                MessageSendLogDetailActivity activity = (MessageSendLogDetailActivity) target;
                SQLiteDatabase db = new CbsSmsDatabaseHelper(activity).getWritableDatabase();
                db.execSQL("delete from messages_log_detail");
                db.close();
                ListView listView = activity.findViewById(R.id.list_sent_number);
                listView.setAdapter(new MultiTypeListAdapter(activity, activity.loadLogs(), 3));
                activity.updateCounts();
                break;
            }
            case 11: {
                // 선택한 스팸번호 삭제 (차단 해제)
                SpamListActivity activity = (SpamListActivity) target;
                // Checked positions are matched to activity.numbers by index, so the list rows and
                // that list must be in the same order.
                SparseBooleanArray checked = activity.listView.getCheckedItemPositions();
                // Numbers are gathered before any delete, so the positions are read while they
                // still describe the rows on screen.
                ArrayList<String> selected = new ArrayList<>();
                for (int i = 0; i < activity.numbers.size(); i++) {
                    // SparseBooleanArray.get returns false for positions never set, so unchecked
                    // rows are skipped either way.
                    if (checked.get(i)) {
                        selected.add(activity.numbers.get(i));
                    }
                }
                SQLiteDatabase db = new CbsSmsDatabaseHelper(activity).getWritableDatabase();
                // For each number, three statements run: it leaves both spam tables, and any
                // callback row with the same hp is set back to 'y' so the callback message goes to
                // it again.
                for (String number : selected) {
                    db.execSQL("delete from my_spam where spam_number=?", new Object[]{number});
                    db.execSQL("delete from singo_spam where spam_number=?", new Object[]{number});
                    db.execSQL("update callback set send_yn='y' where hp = ?", new Object[]{number});
                }
                if (db.isOpen()) {
                    db.close();
                }
                // Checks are cleared before the reload, so old positions don't stay set on rows
                // that now hold different numbers.
                activity.listView.clearChoices();
                ((CheckBox) activity.findViewById(R.id.chk_all)).setChecked(false);
                // Reloads with the current search text, so the list keeps its filter after the
                // deletion.
                activity.searchFilter(((EditText) activity.findViewById(R.id.spam_keyword)).getText().toString().trim());
                // The count is of checked numbers, not of rows deleted. For example, two checked
                // rows toast "2개의 번호를 삭제하였습니다." whatever the tables held.
                Toast.makeText(activity, selected.size() + "개의 번호를 삭제하였습니다.", Toast.LENGTH_SHORT).show();
                break;
            }
            case 12:
            case 13: {
                // 전화 시작창 / 종료창 닫힘 시간(초)
                ConfigActivity5 activity = (ConfigActivity5) target;
                // which is the row picked and indexes CLOSE_SECONDS directly, so the dialog's rows
                // must be in the same order. For example, row 2 stores "10" and labels the button
                // "10초".
                String seconds = CLOSE_SECONDS[which];
                // This is the same preferences file the token and holiday settings use. Both keys
                // hold the seconds as text.
                SharedPreferences.Editor editor = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                if (mode == 12) {
                    editor.putString("config_startwindow_close_time", seconds);
                    ((Button) activity.findViewById(R.id.config_startwindow_close)).setText("시작창 닫힘 시간: " + seconds + "초");
                } else {
                    editor.putString("config_endwindow_close_time", seconds);
                    ((Button) activity.findViewById(R.id.config_endwindow_close)).setText("종료창 닫힘 시간: " + seconds + "초");
                }
                // apply writes in the background, and the button text is already updated, so the
                // screen does not wait for the write.
                editor.apply();
                break;
            }
        }
    }

    private static void openOverlaySettings(Activity activity) {
        // The package: URI opens the overlay setting for this app directly, instead of the list of
        // all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Replaces the six tables with the backup file's rows: each table is emptied, then its rows are
     * inserted. The escaped line breaks of content are turned back into real ones.
     */
    private static boolean restore(Context context, File file) {
        SQLiteDatabase db = null;
        try {
            FileInputStream in = new FileInputStream(file);
            // The whole file is collected in memory first, because JSONObject parses from one
            // complete string.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            // A malformed file throws here, before the database is opened, so the tables are left
            // untouched.
            JSONObject backup = new JSONObject(out.toString("UTF-8"));

            db = new CbsSmsDatabaseHelper(context).getWritableDatabase();
            // The deletes and all the inserts share one transaction. If any later step throws,
            // endTransaction runs without setTransactionSuccessful and rolls everything back, the
            // deletes included, so a failed restore keeps the old data.
            db.beginTransaction();
            try {
                for (String table : new String[]{"callback", "callback_log", "messages", "messages_log", "messages_log_detail", "my_spam"}) {
                    // Tables are emptied first so rows absent from the backup do not survive.
                    // singo_spam is not in this list and keeps its rows.
                    db.delete(table, null, null);
                }
                // getJSONArray throws if a table's key is missing from the file. That fails the
                // whole restore through the rollback.
                JSONArray rows = backup.getJSONArray("callback");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject o = rows.getJSONObject(i);
                    // If the file holds two rows that clash on a unique key, insert or replace
                    // lets the later one win instead of aborting the restore.
                    db.execSQL("insert or replace into callback (hp, name, send_yn, send_date) values (?,?,?,?)",
                            new Object[]{value(o, "hp"), value(o, "name"), value(o, "send_yn"), value(o, "send_date")});
                }
                rows = backup.getJSONArray("callback_log");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject o = rows.getJSONObject(i);
                    // This is a plain insert, so a row that breaks a table constraint throws and
                    // rolls the whole restore back.
                    db.execSQL("insert into callback_log (hp, send_date, send_dt, gubun) values (?,?,?,?)",
                            new Object[]{value(o, "hp"), value(o, "send_date"), value(o, "send_dt"), value(o, "gubun")});
                }
                rows = backup.getJSONArray("messages");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject o = rows.getJSONObject(i);
                    // Only content is unescaped. The other text columns go in exactly as stored in
                    // the file.
                    db.execSQL("insert or replace into messages (`no`, name, title, content, image1, image2, image3, insdt, use_fg) values (?,?,?,?,?,?,?,?,?)",
                            new Object[]{value(o, "no"), value(o, "name"), value(o, "title"), unescape(value(o, "content")),
                                    value(o, "image1"), value(o, "image2"), value(o, "image3"), value(o, "insdt"), value(o, "use_fg")});
                }
                String[] logTables = {"messages_log", "messages_log_detail"};
                for (String table : logTables) {
                    rows = backup.getJSONArray(table);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject o = rows.getJSONObject(i);
                        // The table name is concatenated because SQLite cannot bind identifiers.
                        // It only ever comes from logTables.
                        db.execSQL("insert or replace into " + table + " (`no`, name, title, content, image1, image2, image3, insdt, receivers) values (?,?,?,?,?,?,?,?,?)",
                                new Object[]{value(o, "no"), value(o, "name"), value(o, "title"), unescape(value(o, "content")),
                                        value(o, "image1"), value(o, "image2"), value(o, "image3"), value(o, "insdt"), value(o, "receivers")});
                    }
                }
                rows = backup.getJSONArray("my_spam");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject o = rows.getJSONObject(i);
                    db.execSQL("insert or replace into my_spam (spam_number, spam_date) values (?,?)",
                            new Object[]{value(o, "spam_number"), value(o, "spam_date")});
                }
                // Success is marked only after every table is written. Reaching endTransaction
                // without this mark discards the changes.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Returns true only once the transaction has committed. Any exception above lands in
            // the catch and returns false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // db is still null if the file failed to read or parse. Otherwise it is closed here on
            // both success and failure.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /** The backup leaves out null columns, so a missing key is restored as null. */
    private static String value(JSONObject o, String key) {
        // isNull is true for a missing key and for a JSON null; otherwise optString gives the
        // value as text. For example, with {"hp":"0101234"}, hp gives "0101234" and name gives
        // null.
        return o.isNull(key) ? null : o.optString(key);
    }

    /** Undoes ConfigBackupActivity.escapeNewlines. */
    private static String unescape(String s) {
        // Turns the two-character sequences backslash-n and backslash-r into real line breaks, so
        // stored a\nb becomes a, a newline, then b. null passes through unchanged.
        return s == null ? null : s.replace("\\n", "\n").replace("\\r", "\r");
    }
}
