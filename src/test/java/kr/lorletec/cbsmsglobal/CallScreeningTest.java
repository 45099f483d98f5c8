/*
 * Checks what MyCallScreeningService answers for a call: the CallResponse for a spam-listed number
 * versus any other, how the blocking switch on ConfigActivity turns rejection on and off through
 * the config_callblock_use preference, and that the number and direction reach
 * CallStateSmsListener.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.addSpam;
import static kr.lorletec.cbsmsglobal.CallFixtures.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.telecom.Call;
import android.telecom.CallScreeningService.CallResponse;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listeners.CallStateSmsListener;

@RunWith(RobolectricTestRunner.class)
public class CallScreeningTest {

    @Test
    public void spamNumberIsRejectedAndOthersAllowed() {
        MyCallScreeningService service = CallFixtures.startService();
        addSpam("01099998888");

        CallResponse spam = screen(service, "01099998888");
        assertTrue(spam.getRejectCall());
        assertTrue(spam.getDisallowCall());
        // A rejected spam call is still written to the call log.
        assertFalse(spam.getSkipCallLog());

        CallResponse other = screen(service, "01011112222");
        assertFalse(other.getRejectCall());
        assertFalse(other.getDisallowCall());
    }

    @Test
    public void blockingSwitchOnSettingsScreenDrivesRejection() {
        MyCallScreeningService service = CallFixtures.startService();
        addSpam("01099998888");
        Switch spamBlock = Robolectric.buildActivity(ConfigActivity.class).setup().get().findViewById(R.id.config_spamblock_switch);

        // Switching off and then on forces a real state change, so the change listener runs even
        // if the switch already started checked.
        spamBlock.setChecked(false);
        spamBlock.setChecked(true);
        assertTrue(screen(service, "01099998888").getRejectCall());

        spamBlock.setChecked(false);
        // The switch stores its state in config_callblock_use, and the next screening follows that
        // value.
        assertEquals("off", CallFixtures.prefs().getString("config_callblock_use", ""));
        assertFalse(screen(service, "01099998888").getRejectCall());
    }

    @Test
    public void numberAndDirectionReachTheCallListener() {
        MyCallScreeningService service = CallFixtures.startService();

        CallFixtures.call(service, "01033334444", Call.Details.DIRECTION_OUTGOING);

        // lastPhoneNumber is static, so it holds the most recent call whichever listener instance
        // handled it.
        assertEquals("01033334444", CallStateSmsListener.lastPhoneNumber);
        // An outgoing direction is recorded as sendType "balsin".
        assertEquals("balsin", CallFixtures.listener(service).sendType);
    }
}
