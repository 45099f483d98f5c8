/*
 * Tests for the rules that decide whether an automatic message goes out. They cover the clock
 * window in TimeRangeChecker, the per-number interval read from callback_log, the monthly quota
 * kept in shared preferences by CallbackLimiter, and the exclusion of spam and callback-list
 * numbers. Times and dates are built relative to the current clock, so the assertions hold on any
 * day.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.addSpam;
import static kr.lorletec.cbsmsglobal.CallFixtures.call;
import static kr.lorletec.cbsmsglobal.CallFixtures.count;
import static kr.lorletec.cbsmsglobal.CallFixtures.db;
import static kr.lorletec.cbsmsglobal.CallFixtures.missedCall;
import static kr.lorletec.cbsmsglobal.CallFixtures.next;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.telecom.Call;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listeners.TimeRangeChecker;
import app.messaging.CallbackLimiter;

@RunWith(RobolectricTestRunner.class)
public class CallRulesTest {
    /**
     * Formats now plus the given minutes as HH:mm, the form isTimeBetween takes; near midnight +1
     * rolls over to 00:00, which is why the wrapping cases below matter.
     */
    private static String minutesFromNow(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat("HH:mm").format(c.getTime());
    }

    /**
     * Formats the date the given number of days back as yyyyMMdd, the form written into
     * callback_log.send_date.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    @Test
    public void timeWindowExcludesBothEdgeMinutes() throws Exception {
        // keep the whole check inside one clock minute
        if (Calendar.getInstance().get(Calendar.SECOND) > 55) Thread.sleep(6000);
        String now = minutesFromNow(0);
        assertTrue(TimeRangeChecker.isTimeBetween(minutesFromNow(-1), minutesFromNow(1)));
        // With now as the start, or as the end, the result is false, so both edge minutes lie
        // outside the window.
        assertFalse(TimeRangeChecker.isTimeBetween(now, minutesFromNow(1)));
        assertFalse(TimeRangeChecker.isTimeBetween(minutesFromNow(-1), now));
        // start after end: the window wraps past midnight
        assertTrue(TimeRangeChecker.isTimeBetween(minutesFromNow(-1), minutesFromNow(-2)));
        // Starting a minute ahead and ending a minute back wraps the other way and covers the
        // whole day except the current minutes, so now is outside.
        assertFalse(TimeRangeChecker.isTimeBetween(minutesFromNow(1), minutesFromNow(-1)));
    }

    @Test
    public void intervalSkipsANumberMessagedWithinIt() {
        MyCallScreeningService service = CallFixtures.startService();
        // With config_interval "3", a log entry two days old blocks the send, and moving it to
        // three days back lets it through, so a gap equal to the interval already counts as
        // outside it.
        prefs().edit().putString("config_susin_use", "on").putString("config_interval", "3")
                .putString("config_balsin_content", "전화 주셔서 감사합니다.").commit();
        // Ringing, then offhook, then idle is an answered incoming call, the path that sends after
        // the call.
        int[] answered = {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE};

        db().execSQL("insert into callback_log (hp, send_date, gubun) values ('01012345678', ?, 'balsin')", new Object[]{daysAgo(2)});
        call(service, "01012345678", Call.Details.DIRECTION_INCOMING, answered);
        // Whether anything was started after the call is what tells a send from a skip here.
        assertNull(next());

        db().execSQL("update callback_log set send_date=?", new Object[]{daysAgo(3)});
        call(service, "01012345678", Call.Details.DIRECTION_INCOMING, answered);
        assertNotNull(next());
    }

    @Test
    public void thirtyFirstAutomaticSendInAMonthIsRefusedWhenUnsubscribed() {
        MyCallScreeningService service = CallFixtures.startService();
        Date now = new Date();
        // The stored month and date are today's, so the count of 29 is kept rather than reset; the
        // first missed call raises it to 30 and the second is refused.
        prefs().edit().putString("config_bujae_use", "on").putString("config_bujae_content", "부재중입니다.")
                .putInt("CALLBACK_MONTHLY_COUNT", 29)
                .putString("CALLBACK_LAST_MONTH", new SimpleDateFormat("yyyy-MM").format(now))
                .putString("CALLBACK_LAST_DATE", new SimpleDateFormat("yyyy-MM-dd").format(now)).commit();

        missedCall(service, "01012345678");
        missedCall(service, "01012345678");

        // One log row and a count that stopped at 30 show the second call sent nothing.
        assertEquals(1, count("select count(*) from callback_log"));
        assertEquals(30, prefs().getInt("CALLBACK_MONTHLY_COUNT", 0));
    }

    @Test
    public void monthlyQuotaStartsAgainInANewMonth() {
        // A stored month far in the past makes the limiter treat the count of 30 as belonging to
        // an old month, so sending is allowed again.
        prefs().edit().putInt("CALLBACK_MONTHLY_COUNT", 30).putString("CALLBACK_LAST_MONTH", "2000-01").commit();

        assertTrue(new CallbackLimiter(RuntimeEnvironment.getApplication(), 1).canSend());
    }

    @Test
    public void spamAndCallbackListNumbersGetNoMissedCallMessage() {
        MyCallScreeningService service = CallFixtures.startService();
        prefs().edit().putString("config_bujae_use", "on").putString("config_bujae_content", "부재중입니다.").commit();
        addSpam("01099998888");
        // A callback row with send_yn 'n' is enough to exclude the number.
        db().execSQL("insert into callback (hp, name, send_yn) values ('01055556666', '', 'n')");

        missedCall(service, "01099998888");
        missedCall(service, "01055556666");
        // Only the third number, in neither list, is logged.
        missedCall(service, "01012345678");

        assertEquals(1, count("select count(*) from callback_log"));
        assertEquals(1, count("select count(*) from callback_log where hp='01012345678'"));
    }
}
