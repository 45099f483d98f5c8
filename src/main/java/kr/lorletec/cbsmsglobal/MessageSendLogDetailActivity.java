/*
 * Shows rows from messages_log_detail (receivers, insdt and name) as SendNumberItem entries, with
 * counters from the same table. onCreate and onResume each call loadLogs and bind the result to a
 * new MultiTypeListAdapter in mode 3, along with a ListItemClickListener in mode 1 that holds the
 * same list. searchLogs narrows the rows by a receivers substring. The public period field is read
 * on every load and search to pick today, this month or all rows. The buttons get
 * MessageSendLogDetailClickListener instances with codes 0 to 4.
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

import app.listeners.ActionClickListener2;
import app.listeners.CbsSmsDatabaseHelper;
import app.listeners.ListItemClickListener;
import app.listeners.MessageSendLogDetailClickListener;
import app.listeners.MultiTypeListAdapter;
import app.listeners.SearchFilterWatcher;
import app.listeners.SendNumberItem;

public class MessageSendLogDetailActivity extends BaseActivity {

    /**
     * Scratch fields overwritten for each row read; after a load they hold the last row's values,
     * or the earlier load's values if no row came back.
     */
    public String receivers, insertDate, templateName;

    public FirebaseAnalytics analytics;

    /**
     * Only "today" and "month" add a date filter; the empty default lists every row.
     */
    public String period = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.activity_message_send_log_detail);

        // --- Firebase 초기화 ---
        analytics = FirebaseAnalytics.getInstance(this);

        // --- 발신번호 목록 ---
        ArrayList<SendNumberItem> numbersList = loadLogs();

        // --- 필터 버튼 ---
        LinearLayout btnPeriodAll = (LinearLayout) findViewById(2131296721);
        LinearLayout btnPeriodToday = (LinearLayout) findViewById(R.id.linearlayout_sent_period_today);
        LinearLayout btnPeriodMonth = (LinearLayout) findViewById(R.id.linearlayout_sent_period_month);

        // --- 삭제/검색 UI 요소 ---
        ImageView btnBack = (ImageView) findViewById(2131296690);
        EditText editSearchTel = (EditText) findViewById(R.id.edittext_sent_callback_searchword);
        Button btnSearchTel = (Button) findViewById(R.id.button_sent_callback_search);
        TextView btnClear = (TextView) findViewById(R.id.textview_sent_clear);

        // --- 전화번호 검색 키업 리스너 ---
        editSearchTel.addTextChangedListener(new SearchFilterWatcher(this, editSearchTel, 2));

        // --- 검색 버튼 클릭 처리 ---
        btnSearchTel.setOnClickListener(new ActionClickListener2(this, 9, editSearchTel));

        // --- ListView 설정 ---
        updateCounts();

        final ListView lv = (ListView) findViewById(R.id.list_sent_number);

        // Mode 3 is the adapter's row type for SendNumberItem rows, while the log screen uses 2.
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, numbersList, 3); // 3: 발신목록 타입
        lv.setAdapter(adapter);

        // Mode 1 and the adapter share this list instance, so a tapped position maps to the row
        // drawn there. onResume and searchLogs pass each new list the same way.
        lv.setOnItemClickListener(new ListItemClickListener(numbersList, 1));

        // The back image, the three period layouts and the clear text each get a distinct code
        // from 0 to 4 on a listener bound to this activity.
        btnBack.setOnClickListener(new MessageSendLogDetailClickListener(this, 0));

        btnPeriodAll.setOnClickListener(new MessageSendLogDetailClickListener(this, 3));
        btnPeriodToday.setOnClickListener(new MessageSendLogDetailClickListener(this, 1));
        btnPeriodMonth.setOnClickListener(new MessageSendLogDetailClickListener(this, 2));
        btnClear.setOnClickListener(new MessageSendLogDetailClickListener(this, 4));
    }

    @Override
    public final void onResume() {

        super.onResume();

        // --- 화면 조회 기록 ---
        Bundle bundle = BundleHelper.bundleOf(FirebaseAnalytics.Param.SCREEN_NAME,"MessageSendLog",
                FirebaseAnalytics.Param.SCREEN_CLASS,"MessageSendLogActivity");
        // The bundle carries the same screen name and class strings that MessageSendLogActivity
        // sends, so both screens are recorded under one name.
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // --- 발신번호 목록 ---
        ArrayList<SendNumberItem> numbersList = loadLogs();

        // The list is reloaded on every resume; the adapter and click listener are replaced
        // together so positions keep matching rows.
        ListView lv = (ListView) findViewById(R.id.list_sent_number);
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, numbersList, 3); // 3: 발신목록 타입
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ListItemClickListener(numbersList, 1));

        updateCounts();
    }

    /**
     * Counts rows in messages_log_detail whose insdt starts with today's yyyy-MM-dd string, rows
     * that start with this month's yyyy-MM string, and all rows, and writes them to the three
     * counters. The counts do not follow period. On any exception the stack trace is printed and
     * the views keep their previous text.
     */
    public final void updateCounts() {

        TextView tvPeriodToday = (TextView) findViewById(R.id.textview_sent_period_today);
        TextView tvPeriodMonth = (TextView) findViewById(R.id.textview_sent_period_month);
        TextView tvPeriodAll = (TextView) findViewById(R.id.textview_sent_period_all);

        try {
            SQLiteDatabase sqlDb = new CbsSmsDatabaseHelper(MessageSendLogDetailActivity.this).getWritableDatabase();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat curFormatterYMD = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat curFormatterYM = new SimpleDateFormat("yyyy-MM");
            String dateYMD = curFormatterYMD.format(calendar.getTime());
            String dateYM = curFormatterYM.format(calendar.getTime());

            // 오늘 건수
            Cursor cur = sqlDb.rawQuery("select count(*) from messages_log_detail where insdt like '" + dateYMD + "%'", null);
            // A count(*) query always yields one row, so moveToNext needs no check.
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
            // The counts are already held as strings, so closing first does not affect the setText
            // calls.
            sqlDb.close();
            tvPeriodToday.setText(smsTodayCount);
            tvPeriodMonth.setText(smsMonthCount);
            tvPeriodAll.setText(smsAllCount);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // 발신번호 로그 데이터 로드 (최대 500건)
    public final ArrayList<SendNumberItem> loadLogs() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat curFormatterYMD = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat curFormatterYM = new SimpleDateFormat("yyyy-MM");
        String dateYMD = curFormatterYMD.format(calendar.getTime());
        String dateYM = curFormatterYM.format(calendar.getTime());

        ArrayList<SendNumberItem> aList = new ArrayList<SendNumberItem>();
        SQLiteDatabase sqlDb = new CbsSmsDatabaseHelper(this).getWritableDatabase();

        Cursor cur = null;
        if (period.equals("today")) {
            cur = sqlDb.query("messages_log_detail", new String[]{"receivers", "insdt", "name"}, "insdt like ?", new String[]{dateYMD + "%"}, null, null, "insdt desc");
        } else if (period.equals("month")) {
            cur = sqlDb.query("messages_log_detail", new String[]{"receivers", "insdt", "name"}, "insdt like ?", new String[]{dateYM + "%"}, null, null, "insdt desc");
        } else {
            cur = sqlDb.query("messages_log_detail", new String[]{"receivers", "insdt", "name"}, null, null, null, null, "insdt desc");
        }

        if (cur != null) {
            try {
                int cnt = 0;
                while (cur.moveToNext()) {
                    receivers = cur.getString(0);
                    insertDate = cur.getString(1);
                    templateName = cur.getString(2);
                    // Removes the first five characters, the year and its dash for a yyyy-MM-dd
                    // value, so the list shows the date from the month on; a null or shorter value
                    // throws and ends the load early.
                    insertDate = insertDate.substring(5);
                    SendNumberItem item = new SendNumberItem(receivers, insertDate, templateName);
                    aList.add(item);
                    // The check follows the add, so the list stops at exactly 500 rows.
                    if (++cnt >= 500) break;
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
        ArrayList<SendNumberItem> aList = new ArrayList<SendNumberItem>();
        SQLiteDatabase sqlDb = new CbsSmsDatabaseHelper(this).getWritableDatabase();
        String query = "";
        String[] args = null;
        if (period.equals("today")) {
            query = "select receivers, insdt, name from messages_log_detail where (receivers like ?) and insdt like ? order by insdt desc";
            args = new String[]{"%" + search_word + "%", dateYMD + "%"};
        } else if (period.equals("month")) {
            query = "select receivers, insdt, name from messages_log_detail where (receivers like ?) and insdt like ? order by insdt desc";
            args = new String[]{"%" + search_word + "%", dateYM + "%"};
        } else {
            query = "select receivers, insdt, name from messages_log_detail where (receivers like ?) order by insdt desc";
            args = new String[]{"%" + search_word + "%"};
        }
        Cursor cur = sqlDb.rawQuery(query, args);
        int cnt = 0;
        while (cur.moveToNext()) {
            receivers = cur.getString(0);
            insertDate = cur.getString(1);
            templateName = cur.getString(2);
            insertDate = insertDate.substring(5);
            SendNumberItem person = new SendNumberItem(receivers, insertDate, templateName);
            aList.add(person);
            if (++cnt >= 500) break;
        }
        ListView lv = (ListView) findViewById(R.id.list_sent_number);
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, aList, 3);
        lv.setAdapter(adapter);
        // Mode 1 matches the listener created in onCreate and onResume, so a tapped search result
        // is handled like a tapped row from the full list.
        lv.setOnItemClickListener(new ListItemClickListener(aList, 1));
        adapter.notifyDataSetChanged();
        if (!cur.isClosed()) cur.close();
        if (sqlDb.isOpen()) sqlDb.close();
    }
}
