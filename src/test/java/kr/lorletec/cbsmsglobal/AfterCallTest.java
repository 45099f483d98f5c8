package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telecom.Call;
import android.telephony.TelephonyManager;

import java.util.Arrays;

import mmsc.CarrierApnProvider;
import mmsc.MmscServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AfterCallTest {
    private static final int IN = Call.Details.DIRECTION_INCOMING;
    private static final int OUT = Call.Details.DIRECTION_OUTGOING;

    @Test
    public void missedCallSendsTheMissedCallMessageToTheCaller() throws Exception {
        MmscServer mmsc = MmscServer.start();
        try {
            Robolectric.setupContentProvider(CarrierApnProvider.class, "telephony").addApn("default,mms", mmsc.url(), "", "");
            MyCallScreeningService service = CallFixtures.startService();
            CallFixtures.prefs().edit().putString("config_bujae_use", "on").putString("tongsinsa", "SKT")
                    .putString("config_bujae_content", "부재중이라 받지 못했습니다.").commit();

            CallFixtures.call(service, "01012345678", IN, TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE);
            CallFixtures.bringUpMmsNetwork();

            assertTrue(mmsc.await(1, 5000));
            assertEquals(Arrays.asList("01012345678/TYPE=PLMN"), mmsc.received.get(0).to);
            assertEquals("부재중이라 받지 못했습니다. ", mmsc.received.get(0).part("<4>").text());
            assertEquals(1, CallFixtures.count("select count(*) from callback_log where hp=? and gubun='bujae'", "01012345678"));
            assertEquals(1, CallFixtures.prefs().getInt("CALLBACK_MONTHLY_COUNT", 0));
        } finally {
            mmsc.stop();
        }
    }

    @Test
    public void answeredCallOpensSendScreenForUnsubscribedUser() {
        MyCallScreeningService service = CallFixtures.startService();
        CallFixtures.prefs().edit().putString("config_susin_use", "on")
                .putString("config_autosend_use", "on")
                .putString("config_balsin_content", "전화 주셔서 감사합니다.").commit();

        CallFixtures.call(service, "01012345678", IN, TelephonyManager.CALL_STATE_RINGING,
                TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("01012345678", started.getStringExtra("hpno"));
        assertEquals("susin", started.getStringExtra("gubun"));
        assertEquals(0, CallFixtures.count("select count(*) from callback_log"));
    }

    @Test
    public void outgoingCallWithItsSwitchOffSendsNothing() {
        MyCallScreeningService service = CallFixtures.startService();
        CallFixtures.prefs().edit().putString("config_balsin_use", "off").putString("config_susin_use", "on")
                .putString("config_balsin_content", "전화 주셔서 감사합니다.").commit();

        CallFixtures.call(service, "01012345678", OUT, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, CallFixtures.count("select count(*) from callback_log"));
    }
}
