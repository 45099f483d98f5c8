/*
 * Lists up to the 100 most recent call-log entries, newest first, in a ListView, and hands the
 * same list to the item-click listener. Without the call-log read permission it only asks for it
 * and shows a notice, and no list is built on that launch.
 */
package kr.lorletec.cbsmsglobal;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import base.BaseActivity;
import app.listeners.MultiTypeListAdapter;
import app.listeners.PendingRecord;

import java.util.ArrayList;

import base.CallLogItemClickListener;

public class CallLogActivity extends BaseActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    beforeCreate();
    super.onCreate(savedInstanceState);
    setContentView(2131492901);
    Context context = getApplicationContext();
    // A result other than 0 (PERMISSION_GRANTED) means the call log cannot be read yet; the
    // request is asynchronous, so returning here leaves the ListView without an adapter for this
    // launch.
    if (context.checkSelfPermission("android.permission.READ_CALL_LOG") != 0) {
      requestPermissions(
          new String[] {"android.permission.READ_CALL_LOG"}, 0);
      Toast.makeText(
              getApplicationContext(),
              "통화 이력을 조회하기 위해 접근 권한이 필요합니다..",
              Toast.LENGTH_SHORT)
          .show();
      return;
    }
    ArrayList list = new ArrayList();
    Uri uri = CallLog.Calls.CONTENT_URI;
    String[] projection = {"_id", "number", "date", "duration", "type"};
    android.content.ContentResolver contentResolver = getContentResolver();
    int i = 0;
    // Sorting by date descending is what makes the 100-row cap keep the newest calls rather than
    // arbitrary ones.
    Cursor cursor = contentResolver.query(uri, projection, null, null, "date DESC");
    if (cursor != null)
      try {
        // at most the 100 most recent calls
        while (cursor.moveToNext() && i < 100) {
          String number = cursor.getString(cursor.getColumnIndex("number"));
          long callDate = cursor.getLong(cursor.getColumnIndex("date"));
          int type_call = cursor.getInt(cursor.getColumnIndex("type"));
          // Each PendingRecord carries the number in text, the call time in epoch milliseconds in
          // timestamp, and the CallLog call type code in count.
          PendingRecord data = new PendingRecord();
          data.text = number;
          data.timestamp = callDate;
          data.count = type_call;
          list.add(data);
          i++;
        }
      } finally {
        cursor.close();
      }
    ListView listview = (ListView) findViewById(2131296732);
    MultiTypeListAdapter adapter = new MultiTypeListAdapter(this, list, 0);
    listview.setAdapter(adapter);
    // The same ArrayList object goes to both adapter and listener, so a clicked position indexes
    // the same record in both.
    AdapterView.OnItemClickListener item_listener = new CallLogItemClickListener(this, 1, list);
    listview.setOnItemClickListener(item_listener);
  }
}
