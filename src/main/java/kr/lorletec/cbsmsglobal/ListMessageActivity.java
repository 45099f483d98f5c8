/*
 * Lists every stored message template. loadMessages reads the no, name, title, insertion time and
 * use flag of each messages row, sorted by name, into TemplateItem objects, and a
 * MultiTypeListAdapter in mode 1 shows them in the list view. The list is built in onCreate and
 * rebuilt with a new adapter in onResume, so it matches the table each time the screen comes back.
 * Because onResume follows onCreate, the table is queried twice the first time the screen is
 * shown.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import java.util.ArrayList;

import app.listeners.CbsSmsDatabaseHelper;
import app.listeners.ListNavClickListener;
import app.listeners.MultiTypeListAdapter;
import app.listeners.TemplateItem;

public class ListMessageActivity extends BaseActivity {

    public FirebaseAnalytics analytics;

    /**
     * Hold the values of the last row read by loadMessages; when the table is empty, they keep
     * whatever they held before.
     */
    public String messageNo, messageName, messageTitle, insertTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        beforeCreate();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_message);

        analytics = FirebaseAnalytics.getInstance(this);

        ArrayList<TemplateItem> arr = loadMessages();

        ImageView cancel_icon = (ImageView) findViewById(R.id.cancel_icon_list);
        cancel_icon.setOnClickListener(new ListNavClickListener(this, 0));

        TextView messageAdd = (TextView) findViewById(R.id.add_b2);
        messageAdd.setOnClickListener(new ListNavClickListener(this, 1));

        ListView listView = findViewById(R.id.contact_list);
        listView.setAdapter(new MultiTypeListAdapter(this, arr, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        Bundle params = BundleHelper.bundleOf("screen_name", "ListMessage", "screen_class", "ListMessageActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        // Each resume runs a new query and sets a new adapter in place of the old one.
        ArrayList<TemplateItem> arr = loadMessages();

        ListView listView = findViewById(R.id.contact_list);
        listView.setAdapter(new MultiTypeListAdapter(this, arr, 1));

    }

    /**
     * Reads every messages row, ordered by name, into new TemplateItem objects. An empty table
     * gives an empty list.
     */
    public final ArrayList<TemplateItem> loadMessages() {

        ArrayList<TemplateItem> arr = new ArrayList<>();

        // open database
        CbsSmsDatabaseHelper myHelper = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = myHelper.getWritableDatabase();
        // With no selection, every row is returned, ordered by the name column.
        Cursor resultSet = db.query(
                "messages",
                new String[]{"no", "name", "title", "insdt", "use_fg"},
                null,
                null,
                null,
                null,
                "name");

        if (resultSet != null) {
            try {
                while (resultSet.moveToNext()) {

                    // Columns are read by position, so this order must match the projection above.
                    this.messageNo = resultSet.getString(0);
                    this.messageName = resultSet.getString(1);
                    this.messageTitle = resultSet.getString(2);
                    this.insertTime = resultSet.getString(3);
                    String useFlag = resultSet.getString(4);

                    TemplateItem item = new TemplateItem();
                    item.messageNo = messageNo;
                    item.name = messageName;
                    item.title = messageTitle;
                    item.insertTime = insertTime;
                    item.useFlag = useFlag;
                    arr.add(item);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally {
                resultSet.close();
            }
        }
        // If a read throws, the error is logged and the rows added before it are still returned.
        db.close();


        return arr;
    }

}
