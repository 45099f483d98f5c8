package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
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
        ServiceController<MyFirebaseMessagingService> controller = Robolectric.buildService(MyFirebaseMessagingService.class, intent);
        return controller.create().startCommand(0, 1).get();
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
        assertEquals("token-1", SubscriptionTest.prefs().getString("fcm_token", ""));

        deliver(message("gcm.n.e", "1", "gcm.n.body", "공지"));
        assertFalse(SubscriptionTest.prefs().contains("config_notification_new"));

        SubscriptionTest.prefs().edit().putString("config_notification_use", "on").commit();
        deliver(message("gcm.n.e", "1", "gcm.n.body", "공지"));
        assertEquals("on", SubscriptionTest.prefs().getString("config_notification_new", ""));
    }

    @Test
    public void smsstopOptsOutOnlyANumberThatWasCalledBack() {
        CallFixtures.db().execSQL("insert into callback_log (hp, gubun) values ('01012345678', 'susin')");

        deliver(message("cmd", "smsstop:01012345678"));
        deliver(message("cmd", "smsstop:01099998888"));

        assertEquals(1, CallFixtures.count("select count(*) from callback where hp='01012345678' and send_yn='n'"));
        assertEquals(0, CallFixtures.count("select count(*) from callback where hp='01099998888'"));
    }

    @Test
    public void commCheckRunsTheServerCheck() throws Exception {
        ShadowLog.clear();
        deliver(message("cmd", "comm_check"));

        SubscriptionTest.waitFor(() -> ShadowLog.getLogsForTag("app_debug").stream()
                .anyMatch(l -> l.msg.equals("url: https://backend.example/api/api_app.php")));
        assertTrue(ShadowLog.getLogsForTag("app_debug").stream()
                .anyMatch(l -> l.msg.equals("url: https://backend.example/api/api_app.php")));
    }

    @Test
    public void subscribeCheckFindsOnlyAPurchaseTheTestHandsTheStore() throws Exception {
        MyFirebaseMessagingService unpaid = deliver(message("cmd", "subscribe_check"));
        long until = System.currentTimeMillis() + 500;
        SubscriptionTest.waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(unpaid.handled);

        a_2.handPurchase(new Purchase("{\"purchaseToken\":\"tok-2\",\"productId\":\"basic_sub\",\"purchaseState\":0}", ""));
        MyFirebaseMessagingService paid = deliver(message("cmd", "subscribe_check"));
        SubscriptionTest.waitFor(() -> paid.handled);
        assertTrue(paid.handled);
    }
}
