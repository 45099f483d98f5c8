/*
 * Shows the send log stored in callback_log, newest first and capped at 100 rows. The gubun extra
 * limits it to today, this month or all entries. loadLogs builds the list on create and again on
 * every resume, and searchLogs rebuilds it for a phone-number substring. Each time, the adapter,
 * the list action button and the row-tap listener are all bound to the same new list, so they act
 * on the rows currently shown. The fields phone, sendDate, gubun and fullDate are overwritten for
 * each row.
 */
package kr.lorletec.cbsmsglobal;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.listeners.ListItemClickListener;
import app.listeners.CbsSmsDatabaseHelper;
import app.listeners.SendLogClickListener;
import app.listeners.SendLogItem;
import app.listeners.ActionClickListener2;
import app.listeners.MultiTypeListAdapter;
import app.listeners.SearchFilterWatcher;

public class SendLogActivity extends BaseActivity {
    /**
     * Scratch values shared by both queries; after a load they hold the last row read.
     */
    public String fullDate;
    public String sendDate;
    public String phone;
    public String gubun;
    /**
     * Set from the gubun extra: "today" and "month" select a date filter, and any other value
     * shows all entries.
     */
    public String filter = "";
    public static final int defaultValue = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        beforeCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_log);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // filter must be set before loadLogs below, which reads it to pick the query.
        filter = extras.getString("gubun");

        // 초기 목록 조회
        ArrayList<SendLogItem> logItems = loadLogs();

        // 요소 생성
        EditText searchKeyword = (EditText)findViewById(R.id.keyword);
        Button searchButton = (Button)findViewById(R.id.btn_search);
        ImageView returnButton = (ImageView)findViewById(R.id.btn_send_log_return);
        TextView refreshButton = (TextView)findViewById(R.id.btn_send_log_refresh);
        Button listActionButton = (Button)findViewById(2131296412);
        ListView logListView = (ListView)findViewById(R.id.phone_list);

        //목록에 목록 출력
        MultiTypeListAdapter sendLogListAdapter = new MultiTypeListAdapter(this, logItems, 4);
        logListView.setAdapter(sendLogListAdapter);

        // 닫기 버튼 이벤트 처리
        returnButton.setOnClickListener(new SendLogClickListener(this,defaultValue));
        // 조회 버튼 이벤트 처리
        searchKeyword.addTextChangedListener(new SearchFilterWatcher(this, searchKeyword, 3));
        searchButton.setOnClickListener(new ActionClickListener2(this, 12, searchKeyword));

        // 조회된 목록을 사용하는 버튼 이벤트 처리
        listActionButton.setOnClickListener(new ActionClickListener2(this, 13, logItems));
        //새로고침 버튼 이벤트 처리
        refreshButton.setOnClickListener(new SendLogClickListener(this,1));

        // 각 리스트에 대한 이벤트 처리를 정의한다.
        logListView.setOnItemClickListener(new ListItemClickListener(logItems, 2));
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so the first opening queries the log twice;
        // reloading here picks up entries written while the screen was in the background.
        super.onResume();
        // 초기 목록 조회
        ArrayList<SendLogItem> logItems = loadLogs();
        // 목록에 출력
        ListView smsListView = (ListView)findViewById(R.id.phone_list);
        // The fresh unfiltered list replaces any search result, even if the keyword field still
        // holds text.
        MultiTypeListAdapter sendLogListAdapter = new MultiTypeListAdapter(this, logItems, 4);
        smsListView.setAdapter(sendLogListAdapter);
        // The export button and the row taps take the new list, as in onCreate.
        findViewById(2131296412).setOnClickListener(new ActionClickListener2(this, 13, logItems));
        smsListView.setOnItemClickListener(new ListItemClickListener(logItems, 2));
    }

    /**
     * Builds today's day and month prefixes from the device clock and returns at most 100
     * SendLogItem rows for the current filter.
     */
    public ArrayList<SendLogItem> loadLogs() {
        //오늘 날짜를 구한다.
        String patternDay = "yyyy-MM-dd";
        String patternMonth = "yyyy-MM";
        Calendar mCal = Calendar.getInstance();
        SimpleDateFormat dateFormatDay = new SimpleDateFormat(patternDay);
        SimpleDateFormat dateFormatMonth = new SimpleDateFormat(patternMonth);
        // Both values become LIKE prefixes with a trailing %, so a send_dt that begins with
        // today's yyyy-MM-dd matches the today filter, and any day of this yyyy-MM matches the
        // month filter.
        String tDayValue = dateFormatDay.format(mCal.getTime());
        String tMonthValue = dateFormatMonth.format(mCal.getTime());
        ArrayList<SendLogItem> items = new ArrayList<SendLogItem>();

        SQLiteOpenHelper dbHelper = new CbsSmsDatabaseHelper(this);
        //데이터 베이스 열기
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        // Each branch reads the same three columns in the same order, so the getString indexes in
        // the loop are valid for all of them.
        if (filter.equals("today")) { //오늘
            //오늘 발송 로그 구하기
            cursor = db.query("callback_log", new String[]{"hp", "send_dt", "gubun"},
                    "send_dt like ?", new String[]{tDayValue + "%"}, null, null, "send_dt desc");
        } else if(filter.equals("month")) {  //이달
            //이달 발송 로그 구하기
            cursor = db.query("callback_log", new String[]{"hp", "send_dt", "gubun"},
                    "send_dt like ?", new String[]{tMonthValue + "%"}, null, null, "send_dt desc");
        } else {
            //발송 로그 전체 구하기
            cursor = db.query("callback_log", new String[]{"hp", "send_dt", "gubun"},
                    null, null, null, null, "send_dt desc");
        }
        //데이터 유무에 따른 처리가 필요
        if (cursor != null) {
            try {
                // After the row with i=99 is added, i+1 is 100, the test fails and the loop stops,
                // so at most 100 rows come back; fewer rows end the loop through moveToNext.
                for (int i = 0; cursor.moveToNext(); i++) {
                    //모든 항목에 데이터 있다.
                    phone = cursor.getString(0);
                    sendDate = cursor.getString(1);
                    gubun = cursor.getString(2);
                    fullDate = sendDate;

                    // send_dt 앞의 연도 부분(yyyy-)을 잘라낸다
                    sendDate = fullDate.substring(5);
                    SendLogItem row = new SendLogItem(phone, sendDate, gubun, fullDate);
                    items.add(row);

                    //최대값 100개 확인을 위한 코드 수행
                    if(!(i + 1 < 100)) {
                        break; //최대 100개만 가져온다.
                    }
                }

            } catch (Exception e) {
                // A failure while reading ends the loop, the rows already added are still
                // returned, and finally closes the cursor.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        db.close();
        return items;
    }

    //검색 로그 조회한다.
    public void searchLogs(String keyword) {
        //오늘 날짜를 구한다.
        String patternDay = "yyyy-MM-dd";
        String patternMonth = "yyyy-MM";
        Calendar mCal = Calendar.getInstance();
        SimpleDateFormat dateFormatDay = new SimpleDateFormat(patternDay);
        SimpleDateFormat dateFormatMonth = new SimpleDateFormat(patternMonth);
        String tDayValue = dateFormatDay.format(mCal.getTime());
        String tMonthValue = dateFormatMonth.format(mCal.getTime());
        ArrayList<SendLogItem> items = new ArrayList<SendLogItem>();

        SQLiteOpenHelper dbHelper = new CbsSmsDatabaseHelper(this);
        //데이터 베이스 열기
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        String query = "";
        String[] queryArgs = null;
        // Same three date choices as loadLogs, plus a phone filter: the keyword is bound as a
        // parameter and wrapped in %, so it matches anywhere in hp; an empty keyword gives "%%",
        // which matches every non-null hp.
        if (filter.equals("today")) { //오늘
            //오늘 발송 로그 검색
            query = "select hp, send_dt, gubun from callback_log where (hp like ?) and send_dt like ? order by send_dt desc";
            queryArgs = new String[]{"%" + keyword + "%", tDayValue + "%"};
        } else if(filter.equals("month")) {  //이달
            //이달 발송 로그 검색
            query = "select hp, send_dt, gubun from callback_log where (hp like ?) and send_dt like ? order by send_dt desc";
            queryArgs = new String[]{"%" + keyword + "%", tMonthValue + "%"};
        } else {
            //발송 로그 전체 검색
            query = "select hp, send_dt, gubun from callback_log where (hp like ?) order by send_dt desc";
            queryArgs = new String[]{"%" + keyword + "%"};
        }
        cursor = db.rawQuery(query, queryArgs);
        // Same 100-row cap and year trimming as loadLogs.
        for (int i = 0; cursor.moveToNext(); i++) {
            //모든 항목에 데이터 있다.
            phone = cursor.getString(0);
            sendDate = cursor.getString(1);
            gubun = cursor.getString(2);
            fullDate = sendDate;

            sendDate = fullDate.substring(5);
            SendLogItem row = new SendLogItem(phone, sendDate, gubun, fullDate);
            items.add(row);
            if(!(i + 1 < 100)) {
                break; //조회결과가 100개부터는 출력하지 않는다.
            }
        }
        cursor.close();
        db.close();

        //목록에 출력
        ListView logListView = (ListView)findViewById(R.id.phone_list);
        BaseAdapter sendLogListAdapter = new MultiTypeListAdapter(this,items,4);
        logListView.setAdapter(sendLogListAdapter);
        // Rebinds the list action button and the row taps to the search result, so both act on
        // what the list now shows.
        findViewById(2131296412).setOnClickListener(new ActionClickListener2(this, 13, items));
        logListView.setOnItemClickListener(new ListItemClickListener(items, 2));
        sendLogListAdapter.notifyDataSetChanged();
    }
}
