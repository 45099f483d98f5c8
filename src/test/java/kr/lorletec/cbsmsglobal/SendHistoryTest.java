/*
 * Seeds the send-history tables directly and checks the three history screens: bulk batches in
 * MessageSendLogActivity, their recipients in MessageSendLogDetailActivity and call-back sends in
 * SendLogActivity. The date constants are worked out from the test clock, so each period tab
 * always has a row for today, one for another day this month and one a year back. batch() writes
 * one messages_log row per send plus one messages_log_detail row per recipient, and callback()
 * writes one callback_log row. rows() and row() read the list adapters directly, which needs no
 * layout pass.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.clickYes;
import static kr.lorletec.cbsmsglobal.CallFixtures.count;
import static kr.lorletec.cbsmsglobal.CallFixtures.db;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SendHistoryTest {
    /**
     * Formatted as yyyy-MM-dd, the same shape the inserts below put in front of their times.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    /** Another day of this month (a later one when today is the 1st). */
    private static final String THIS_MONTH = TODAY.substring(0, 8) + (TODAY.endsWith("-01") ? "02" : "01");
    /**
     * Parses the four-digit year, subtracts one and reattaches the rest, so the row falls outside
     * both the today and the month tabs.
     */
    private static final String LAST_YEAR = (Integer.parseInt(TODAY.substring(0, 4)) - 1) + TODAY.substring(4);

    private static void batch(String day, String receivers) {
        db().execSQL("insert into messages_log (name, title, content, insdt, receivers) values ('안내', '', '', ?, ?)",
                new Object[]{day + " 10:00:00", receivers});
        // One detail row per comma-separated number, all at the same time, so a two-number batch
        // is one history row but two recipient rows.
        for (String number : receivers.split(",")) {
            db().execSQL("insert into messages_log_detail (name, title, content, insdt, receivers) values ('안내', '', '', ?, ?)",
                    new Object[]{day + " 10:00:00", number});
        }
    }

    private static void callback(String hp, String day, String gubun) {
        // send_date gets the day without hyphens and send_dt the day plus a fixed 09:30; the row
        // text asserted below shows send_dt without its year.
        db().execSQL("insert into callback_log (hp, send_date, send_dt, gubun) values (?, ?, ?, ?)",
                new Object[]{hp, day.replace("-", ""), day + " 09:30", gubun});
    }

    private static int rows(Activity screen, int listId) {
        // Counts what the adapter would show, without waiting for the list to lay out.
        return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
    }

    private static View row(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // Builds the row fresh with no recycled view, so its children can be read or clicked even
        // though nothing has been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void bulkHistoryShowsBatchesAndRecipientsResendsAndClears() {
        batch(TODAY, "01011112222,01033334444");
        MessageSendLogActivity log = Robolectric.buildActivity(MessageSendLogActivity.class).setup().get();
        // substring(20) drops the line's first 20 characters; the rest is the first number, the
        // count of other recipients and the batch name.
        assertEquals("01011112222 외 1명 - 안내",
                ((TextView) row(log, R.id.list_msg_sent_number, 0).findViewById(R.id.list_line_01)).getText().toString().substring(20));

        row(log, R.id.list_msg_sent_number, 0).findViewById(R.id.send_button).performClick();
        // The resend button starts MessageSendActivity for the batch, and that screen counts both
        // recipients.
        MessageSendActivity resend = Robolectric.buildActivity(MessageSendActivity.class, shadowOf(log).getNextStartedActivity()).setup().get();
        assertEquals("총 2명", ((TextView) resend.findViewById(R.id.tv_count)).getText().toString());

        log.findViewById(R.id.textview_msg_goto_detail).performClick();
        MessageSendLogDetailActivity detail = Robolectric.buildActivity(MessageSendLogDetailActivity.class,
                shadowOf(log).getNextStartedActivity()).setup().get();
        assertEquals(2, rows(detail, R.id.list_sent_number));
        // The today counter shows 2 because both recipients were sent today.
        assertEquals("2", ((TextView) detail.findViewById(R.id.textview_sent_period_today)).getText().toString());

        // Each clear asks for confirmation; clickYes answers it, after which the list is empty.
        detail.findViewById(R.id.textview_sent_clear).performClick();
        clickYes();
        assertEquals(0, rows(detail, R.id.list_sent_number));
        log.findViewById(R.id.textview_msg_clear).performClick();
        clickYes();
        assertEquals(0, rows(log, R.id.list_msg_sent_number));
    }

    @Test
    public void bulkHistoryTabsShowTheirPeriod() {
        batch(TODAY, "01011112222");
        batch(THIS_MONTH, "01033334444");
        batch(LAST_YEAR, "01055556666");
        MessageSendLogActivity log = Robolectric.buildActivity(MessageSendLogActivity.class).setup().get();

        log.findViewById(R.id.linearlayout_msg_period_today).performClick();
        // Today's tab shows only TODAY's batch, the month tab adds THIS_MONTH's, and only the all
        // tab includes LAST_YEAR's: 1, 2, 3.
        assertEquals(1, rows(log, R.id.list_msg_sent_number));
        log.findViewById(R.id.linearlayout_msg_period_month).performClick();
        assertEquals(2, rows(log, R.id.list_msg_sent_number));
        log.findViewById(R.id.linearlayout_msg_period_all).performClick();
        assertEquals(3, rows(log, R.id.list_msg_sent_number));
    }

    @Test
    public void recipientHistoryTabsShowTheirPeriod() {
        batch(TODAY, "01011112222");
        batch(THIS_MONTH, "01033334444,01077778888");
        batch(LAST_YEAR, "01055556666");
        MessageSendLogDetailActivity detail = Robolectric.buildActivity(MessageSendLogDetailActivity.class).setup().get();

        detail.findViewById(R.id.linearlayout_sent_period_today).performClick();
        // Counts are per recipient: 1 for today, 3 for the month once THIS_MONTH's two numbers are
        // added, and 4 for all with the last-year number.
        assertEquals(1, rows(detail, R.id.list_sent_number));
        detail.findViewById(R.id.linearlayout_sent_period_month).performClick();
        assertEquals(3, rows(detail, R.id.list_sent_number));
        detail.findViewById(R.id.linearlayout_sent_period_all).performClick();
        assertEquals(4, rows(detail, R.id.list_sent_number));
    }

    @Test
    public void aBatchSentWhileTheHistoriesWereAwayCanBeTappedOnReturnAndAfterATab() {
        batch(TODAY, "01011112222");
        // Both screens are set up and paused before the second batch is written, so only resume()
        // can bring it into their lists.
        ActivityController<MessageSendLogActivity> log = Robolectric.buildActivity(MessageSendLogActivity.class).setup().pause();
        ActivityController<MessageSendLogDetailActivity> detail = Robolectric.buildActivity(MessageSendLogDetailActivity.class).setup().pause();
        batch(TODAY, "01033334444");
        log.resume();
        detail.resume();
        // Position 1 exists only if resume reloaded the list; tapping it checks that the new row
        // can be clicked without throwing.
        tap(log.get(), R.id.list_msg_sent_number, 1);
        tap(detail.get(), R.id.list_sent_number, 1);

        // A third batch is written while both screens are open, and switching to the all tab has
        // to reload the lists for position 2 to be tapped.
        batch(TODAY, "01055556666");
        log.get().findViewById(R.id.linearlayout_msg_period_all).performClick();
        detail.get().findViewById(R.id.linearlayout_sent_period_all).performClick();
        tap(log.get(), R.id.list_msg_sent_number, 2);
        tap(detail.get(), R.id.list_sent_number, 2);
    }

    /**
     * Passes the freshly built row view with its position as both position and id, as a real tap
     * hands them to the item click listener.
     */
    private static void tap(Activity screen, int listId, int position) {
        ((ListView) screen.findViewById(listId)).performItemClick(row(screen, listId, position), position, position);
    }

    @Test
    public void callbackHistoryListsSendsResendsAndDeletes() {
        callback("01012345678", TODAY, "bujae");
        callback("01099998888", LAST_YEAR, "susin");
        SendLogActivity screen = Robolectric.buildActivity(SendLogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendLogActivity.class).putExtra("gubun", "")).setup().get();
        // Opened with gubun '' the screen lists both sends, last year's included.
        assertEquals(2, rows(screen, R.id.phone_list));
        TextView first = row(screen, R.id.phone_list, 0).findViewById(R.id.list_line_01);
        // The line reads the row number in brackets, send_dt without its year, the number, then
        // the memo003 string, this row being of gubun bujae.
        assertEquals("[1] " + TODAY.substring(5) + " 09:30    01012345678" + screen.getString(R.string.sendlog_item_memo003),
                first.getText().toString());

        row(screen, R.id.phone_list, 0).findViewById(R.id.send_button).performClick();
        // Resend passes the row's number to the started screen in the hpno extra.
        assertEquals("01012345678", shadowOf(screen).getNextStartedActivity().getStringExtra("hpno"));

        // image_button_1 on the second row removes it both from the list and from callback_log.
        row(screen, R.id.phone_list, 1).findViewById(R.id.image_button_1).performClick();
        assertEquals(1, rows(screen, R.id.phone_list));
        assertEquals(0, count("select count(*) from callback_log where hp='01099998888'"));
    }

    @Test
    public void callbackHistoryMailsTheRowsOnScreen() {
        callback("01012345678", TODAY, "bujae");
        callback("01099998888", TODAY, "susin");
        SendLogActivity screen = Robolectric.buildActivity(SendLogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendLogActivity.class).putExtra("gubun", "")).setup().get();
        ((EditText) screen.findViewById(R.id.keyword)).setText("9999");
        // Export mails only the rows the keyword leaves on screen: a header line and the one
        // number containing 9999.
        screen.findViewById(R.id.btn_send_log_export).performClick();
        assertEquals("휴대폰번호,발송날짜\n01099998888," + TODAY.substring(5) + " 09:30\n",
                shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // The refresh reloads every row, and the mail then lists them all.
        screen.findViewById(R.id.btn_send_log_refresh).performClick();
        screen.findViewById(R.id.btn_send_log_export).performClick();
        // After the refresh the header plus both rows split into three parts; the trailing newline
        // adds no empty part, since split drops trailing empty strings.
        assertEquals(3, shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).split("\n").length);
    }

    @Test
    public void callbackHistoryGubunPicksThePeriod() {
        callback("01011112222", TODAY, "susin");
        callback("01033334444", THIS_MONTH, "balsin");
        callback("01055556666", LAST_YEAR, "bujae");
        // Each gubun opens its own screen: today sees 1 row, month 2 and '' all 3, whatever call
        // kind each row has.
        String[] gubun = {"today", "month", ""};
        int[] expected = {1, 2, 3};
        for (int i = 0; i < gubun.length; i++) {
            SendLogActivity screen = Robolectric.buildActivity(SendLogActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SendLogActivity.class).putExtra("gubun", gubun[i])).setup().get();
            // The gubun value is the assertion message, so a failure names the tab that
            // miscounted.
            assertEquals(gubun[i], expected[i], rows(screen, R.id.phone_list));
        }
    }
}
