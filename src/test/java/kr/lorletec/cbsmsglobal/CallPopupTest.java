/*
 * Robolectric tests that drive the two call popups end to end. A screened incoming call or a
 * missed call, with the matching window preference switched on, starts CallStartActivity or
 * CallEndActivity. Each popup is then built from the very intent that was started, and its buttons
 * are clicked. Each button's effect is checked where it lands: rows in the my_spam and callback
 * tables, visibility swaps between paired buttons, and the next intent started (a dial or the send
 * screen).
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.assertOpens;
import static kr.lorletec.cbsmsglobal.CallFixtures.count;
import static kr.lorletec.cbsmsglobal.CallFixtures.next;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telecom.Call;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallPopupTest {

    @Test
    public void incomingCallPopupOpensAndItsButtonsAct() {
        MyCallScreeningService service = CallFixtures.startService();
        // The switch is committed before onScreenCall, so it is already stored when the service
        // handles the call.
        prefs().edit().putString("config_startwindow_use", "on").commit();

        service.onScreenCall(CallFixtures.details("01055556666", Call.Details.DIRECTION_INCOMING));
        Intent intent = next();
        assertOpens(CallStartActivity.class, intent);
        // Building the activity from the started intent hands the popup the extras exactly as the
        // service set them, including the number.
        CallStartActivity popup = Robolectric.buildActivity(CallStartActivity.class, intent).setup().get();

        // unknown number: "register spam" shows; it writes my_spam and swaps to "remove spam"
        View spam = popup.findViewById(R.id.call_start_btn_spam);
        spam.performClick();
        assertEquals(1, count("select count(*) from my_spam where spam_number='01055556666'"));
        assertEquals(View.GONE, spam.getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.call_start_btn_unspam).getVisibility());

        popup.findViewById(R.id.call_start_btn_later).performClick();
        // send_yn='n' marks the number as listed in callback but not yet sent to.
        assertEquals(1, count("select count(*) from callback where hp='01055556666' and send_yn='n'"));

        popup.findViewById(R.id.call_start_btn_call).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01055556666", dial.getDataString());

        // Fifteen seconds of virtual main-looper time let any delayed close run, and the popup
        // must be finishing afterwards.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void callEndPopupOpensAtEndOfCallAndItsButtonsAct() {
        MyCallScreeningService service = CallFixtures.startService();
        prefs().edit().putString("config_endwindow_use", "on").commit();

        CallFixtures.missedCall(service, "01077778888");
        Intent intent = next();
        assertOpens(CallEndActivity.class, intent);
        // gubun tells the popup which kind of call ended; a missed call gives "bujae".
        assertEquals("bujae", intent.getStringExtra("gubun"));
        CallEndActivity popup = Robolectric.buildActivity(CallEndActivity.class, intent).setup().get();

        popup.findViewById(R.id.left_text).performClick();
        assertEquals(1, count("select count(*) from my_spam where spam_number='01077778888'"));
        // Registering spam from this popup reveals left_text2, the counterpart button.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.left_text2).getVisibility());

        popup.findViewById(R.id.right_text).performClick();
        // The right button starts a dial intent; only its tel: data is checked.
        assertEquals("tel:01077778888", next().getDataString());

        popup.findViewById(R.id.send_gubun_textview).performClick();
        Intent send = next();
        assertOpens(SendActivity.class, send);
        assertEquals("01077778888", send.getStringExtra("hpno"));

        popup.findViewById(R.id.close_button).performClick();
        assertTrue(popup.isFinishing());
    }
}
