package kr.lorletec.cbsmsglobal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.listeners.CbsSmsDatabaseHelper;
import app.listeners.SpamListClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.SearchFilterWatcher;

import listeners.CheckedChangeListener;

/**
 * Lists numbers from my_spam, newest spam_date first, with multi-select for deletion, a live
 * substring filter and a button to add a number.
 */
public class SpamListActivity extends BaseActivity {
    public String number; // 스팸 번호
    public String date; // 스팸 등록일자
    public String display; // listview에서 보여질 문자열
    public static final int defaultValue = 0;
    public ArrayAdapter adapter;

    /**
     * displayItems is the adapter's backing list, so searchFilter must change it in place;
     * assigning a new list would leave the adapter showing stale rows.
     */
    public ArrayList<String> numbers;
    public ArrayList<String> dates;
    public ArrayList<String> displayItems;

    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        beforeCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spam_list);

        // 화면 전환 애니메이션 없음
        overridePendingTransition(0,0);

        //요소 가져오기
        Button btn_del = (Button)findViewById(R.id.btn_delete_spam);
        CheckBox chk_all = (CheckBox)findViewById(R.id.chk_all);
        EditText search_keyword = (EditText)findViewById(R.id.spam_keyword);
        Button btn_add = (Button)findViewById(R.id.btn_add_spam);
        ImageView returnImage = (ImageView)findViewById(R.id.btn_spam_return);


        //스팸 목록 읽어오기
        //spam 테이블에서 읽어온다
        SQLiteOpenHelper dbHelper = new CbsSmsDatabaseHelper(this);
        //데이터 베이스 열기
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //스팸 번호 전체 데이터 구하기
        Cursor cursor = db.query("my_spam", new String[]{"spam_number", "spam_date"},
                null, null, null, null, "spam_date desc");

        numbers = new ArrayList<>(); // 스팸 번호
        dates = new ArrayList<>(); // 스팸 등록일자
        displayItems = new ArrayList<>(); // listview에서 보여질 문자열

        while (cursor.moveToNext()) {
            number = cursor.getString(0);
            date = cursor.getString(1);
            // An 8-character date is treated as yyyyMMdd and shown with dashes, so 12345678
            // appears as 1234-56-78. Any other length is shown unchanged.
            if (date.length() == 8) {
                display = number + " (" + date.substring(0,4) + "-" + date.substring(4,6) + "-" + date.substring(6) + ")";
            } else {
                display = number + " (" + date + ")";
            }

            numbers.add(number);
            dates.add(date);
            displayItems.add(display);
        }
        cursor.close();
        db.close();

        adapter = new ArrayAdapter<>(this, R.layout.row_list_simple, displayItems);

        //목록객체 생성한다
        listView = (ListView) findViewById(R.id.spam_list);
        //목록에 선택방식 설정한다
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        //목록에 임시 배열 데이터를 설정한다
        listView.setAdapter(adapter);

        // 이벤트 처리---------------------------------------------------------------------------------------------------
        // 닫기 버튼 처리
        returnImage.setOnClickListener(new SpamListClickListener(this,defaultValue));
        // 전체 선택 클릭 이벤트 처리
        chk_all.setOnCheckedChangeListener(new CheckedChangeListener(this,7));
        // 선택 항목 삭제 처리
        btn_del.setOnClickListener(new SpamListClickListener(this,1));
        //검색 기능 처리
        search_keyword.addTextChangedListener(new SearchFilterWatcher(this, search_keyword, 4));
        // 스팸번호 등록 처리
        btn_add.setOnClickListener(new ActionClickListener2(this, 15, search_keyword));
    }

    public void searchFilter(String inputString) {
        numbers.clear();
        displayItems.clear();

        //데이터 유무에 따른 처리가 필요
        //목록에 출력
        SQLiteOpenHelper dbHelper = new CbsSmsDatabaseHelper(this);
        //데이터 베이스 열기
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String query = "select spam_number, spam_date from my_spam where (spam_number like ?) order by spam_date desc ";
        Cursor cursor = null;
        // The input is bound, wrapped in %, so it matches anywhere in spam_number, and an empty
        // string returns every row.
        cursor = db.rawQuery(query, new String[]{"%" + inputString + "%"});
        while (cursor.moveToNext()) {
            number = cursor.getString(0);
            date = cursor.getString(1);
            if (date.length() == 8) {
                display = number + " (" + date.substring(0,4) + "-" + date.substring(4,6) + "-" + date.substring(6) + ")";
            } else {
                display = number + " (" + date + ")";
            }

            numbers.add(number);
            displayItems.add(display);
        }
        cursor.close();
        db.close();
        // This works because the adapter wraps displayItems directly, and that list was cleared
        // and refilled above.
        adapter.notifyDataSetChanged();
    }

    /**
     * 스팸번호 등록: adds the typed number to my_spam (once) with today's date as yyyyMMdd, stops
     * callbacks to it, then clears the search field and lists every number again. Only digits, +, #
     * and * are kept, the form the screening service compares.
     */
    public void searchSpam(String inputString) {
        String spamNumber = inputString.replaceAll("[^0-9+#*]", "");
        if (spamNumber.isEmpty()) {
            Toast.makeText(this, R.string.toast_spam_msg_002, Toast.LENGTH_SHORT).show();
            return;
        }
        String today = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());

        SQLiteDatabase db = new CbsSmsDatabaseHelper(this).getWritableDatabase();
        db.execSQL("insert into my_spam (spam_number, spam_date) SELECT ?,? WHERE NOT EXISTS(SELECT 1 FROM my_spam WHERE spam_number = ?)", new Object[]{spamNumber, today, spamNumber});
        db.execSQL("update callback set send_yn='n' where hp = ?", new Object[]{spamNumber});
        if (db.isOpen()) {
            db.close();
        }
        Toast.makeText(this, spamNumber + " 번호를 차단하였습니다.", Toast.LENGTH_SHORT).show();

        ((EditText) findViewById(R.id.spam_keyword)).setText("");
        searchFilter("");
    }

    @Override
    public void finish() {
        // Calling overridePendingTransition after finish suppresses the exit animation, matching
        // the no-animation entry in onCreate.
        super.finish();    //화면 종료한다
        // 화면 전환 애니메이션 없음
        overridePendingTransition(0,0);
    }
}
