package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static kr.lorletec.cbsmsglobal.CallFixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.listeners.CallbackUtils;
import d0.a_2;

/** The subscription check on the main screen and the subscribe screen, against the unpaid billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * An active (purchaseState 0) purchase that is not yet acknowledged; the last test waits for
     * the app to flip "acknowledged" in this JSON.
     */
    private static final String PURCHASE =
            "{\"purchaseToken\":\"tok-1\",\"productId\":\"basic_sub\",\"purchaseState\":0,\"acknowledged\":false}";

    @Before
    public void setUp() {
        // A static flag keeps its value between tests, so it is cleared before each one.
        CallbackUtils.subscribed = false;
    }

    @After
    public void tearDown() {
        // Purchases handed to a_2 are dropped so they cannot make a later test look subscribed.
        a_2.clearPurchases();
    }

    private static MainActivity startMain() throws InterruptedException {
        prefs().edit().putString("user_login", "on").putString("agree_001", "yes").putString("agree_002", "yes")
                .putString("selected_country", "KR").putString("selected_carrier", "SKT")
                .putString("subscribe", "yes").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_SMS", "android.permission.READ_PHONE_NUMBERS");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView plan = main.findViewById(R.id.currentPlan);
        // The billing check answers asynchronously; waitFor polls until the plan text is no longer
        // the "checking" placeholder.
        waitFor(() -> !plan.getText().toString().equals("구독 확인 중"));
        return main;
    }

    @Test
    public void mainScreenShowsTheUnsubscribedStateAndGetsATokenInAnOrdinaryRun() throws Exception {
        MainActivity main = startMain();

        assertEquals(main.getString(R.string.subscription_no), ((TextView) main.findViewById(R.id.currentPlan)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.buy_button).getVisibility());
        assertEquals("no", prefs().getString("subscribe", ""));
        assertFalse(CallbackUtils.subscribed);
        // Even without a subscription, a push token is fetched and stored on startup.
        assertFalse(prefs().getString("fcm_token", "").isEmpty());
    }

    @Test
    public void mainScreenShowsTheSubscribedStateForAPurchaseTheTestHandsTheStore() throws Exception {
        // The purchase is handed over before the screen starts, so the startup query finds it.
        a_2.handPurchase(new Purchase(PURCHASE, ""));

        MainActivity main = startMain();

        assertEquals(main.getString(R.string.subscription_yes), ((TextView) main.findViewById(R.id.currentPlan)).getText().toString());
        // A subscribed user gets no buy button; the pref and flag are both set to subscribed.
        assertEquals(View.GONE, main.findViewById(R.id.buy_button).getVisibility());
        assertEquals("yes", prefs().getString("subscribe", ""));
        assertTrue(CallbackUtils.subscribed);
    }

    @Test
    public void subscribeScreenPurchaseAttemptEndsInTheAppsFailureHandling() throws Exception {
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        // The screen opens with subscribe_after shown and subscribe_before hidden; the purchase
        // button is subscribe_after.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.subscribe_after).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.subscribe_before).getVisibility());

        screen.findViewById(R.id.subscribe_after).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(screen.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(CallbackUtils.subscribed);
        assertFalse(prefs().contains("subscribe"));
        assertFalse(screen.isFinishing());

        // The manage button opens the Play subscriptions page and closes this screen.
        screen.findViewById(R.id.btn_subscribe_process).performClick();
        Intent manage = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://play.google.com/store/account/subscriptions", manage.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void subscribeScreenAcknowledgesAPurchaseTheTestHandsTheStore() throws Exception {
        Purchase purchase = new Purchase(PURCHASE, "");
        a_2.handPurchase(purchase);
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class).setup().get();

        screen.findViewById(R.id.subscribe_after).performClick();
        // Acknowledgment and finishing happen asynchronously after the click, so the test waits
        // for both before checking the rest.
        waitFor(() -> purchase.c.optBoolean("acknowledged") && screen.isFinishing());

        assertTrue(purchase.c.optBoolean("acknowledged"));
        assertEquals("yes", prefs().getString("subscribe", ""));
        assertTrue(CallbackUtils.subscribed);
        // tv_subed replaces btn_sub_result once the purchase is acknowledged.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_subed).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_sub_result).getVisibility());
        assertEquals(screen.getString(R.string.toast_subscribe), ShadowToast.getTextOfLatestToast());
    }
}
