/*
 * Drives MyCallScreeningService through a whole call by screening it and then stepping the
 * telephony states. The tests check what follows the end of the call: which screen is started,
 * with which extras, and whether a callback_log row exists. The preferences are set before the
 * call begins.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.assertOpens;
import static kr.lorletec.cbsmsglobal.CallFixtures.call;
import static kr.lorletec.cbsmsglobal.CallFixtures.count;
import static kr.lorletec.cbsmsglobal.CallFixtures.next;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.telecom.Call;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The after-call decision; a missed call's MMS is in MmsTransportTest. */
@RunWith(RobolectricTestRunner.class)
public class AfterCallTest {

    @Test
    public void answeredCallOpensSendScreenForUnsubscribedUser() {
        MyCallScreeningService service = CallFixtures.startService();
        // The receive and auto-send switches are on and a message text is present, yet the
        // answered call leads to the send screen rather than to a logged send.
        prefs().edit().putString("config_susin_use", "on").putString("config_autosend_use", "on")
                .putString("config_balsin_content", "전화 주셔서 감사합니다.").commit();

        // Ringing, then off-hook, then idle is an answered incoming call; missedCall goes from
        // ringing straight to idle.
        call(service, "01012345678", Call.Details.DIRECTION_INCOMING, TelephonyManager.CALL_STATE_RINGING,
                TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE);

        Intent started = next();
        assertOpens(SendActivity.class, started);
        assertEquals("01012345678", started.getStringExtra("hpno"));
        assertEquals("susin", started.getStringExtra("gubun"));
        assertEquals(0, count("select count(*) from callback_log"));
    }

    @Test
    public void outgoingCallWithItsSwitchOffSendsNothing() {
        MyCallScreeningService service = CallFixtures.startService();
        prefs().edit().putString("config_balsin_use", "off").putString("config_susin_use", "on")
                .putString("config_balsin_content", "전화 주셔서 감사합니다.").commit();

        // An outgoing call has no ringing state: it goes straight off-hook, then idle.
        call(service, "01012345678", Call.Details.DIRECTION_OUTGOING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE);

        // next() returns null once no started intent is left, so this proves no screen was opened
        // at all.
        assertNull(next());
        assertEquals(0, count("select count(*) from callback_log"));
    }
}
