/*
 * Opens SendActivity the way a finished call does, with the number, call kind and duration as
 * extras, and checks its monthly free limit, message picking, add-to-list button, shared-text
 * entry and auto-close countdown. setUp clears the subscription flag and seeds a default reply
 * text and carrier before each test, so every test starts as an unsubscribed user. Results are
 * read back from the database through count() and from the screen's own views.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.count;
import static kr.lorletec.cbsmsglobal.CallFixtures.db;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.listeners.CallbackUtils;

/** The send screen's rules and buttons; its send reaching the MMSC is in MmsTransportTest. */
@RunWith(RobolectricTestRunner.class)
public class SendActivityTest {

    @Before
    public void setUp() {
        // The flag is static and shared across tests, so it is reset here to keep a subscription
        // set elsewhere from lifting the free limit.
        CallbackUtils.subscribed = false;
        prefs().edit().putString("config_balsin_content", "전화 주셔서 감사합니다.")
                .putString("selected_carrier", "SKT").putString("tongsinsa", "SKT").commit();
    }

    private static SendActivity open(String hpno) {
        // Every screen opens for the same call kind and duration; only the number differs between
        // tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
                .putExtra("hpno", hpno).putExtra("gubun", "susin").putExtra("duration", 42L);
        return Robolectric.buildActivity(SendActivity.class, intent).setup().get();
    }

    @Test
    public void thirtyFirstSendInAMonthIsRefusedWhenUnsubscribed() {
        Date now = new Date();
        // The month and date stamps are today's, so the stored count of 30 counts for the current
        // month and the next send would be the thirty-first.
        prefs().edit().putInt("CALLBACK_MONTHLY_COUNT", 30)
                .putString("CALLBACK_LAST_MONTH", new SimpleDateFormat("yyyy-MM").format(now))
                .putString("CALLBACK_LAST_DATE", new SimpleDateFormat("yyyy-MM-dd").format(now)).commit();
        SendActivity send = open("01012345678");

        send.findViewById(R.id.btnSend).performClick();

        assertFalse(send.isFinishing());
        assertEquals(send.getString(R.string.toast_free_limit_callback), ShadowToast.getTextOfLatestToast());
        // The refused send writes no callback_log row and leaves the screen open.
        assertEquals(0, count("select count(*) from callback_log"));
    }

    @Test
    public void savedAndDefaultMessagesCanBePicked() {
        db().execSQL("insert into messages (name, title, content, image1, image2, image3, use_fg) values ('영업시간', '', '영업시간은 9시부터입니다.', '', '', '', 'y')");
        SendActivity send = open("01012345678");
        GridLayout grid = send.findViewById(R.id.grid_layout);
        TextView content = send.findViewById(R.id.textContent);

        // Child 1 of the grid holds the saved message inserted above with use_fg 'y', and child 0
        // the default reply seeded in setUp.
        grid.getChildAt(1).performClick();
        assertEquals("영업시간은 9시부터입니다.", content.getText().toString());

        grid.getChildAt(0).performClick();
        assertEquals("전화 주셔서 감사합니다.", content.getText().toString());
    }

    @Test
    public void addPutsTheNumberOnTheCallbackList() {
        SendActivity send = open("01012345678");

        send.findViewById(R.id.btnAdd).performClick();

        assertEquals(1, count("select count(*) from callback where hp='01012345678' and send_yn='n'"));
        assertTrue(send.isFinishing());
    }

    @Test
    public void sharedTextWithOneNumberIsSentAndItsHistoryRowOpens() {
        Intent share = new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), SendActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "연락 바랍니다\n010-2222-3333");

        SendActivity send = Robolectric.buildActivity(SendActivity.class, share).setup().get();
        // The number is taken from the shared text's second line with its hyphens dropped:
        // 010-2222-3333 becomes 01022223333.
        assertEquals("01022223333", send.targetNumber);

        send.findViewById(R.id.btnSend).performClick();
        // A shared send is logged with an empty gubun, which is why the history is opened with
        // gubun '' and shows one row; getView then checks that row renders without throwing.
        assertEquals(1, count("select count(*) from callback_log where hp='01022223333' and gubun=''"));
        Intent history = new Intent(RuntimeEnvironment.getApplication(), SendLogActivity.class).putExtra("gubun", "");
        ListView list = Robolectric.buildActivity(SendLogActivity.class, history).setup().get().findViewById(R.id.phone_list);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list);
    }

    @Test
    public void screenClosesWhenTheCountdownRunsOut() {
        SendActivity send = open("01012345678");

        // After 25 seconds the screen is still open and after 35 it has closed, so the countdown
        // ends somewhere between the two.
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        assertFalse(send.isFinishing());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(send.isFinishing());
    }
}
