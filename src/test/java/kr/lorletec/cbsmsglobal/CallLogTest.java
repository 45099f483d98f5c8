/*
 * Serves a fixed two-row call log through a test content provider and opens CallLogActivity over
 * it. From a row it follows both ways into sending: the row's callback button and a click on the
 * row itself. The row click is carried through SendActivity's send button to check the
 * callback_log row it writes.
 */
package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallLogTest {

    /** The phone's call log, as the platform's provider answers the screen's query. */
    public static class PhoneCallLog extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored. Every query gets the same two rows,
            // newest first: a missed call now and a 35-second outgoing call a minute earlier.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "number", "date", "duration", "type"});
            c.addRow(new Object[]{2, "01012345678", System.currentTimeMillis(), 0, CallLog.Calls.MISSED_TYPE});
            c.addRow(new Object[]{1, "01099998888", System.currentTimeMillis() - 60000, 35, CallLog.Calls.OUTGOING_TYPE});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void recentCallsOpenTheSendScreenAndTheCallbackIsLoggedWithAGubun() {
        // Registered under the call log authority so the screen's query reaches this provider.
        Robolectric.buildContentProvider(PhoneCallLog.class).create(CallLog.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALL_LOG");
        // Set before any screen is built so the values are in place for the send at the end of the
        // test.
        CallFixtures.prefs().edit().putString("config_balsin_content", "전화 주셔서 감사합니다.")
                .putString("tongsinsa", "SKT").commit();

        CallLogActivity screen = Robolectric.buildActivity(CallLogActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_call_log);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 comes from the provider's first row, the missed call, so its first line starts
        // with that number and the bracketed label.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.list_line_01)).getText().toString().startsWith("01012345678 [부재중]"));

        row.findViewById(R.id.callback_button).performClick();
        // Popping this intent makes the next getNextStartedActivity return the one started by the
        // row click.
        assertEquals("", shadowOf(screen).getNextStartedActivity().getStringExtra("gubun"));

        // Routes to the list's item-click listener as a tap on the first row would.
        list.performItemClick(row, 0, 0);
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("01012345678", send.getStringExtra("hpno"));

        // The intent from the row click is replayed into a real SendActivity so that its send
        // button does the logging.
        Robolectric.buildActivity(SendActivity.class, send).setup().get().findViewById(R.id.btnSend).performClick();
        assertEquals(1, CallFixtures.count("select count(*) from callback_log where hp='01012345678' and gubun=''"));
    }
}
