/*
 * Shows sent-message log rows from the messages_log table, with three counters above the list that
 * come from messages_log_detail. onCreate and onResume each call loadLogs and bind the result to a
 * new MultiTypeListAdapter in mode 2, along with a ListItemClickListener that holds the same list.
 * searchLogs rebuilds the list the same way but adds a receivers substring filter. The public
 * period field is read on every load and search, so whatever it holds at that moment decides the
 * date filter. Each button gets a MessageSendLogClickListener built from this activity and an
 * integer code.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.listeners.CbsSmsDatabaseHelper;
import app.listeners.ActionClickListener2;
import app.listeners.ListItemClickListener;
import app.listeners.MessageSendItem;
import app.listeners.MessageSendLogClickListener;
import app.listeners.MultiTypeListAdapter;
import app.listeners.SearchFilterWatcher;

// ========== 문자 로그 화면 ==========
public class MessageSendLogActivity extends BaseActivity {

    /**
     * Scratch fields that are overwritten for each row read in loadLogs and searchLogs; after a
     * load they hold the last row's values, or the earlier load's values if the result was empty.
     */
    public String receivers, insertDate, messageNo, templateName;

    public FirebaseAnalytics analytics;

    /**
     * Only the exact strings "today" and "month" select a date filter, so the empty default, like
     * any other value, lists every row.
     */
    public String period = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_message_send_log);

        // --- Firebase 초기화 ---
        analytics = FirebaseAnalytics.getInstance(this);

        // --- 로그 목록 ---
        ArrayList<MessageSendItem> aList = loadLogs();

        // --- 필터 버튼 ---
        LinearLayout btnPeriodAll = (LinearLayout) findViewById(2131296725);
        LinearLayout btnPeriodToday = (LinearLayout) findViewById(R.id.linearlayout_msg_period_today);
        LinearLayout btnPeriodMonth = (LinearLayout) findViewById(R.id.linearlayout_msg_period_month);

        // --- 삭제/검색 UI 요소 ---
        ImageView btnBack = (ImageView) findViewById(R.id.imageview_backpress);
        EditText editSearchTel = (EditText) findViewById(R.id.edittext_msg_callback_searchword);
        Button btnSearchTel = (Button) findViewById(R.id.button_msg_callback_search);
        TextView btnClear = (TextView) findViewById(R.id.textview_msg_clear);

            // --- 전화번호 검색 키업 리스너 ---
            editSearchTel.addTextChangedListener(new SearchFilterWatcher(this, editSearchTel, 1));

            // --- 검색 버튼 클릭 처리 ---
            btnSearchTel.setOnClickListener(new ActionClickListener2(this, 7, editSearchTel));

        // --- ListView 설정 ---
        updateCounts();

        final ListView lv = (ListView) findViewById(R.id.list_msg_sent_number);

        // Mode 2 selects the message-log row type for MessageSendItem rows; the detail screen
        // passes 3 for SendNumberItem rows.
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, aList, 2); // 2: 문자로그 타입
        lv.setAdapter(adapter);

        // The click listener gets the same list instance the adapter shows, so a tapped position
        // indexes the row drawn there. onResume and searchLogs pass each new list the same way.
        lv.setOnItemClickListener(new ListItemClickListener(aList, 0));

        // The back image, the text view found by raw id, the three period layouts and the clear
        // text each get a distinct code from 0 to 5 on a listener that shares this activity.
        btnBack.setOnClickListener(new MessageSendLogClickListener(this, 0));
        ((TextView) findViewById(2131297062)).setOnClickListener(new MessageSendLogClickListener(this, 1));

        btnPeriodAll.setOnClickListener(new MessageSendLogClickListener(this, 4));
        btnPeriodToday.setOnClickListener(new MessageSendLogClickListener(this, 2));
        btnPeriodMonth.setOnClickListener(new MessageSendLogClickListener(this, 3));
        btnClear.setOnClickListener(new MessageSendLogClickListener(this, 5));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // --- 화면 조회 기록 ---
        Bundle bundle = BundleHelper.bundleOf(FirebaseAnalytics.Param.SCREEN_NAME,"MessageSendLog",
                FirebaseAnalytics.Param.SCREEN_CLASS,"MessageSendLogActivity");
        // Logged on every resume, so coming back from another screen counts as another screen
        // view.
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // --- 로그 목록 ---
        ArrayList<MessageSendItem> aList = loadLogs();

        // The list is reloaded on each resume so rows written while another screen was on top
        // appear; the adapter and click listener are replaced together so tapped positions stay
        // aligned.
        ListView lv = (ListView) findViewById(R.id.list_msg_sent_number);

        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, aList, 2); // 2: 문자로그 타입
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ListItemClickListener(aList, 0));

        updateCounts();
    }

    /**
     * Fills the three counters with count(*) queries on messages_log_detail: rows whose insdt
     * starts with today's yyyy-MM-dd string, rows that start with this month's yyyy-MM string, and
     * all rows. The counts ignore period. If any step throws, the stack trace is printed and the
     * text views keep their old text.
     */
    public final void updateCounts() {

        TextView tvPeriodToday = (TextView) findViewById(R.id.textview_msg_period_today);
        TextView tvPeriodMonth = (TextView) findViewById(R.id.textview_msg_period_month);
        TextView tvPeriodAll = (TextView) findViewById(R.id.textview_msg_period_all);

        try {
            SQLiteDatabase sqlDb = new CbsSmsDatabaseHelper(MessageSendLogActivity.this).getWritableDatabase();
            Calendar calendar = Calendar.getInstance();
            // The prefix match assumes insdt is text that begins with the date; dateYMD is 10
            // characters and dateYM is 7, so a month match also takes in every day of that month.
            SimpleDateFormat curFormatterYMD = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat curFormatterYM = new SimpleDateFormat("yyyy-MM");
            String dateYMD = curFormatterYMD.format(calendar.getTime());
            String dateYM = curFormatterYM.format(calendar.getTime());

            // 오늘 건수
            Cursor cur = sqlDb.rawQuery("select count(*) from messages_log_detail where insdt like '" + dateYMD + "%'", null);
            // count(*) always returns exactly one row, so the result of moveToNext is not checked.
            cur.moveToNext();
            String smsTodayCount = cur.getString(0);
            cur.close();
            // 이번달 건수
            cur = sqlDb.rawQuery("select count(*) from messages_log_detail where insdt like '" + dateYM + "%'", null);
            cur.moveToNext();
            String smsMonthCount = cur.getString(0);
            cur.close();
            // 전체 건수
            cur = sqlDb.rawQuery("select count(*) from messages_log_detail", null);
            cur.moveToNext();
            String smsAllCount = cur.getString(0);
            cur.close();
            // All three counts are already read into strings, so the database can be closed before
            // the views are updated.
            sqlDb.close();
            tvPeriodToday.setText(smsTodayCount);
            tvPeriodMonth.setText(smsMonthCount);
            tvPeriodAll.setText(smsAllCount);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // 문자 로그 데이터 로드 (최대 100건)
    public final ArrayList<MessageSendItem> loadLogs() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat curFormatterYMD = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat curFormatterYM = new SimpleDateFormat("yyyy-MM");
        String dateYMD = curFormatterYMD.format(calendar.getTime());
        String dateYM = curFormatterYM.format(calendar.getTime());

        ArrayList<MessageSendItem> aList = new ArrayList<MessageSendItem>();
        SQLiteDatabase sqlDb = new CbsSmsDatabaseHelper(this).getWritableDatabase();

        Cursor cur = null;
        if (period.equals("today")) {
            cur = sqlDb.query("messages_log", new String[]{"receivers", "insdt", "name", "no"}, "insdt like ?", new String[]{dateYMD + "%"}, null, null, "insdt desc");
        } else if (period.equals("month")) {
            cur = sqlDb.query("messages_log", new String[]{"receivers", "insdt", "name", "no"}, "insdt like ?", new String[]{dateYM + "%"}, null, null, "insdt desc");
        } else {
            cur = sqlDb.query("messages_log", new String[]{"receivers", "insdt", "name", "no"}, null, null, null, null, "insdt desc");
        }

        if (cur != null) {
            try {
                int cnt = 0;
                while (cur.moveToNext()) {
                    receivers = cur.getString(0);
                    insertDate = cur.getString(1);
                    templateName = cur.getString(2);
                    messageNo = cur.getString(3);
                    // Drops the first five characters, which for a yyyy-MM-dd value are the year
                    // and its dash, so the row shows from the month on; a null or shorter insdt
                    // throws and ends the load.
                    insertDate = insertDate.substring(5);
                    MessageSendItem item = new MessageSendItem(messageNo, receivers, insertDate, templateName);
                    aList.add(item);
                    // Counting after the add caps the list at exactly 100: the 100th add makes cnt
                    // 100 and breaks.
                    if (++cnt >= 100) break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cur.close();
            }
        }
        sqlDb.close();
        return aList;
    }

    // 검색어로 로그 검색 (최대 500건)
    public final void searchLogs(String search_word) {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat curFormatterYMD = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat curFormatterYM = new SimpleDateFormat("yyyy-MM");
        String dateYMD = curFormatterYMD.format(calendar.getTime());
        String dateYM = curFormatterYM.format(calendar.getTime());
        ArrayList<MessageSendItem> aList = new ArrayList<MessageSendItem>();
        SQLiteDatabase sqlDb = new CbsSmsDatabaseHelper(this).getWritableDatabase();
        String query = "";
        String[] args = null;
        if (period.equals("today")) {
            query = "select receivers, insdt, name, no from messages_log where (receivers like ?) and insdt like ? order by insdt desc";
            args = new String[]{"%" + search_word + "%", dateYMD + "%"};
        } else if (period.equals("month")) {
            query = "select receivers, insdt, name, no from messages_log where (receivers like ?) and insdt like ? order by insdt desc";
            args = new String[]{"%" + search_word + "%", dateYM + "%"};
        } else {
            query = "select receivers, insdt, name, no from messages_log where (receivers like ?) order by insdt desc";
            args = new String[]{"%" + search_word + "%"};
        }
        Cursor cur = sqlDb.rawQuery(query, args);
        int cnt = 0;
        while (cur.moveToNext()) {
            receivers = cur.getString(0);
            insertDate = cur.getString(1);
            templateName = cur.getString(2);
            messageNo = cur.getString(3);
            // Same five-character trim as loadLogs, so search rows show the date in the same form.
            insertDate = insertDate.substring(5);
            MessageSendItem person = new MessageSendItem(messageNo, receivers, insertDate, templateName);
            aList.add(person);
            // The cap here is 500 rows, not loadLogs' 100, so a search can show more rows than the
            // unfiltered list.
            if (++cnt >= 500) break;
        }
        ListView lv = (ListView) findViewById(R.id.list_msg_sent_number);
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, aList, 2);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ListItemClickListener(aList, 0));
        adapter.notifyDataSetChanged();
        if (!cur.isClosed()) cur.close();
        if (sqlDb.isOpen()) sqlDb.close();
    }
}
