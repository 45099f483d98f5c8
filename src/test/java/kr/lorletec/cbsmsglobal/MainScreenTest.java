/*
 * Exercises MainActivity for a user who has finished onboarding but has no subscription. It covers
 * the menu entries and their target screens, the subscription gate on templates and auto-reply,
 * the overlay permission prompt, the in-app update check and the call-screening role request. The
 * @Before method sets preferences, permissions, overlay and battery state so that no startup
 * prompt fires except the one under test. Each test then opens the screen with openMain and reads
 * started intents through next() or startedFor.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.assertOpens;
import static kr.lorletec.cbsmsglobal.CallFixtures.idle;
import static kr.lorletec.cbsmsglobal.CallFixtures.next;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import app.listeners.CallbackUtils;

import com.google.android.play.core.appupdate.AppUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowRoleManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void onboardedUnpaidUser() {
        // The flag is static: another test class may have left it raised.
        CallbackUtils.subscribed = false;
        // These values mark login, both agreements and a chosen country and carrier, so the screen
        // opens as for a user past onboarding.
        prefs().edit().putString("user_login", "on").putString("agree_001", "yes").putString("agree_002", "yes")
                .putString("selected_country", "South Korea").putString("selected_carrier", "SKT").commit();
        // Granting these permissions, overlay drawing and the battery exemption up front leaves
        // only what a test changes able to raise a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.READ_SMS);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /**
     * roleHeld decides whether the call-screening role is already held before onCreate runs, and
     * so whether MainActivity asks for it.
     */
    private MainActivity openMain(boolean roleHeld) {
        if (roleHeld) {
            ((ShadowRoleManager) Shadow.extract(app.getSystemService(RoleManager.class))).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drop what onCreate started by itself (the default-dialer request).
        while (next() != null) { }
        return main;
    }

    @Test
    public void updateCheckStartsTheUpdateFlowOnlyForAnAvailableUpdateAndARefusalShowsTheToast() {
        MainActivity main = openMain(true);
        // Idling lets the update check finish; with no update handed in, nothing is started with
        // request code 123.
        idle();
        assertNull(startedFor(main, 123));

        // The finally block calls clearUpdate even if opening the screen throws.
        AppUpdateService.handUpdate();
        try {
            main = openMain(true);
            idle();
        } finally {
            AppUpdateService.clearUpdate();
        }
        Intent flow = startedFor(main, 123);
        assertNotNull(flow);
        // Cancelling the update flow must show the permission-error text as a toast.
        shadowOf(main).receiveResult(flow, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.txt_permission_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity main = openMain(true);
        // Pairs of a view id and the activity class its click must start; several ids lead to the
        // same screen.
        Object[][] entries = {
                {R.id.imgbtn_setting, ConfigActivity.class}, {R.id.imgbtn_config, ConfigActivity.class},
                {R.id.imgbtn_face, CustomerCenterActivity.class}, {R.id.txtbtn_sub, SubscribeActivity.class},
                {R.id.btn_sub2, SubscribeActivity.class}, {R.id.btn_sub, SubscribeActivity.class}, {R.id.txt_alarm, NoticeActivity.class},
                {R.id.imgbtn_notification, NoticeActivity.class}, {R.id.txt_ignore_word, MessageSendActivity.class},
                {R.id.imgbtn_log, CallLogActivity.class}, {R.id.txt_ignore_num, CallbackListActivity.class},
                {R.id.imgbtn_ignore_num_001, SpamListActivity.class}, {R.id.imgbtn_menu, GuideActivity.class},
                {R.id.imgbtn_menu2, FaqActivity.class}, {R.id.btn_pledge, activity_before_main_002_s.class},
        };
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            assertOpens((Class<?>) entry[1], next());
        }

        // Index i pairs ids[i] with the gubun it must send: lin_timesms gives "today",
        // lin_yesterday gives "month" and lin_thismonth gives an empty string.
        String[] counters = {"today", "month", ""};
        int[] ids = {R.id.lin_timesms, R.id.lin_yesterday, R.id.lin_thismonth};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent log = next();
            assertOpens(SendLogActivity.class, log);
            assertEquals(counters[i], log.getStringExtra("gubun"));
        }

        View skip = main.findViewById(R.id.btn_skip);
        skip.performClick();
        // The skip button hides its parent container, not just itself.
        assertEquals(View.GONE, ((View) skip.getParent()).getVisibility());

        // Templates are for subscribers only.
        main.findViewById(R.id.imgbtn_template).performClick();
        assertNull(next());
        assertEquals(app.getString(R.string.txt_subscription_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoReplyCannotBeSwitchedOnWithoutSubscription() {
        MainActivity main = openMain(true);
        Switch autoReply = main.findViewById(R.id.swi_auto);
        // performClick rather than setChecked, so the click handler and its subscription check
        // run.
        autoReply.performClick();

        assertFalse(autoReply.isChecked());
        assertNotEquals("on", prefs().getString("config_autosend_use", ""));
        assertEquals(app.getString(R.string.txt_subscription_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overlayPromptOpensOverlaySettings() {
        // Overlay drawing is denied before the screen opens, so the prompt appears during
        // onCreate.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = openMain(true);
        // Every shown dialog is scanned and only the one carrying the overlay message is
        // confirmed, since other prompts may be showing too.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            AlertDialog dialog = (AlertDialog) shown;
            if (app.getString(R.string.txt_need_permission_004).equals(shadowOf(dialog).getMessage().toString())) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        idle();
        // The prompt starts overlay settings for a result, which shows up only after the looper
        // idles.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void asksForCallScreeningRoleOnceMoreAfterARefusal() {
        MainActivity main = openMain(false);
        // Request code 100 is the role request.
        Intent request = startedFor(main, 100);
        assertNotNull(request);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());

        // A refusal asks again, and a second refusal asks no more.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, again.getAction());
        shadowOf(main).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /** The last screen the main screen started for a result with this request code, or null. */
    private static Intent startedFor(MainActivity main, int requestCode) {
        Intent found = null;
        ShadowActivity.IntentForResult started;
        // Drains every start-for-result record, so a later call finds none; when several share the
        // code, the last one wins.
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (started.requestCode == requestCode) {
                found = started.intent;
            }
        }
        return found;
    }
}
