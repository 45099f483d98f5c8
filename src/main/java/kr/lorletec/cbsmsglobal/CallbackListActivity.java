/*
 * Manages the callback table: it loads every row into four parallel lists of labels, numbers,
 * names and send statuses, shows the labels in a multiple-choice list, and wires the back, delete,
 * callback, exclude, add, search and checkbox controls to listeners that receive this activity.
 * Entries returned from another screen with request code 1 are added through insertCallback, which
 * then refills the lists via reloadList using the current search text.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import ui.SelectionAdapter;
import base.BaseActivity;

import java.util.ArrayList;

import app.listeners.CbsSmsDatabaseHelper;
import app.listeners.ActionClickListener2;
import app.listeners.CallbackListButtonListener;
import app.listeners.SearchFilterWatcher;
import listeners.CheckedChangeListener;

public class CallbackListActivity extends BaseActivity {

  @Override
  public final void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  public SelectionAdapter adapter;
  /**
   * displayLabels, phoneNumbers, names and sendStatuses must stay the same length and order, since
   * one position describes one callback row in all four.
   */
  public ArrayList displayLabels;

  public ListView listView;
  public FirebaseAnalytics analytics;
  public ArrayList names;
  public ArrayList phoneNumbers;
  public ArrayList sendStatuses;
  /**
   * Scratch fields, overwritten for each row while the lists are being filled.
   */
  public String currentLabel;
  public String currentName;
  public String currentPhoneNumber;
  public String currentSendStatus;

  @Override
  public final void onActivityResult(
      int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK) {
      try {
        ArrayList<String> result =
            data.getStringArrayListExtra("result");
        if (result != null) {
          if (result.size() > 0) {
            int i = 0;
            int k = result.size();
            for (; i < k; i++) {
              String str = result.get(i);
              // Entries are ';'-separated: with more than three fields the name is field 3 and the
              // number field 1, so "a;0101234;b;Name" gives name "Name" and hp "0101234"; exactly
              // two fields give the number with an empty name; one or three fields are skipped.
              String[] strs = str.split(";");
              if (strs.length > 3) {
                String name = strs[3];
                String hp = strs[1];
                insertCallback(name, hp);
              } else if (strs.length == 2) {
                String hp = strs[1];
                String name = "";
                insertCallback(name, hp);
              }
            }
          }
        }
      } catch (Exception ex) {
        // Any failure, including a null result intent, is printed and the entries after the
        // failing one are not inserted.
        ex.printStackTrace();
      }
    }
  }

  @Override
  public final void onCreate(android.os.Bundle savedInstanceState) {
    beforeCreate();
    super.onCreate(savedInstanceState);
    setContentView(2131492904);
    overridePendingTransition(0, 0);
    analytics = FirebaseAnalytics.getInstance(this);
    Button btn_add = (Button) findViewById(2131296366);
    CheckBox m_chk = (CheckBox) findViewById(2131296438);
    EditText search_txt = (EditText) findViewById(2131296532);
    Button search_btn = (Button) findViewById(2131296370);
    TextView delete_button = (TextView) findViewById(2131297083);
    TextView callback_button = (TextView) findViewById(2131297084);
    TextView exclude_button = (TextView) findViewById(2131297085);
    ImageView btn_back = (ImageView) findViewById(2131296611);
    btn_back.setOnClickListener(new CallbackListButtonListener(this, 0));
    CbsSmsDatabaseHelper database_helper = new CbsSmsDatabaseHelper(this);
    SQLiteDatabase database_open = database_helper.getWritableDatabase();
    // Rows come sorted by name, the same order reloadList uses, so this first load matches a
    // search with empty text.
    Cursor cs =
        database_open.query(
            "callback",
            new String[] {"hp", "name", "send_yn"},
            null,
            null,
            null,
            null,
            "name");
    displayLabels = new ArrayList();
    phoneNumbers = new ArrayList();
    names = new ArrayList();
    sendStatuses = new ArrayList();
    while (cs.moveToNext()) {
      currentPhoneNumber = cs.getString(0);
      currentName = cs.getString(1);
      currentSendStatus = cs.getString(2);
      if (currentName == null) {
        currentName = "";
      }
      currentLabel = "";
      currentLabel = BundleHelper.concat(new StringBuilder().append(currentLabel), currentPhoneNumber, " ");
      // 이름이 없는 경우에는 hp번호와 이름이 동일할 때 둘다 표시할 필요가 없음
      if (!currentName.equals(currentPhoneNumber)) {
        currentLabel += " " + currentName;
      }
      displayLabels.add(currentLabel);
      phoneNumbers.add(currentPhoneNumber);
      names.add(currentName);
      sendStatuses.add(currentSendStatus);
    }
    cs.close();
    database_open.close();
    // The adapter is handed displayLabels itself, and reloadList refills that list in place rather
    // than replacing it before notifying.
    adapter = new SelectionAdapter(this, 2131492995, displayLabels, 1);
    listView = (ListView) findViewById(2131296730);
    // 리스트뷰에 어댑터 연결
    listView.setAdapter(adapter);
    // 리스트뷰 아이템 선택방법 지정. 아이템 선택 다중 가능
    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    delete_button.setOnClickListener(new CallbackListButtonListener(this, 1));
    callback_button.setOnClickListener(new CallbackListButtonListener(this, 2));
    exclude_button.setOnClickListener(new CallbackListButtonListener(this, 3));
    search_txt.addTextChangedListener(new SearchFilterWatcher(this, search_txt, 0));
    search_btn.setOnClickListener(new ActionClickListener2(this, 2, search_txt));
    btn_add.setOnClickListener(new CallbackListButtonListener(this, 4));
    m_chk.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
  }

  @Override
  public final void onResume() {
    super.onResume();
    final Bundle bundle =
        BundleHelper.bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME,
            "CallbackList",
            FirebaseAnalytics.Param.SCREEN_CLASS,
            "CallbackListActivity");
    analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
  }

  public final void insertCallback(String name, String hp) {
    CbsSmsDatabaseHelper database_helper = new CbsSmsDatabaseHelper(this);
    SQLiteDatabase database_open = database_helper.getWritableDatabase();
    try {
      // Hyphens are stripped first, so "010-1234-5678" and "01012345678" count as the same number
      // for the duplicate check.
      hp = hp.replace("-", "");
      // The INSERT ... SELECT ... WHERE NOT EXISTS form adds the row with send_yn 'n' only when no
      // row already has this hp, so picking one number twice leaves a single entry.
      database_open.execSQL(
          "insert into callback (hp, name, send_yn) SELECT ?,?,'n' "
              + "WHERE NOT EXISTS(SELECT 1 FROM callback WHERE hp = ?)",
          new Object[] {hp, name, hp});
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Reloading with the trimmed search-box text keeps the current filter applied after the
    // insert.
    reloadList(((EditText) findViewById(2131296532)).getText().toString().trim());
    if (database_open.isOpen()) {
      database_open.close();
    }
  }

  /**
   * Refills all four lists from rows whose hp or name contains search_str, ordered by name; an
   * empty string gives the pattern "%%", which matches any non-null value, and '%' or '_' typed
   * into the search act as LIKE wildcards.
   */
  public final void reloadList(String search_str) {
    displayLabels.clear();
    phoneNumbers.clear();
    names.clear();
    sendStatuses.clear();
    CbsSmsDatabaseHelper database_helper = new CbsSmsDatabaseHelper(this);
    SQLiteDatabase database_open = database_helper.getWritableDatabase();
    Cursor seldb =
        database_open.rawQuery(
            "select hp, name, send_yn from callback where (hp like ? or name like ?) order by name",
            new String[] {"%" + search_str + "%", "%" + search_str + "%"});
    while (seldb.moveToNext()) {
      currentPhoneNumber = seldb.getString(0);
      currentName = seldb.getString(1);
      currentSendStatus = seldb.getString(2);
      if (currentName == null) {
        currentName = "";
      }
      currentLabel = "";
      currentLabel = BundleHelper.concat(new StringBuilder().append(currentLabel), currentPhoneNumber, " ");
      // 이름이 없는 경우에는 hp번호와 이름이 동일할 때 둘다 표시할 필요가 없음
      if (!currentName.equals(currentPhoneNumber)) {
        currentLabel += " " + currentName;
      }
      displayLabels.add(currentLabel);
      phoneNumbers.add(currentPhoneNumber);
      names.add(currentName);
      sendStatuses.add(currentSendStatus);
    }
    // Called only after all four lists are refilled, so the list view redraws from complete,
    // aligned data.
    adapter.notifyDataSetChanged();
    if (!seldb.isClosed()) {
      seldb.close();
    }
    if (database_open.isOpen()) {
      database_open.close();
    }
  }
}
