package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.count;
import static kr.lorletec.cbsmsglobal.CallFixtures.db;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static kr.lorletec.cbsmsglobal.CallFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import d0.a_2;

/** Push messages and tokens, handed to the messaging service as the platform hands them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @After
    public void tearDown() {
        a_2.clearPurchases();
    }

    private static MyFirebaseMessagingService deliver(Intent intent) {
        return Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1).get();
    }

    private static Intent message(String... keysAndValues) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGE);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    @Test
    public void newTokenIsSavedAndANotificationMarksNewOnlyWhenNoticesAreOn() {
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1"));
        assertEquals("token-1", prefs().getString("fcm_token", ""));

        deliver(message("gcm.n.e", "1", "gcm.n.body", "공지"));
        assertFalse(prefs().contains("config_notification_new"));

        prefs().edit().putString("config_notification_use", "on").commit();
        deliver(message("gcm.n.e", "1", "gcm.n.body", "공지"));
        assertEquals("on", prefs().getString("config_notification_new", ""));
    }

    @Test
    public void smsstopOptsOutOnlyANumberThatWasCalledBackAndItGetsNoMissedCallMessage() {
        db().execSQL("insert into callback_log (hp, gubun) values ('01012345678', 'susin')");

        deliver(message("cmd", "smsstop:01012345678"));
        deliver(message("cmd", "smsstop:01099998888"));

        assertEquals(1, count("select count(*) from callback where hp='01012345678' and send_yn='n'"));
        assertEquals(0, count("select count(*) from callback where hp='01099998888'"));

        // The opted-out number then gets no missed-call message.
        MyCallScreeningService service = CallFixtures.startService();
        prefs().edit().putString("config_bujae_use", "on").putString("config_bujae_content", "부재중입니다.").commit();
        CallFixtures.missedCall(service, "01012345678");
        assertEquals(0, count("select count(*) from callback_log where hp='01012345678' and gubun='bujae'"));
    }

    @Test
    public void commCheckRunsTheServerCheck() throws Exception {
        ShadowLog.clear();
        BooleanSupplier posted = () -> ShadowLog.getLogsForTag("app_debug").stream()
                .anyMatch(l -> l.msg.equals("url: https://backend.example/api/api_app.php"));
        deliver(message("cmd", "comm_check"));

        waitFor(posted);
        assertTrue(posted.getAsBoolean());
    }

    @Test
    public void subscribeCheckFindsOnlyAPurchaseTheTestHandsTheStore() throws Exception {
        MyFirebaseMessagingService unpaid = deliver(message("cmd", "subscribe_check"));
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(unpaid.handled);

        a_2.handPurchase(new Purchase("{\"purchaseToken\":\"tok-2\",\"productId\":\"basic_sub\",\"purchaseState\":0}", ""));
        MyFirebaseMessagingService paid = deliver(message("cmd", "subscribe_check"));
        waitFor(() -> paid.handled);
        assertTrue(paid.handled);
    }
}
