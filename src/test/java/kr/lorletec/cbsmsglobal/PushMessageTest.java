/*
 * Hands intents straight to MyFirebaseMessagingService the way the platform delivers them and
 * checks what each push leaves behind in preferences, in the database or in
 * CallbackUtils.subscribed. deliver() builds and starts the service once per intent, and message()
 * turns key and value pairs into extras, so each test reads like the payload it sends.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.assertOpens;
import static kr.lorletec.cbsmsglobal.CallFixtures.count;
import static kr.lorletec.cbsmsglobal.CallFixtures.db;
import static kr.lorletec.cbsmsglobal.CallFixtures.next;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static kr.lorletec.cbsmsglobal.CallFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listeners.CallbackUtils;
import d0.a_2;

/** Push messages and tokens, handed to the messaging service as the platform hands them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @After
    public void tearDown() {
        a_2.clearPurchases();
    }

    private static MyFirebaseMessagingService deliver(Intent intent) {
        // Each call creates a fresh service and runs one start command, so nothing carries between
        // deliveries except what lands in preferences or the database.
        return Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1).get();
    }

    private static Intent message(String... keysAndValues) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGE);
        // Arguments come in pairs, key then value; an odd count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    @Test
    public void newTokenIsSavedAndANotificationMarksNewOnlyWhenNoticesAreOn() {
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1"));
        assertEquals("token-1", prefs().getString("fcm_token", ""));

        // The first notice arrives while config_notification_use is unset, so
        // config_notification_new stays absent; only after notices are turned on does the same
        // message set it to on.
        deliver(message("gcm.n.e", "1", "gcm.n.body", "공지"));
        assertFalse(prefs().contains("config_notification_new"));

        prefs().edit().putString("config_notification_use", "on").commit();
        deliver(message("gcm.n.e", "1", "gcm.n.body", "공지"));
        assertEquals("on", prefs().getString("config_notification_new", ""));
    }

    @Test
    public void smsstopOptsOutOnlyANumberThatWasCalledBack() {
        // Only 01012345678 has a callback_log row, so its opt-out becomes a callback row with
        // send_yn 'n' while the other number leaves no row at all.
        db().execSQL("insert into callback_log (hp, gubun) values ('01012345678', 'susin')");

        deliver(message("cmd", "smsstop:01012345678"));
        deliver(message("cmd", "smsstop:01099998888"));

        assertEquals(1, count("select count(*) from callback where hp='01012345678' and send_yn='n'"));
        assertEquals(0, count("select count(*) from callback where hp='01099998888'"));
    }

    @Test
    public void subscribeCheckWritesTheStoresAnswerToTheFlagTheGatedRowsRead() throws Exception {
        // Starting from true shows the check clears the flag when no purchase is found; waitFor is
        // needed because the answer arrives asynchronously.
        CallbackUtils.subscribed = true;
        deliver(message("cmd", "subscribe_check"));
        waitFor(() -> prefs().contains("subscribe"));
        assertEquals("no", prefs().getString("subscribe", ""));
        assertFalse(CallbackUtils.subscribed);

        // After this purchase JSON is handed in, the second check answers yes and sets the flag
        // back on.
        a_2.handPurchase(new Purchase("{\"purchaseToken\":\"tok-2\",\"productId\":\"basic_sub\",\"purchaseState\":0}", ""));
        deliver(message("cmd", "subscribe_check"));
        waitFor(() -> CallbackUtils.subscribed);
        assertEquals("yes", prefs().getString("subscribe", ""));

        // With the flag on, the subscription-gated backup row in the settings hub opens
        // ConfigBackupActivity instead of refusing.
        ConfigActivity hub = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        hub.findViewById(R.id.config_row_backup_text).performClick();
        assertOpens(ConfigBackupActivity.class, next());
    }
}
