package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telecom.Call;
import android.telephony.TelephonyManager;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallPopupTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void incomingCallPopupOpensAndItsButtonsAct() {
        MyCallScreeningService service = CallFixtures.startService();
        CallFixtures.prefs().edit().putString("config_startwindow_use", "on").commit();

        service.onScreenCall(CallFixtures.details("01055556666", Call.Details.DIRECTION_INCOMING));
        Intent intent = nextStarted();
        assertEquals(CallStartActivity.class.getName(), intent.getComponent().getClassName());
        CallStartActivity popup = Robolectric.buildActivity(CallStartActivity.class, intent).setup().get();

        // unknown number: "register spam" shows; it writes my_spam and swaps to "remove spam"
        View spam = popup.findViewById(2131297005);
        spam.performClick();
        assertEquals(1, CallFixtures.count("select count(*) from my_spam where spam_number='01055556666'"));
        assertEquals(View.GONE, spam.getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(2131297011).getVisibility());

        popup.findViewById(2131297008).performClick();
        assertEquals(1, CallFixtures.count("select count(*) from callback where hp='01055556666' and send_yn='n'"));

        popup.findViewById(2131297006).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01055556666", dial.getDataString());

        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void callEndPopupOpensAtEndOfCallAndItsButtonsAct() {
        MyCallScreeningService service = CallFixtures.startService();
        CallFixtures.prefs().edit().putString("config_endwindow_use", "on").commit();

        CallFixtures.call(service, "01077778888", Call.Details.DIRECTION_INCOMING,
                TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE);
        Intent intent = nextStarted();
        assertEquals(CallEndActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("bujae", intent.getStringExtra("gubun"));
        CallEndActivity popup = Robolectric.buildActivity(CallEndActivity.class, intent).setup().get();

        popup.findViewById(R.id.left_text).performClick();
        assertEquals(1, CallFixtures.count("select count(*) from my_spam where spam_number='01077778888'"));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.left_text2).getVisibility());

        popup.findViewById(R.id.right_text).performClick();
        assertEquals("tel:01077778888", nextStarted().getDataString());

        popup.findViewById(R.id.send_gubun_textview).performClick();
        Intent send = nextStarted();
        assertEquals(SendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("01077778888", send.getStringExtra("hpno"));

        popup.findViewById(R.id.close_button).performClick();
        assertTrue(popup.isFinishing());
    }
}
