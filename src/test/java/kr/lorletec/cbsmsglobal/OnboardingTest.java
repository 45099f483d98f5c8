/*
 * Drives the onboarding screens under Robolectric in the order a user meets them: the role request
 * screen, the permission screen, the agreement screen, then the main screen and the country and
 * carrier picker. Each step is built from the intent the step before it started, read back through
 * next() and checked with assertOpens. The shared preferences returned by prefs() carry the login,
 * agreement and selection flags from one screen to the next. Some tests seed those preferences
 * with commit() to stand for a returning user or a user who skipped a step.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.assertOpens;
import static kr.lorletec.cbsmsglobal.CallFixtures.clickYes;
import static kr.lorletec.cbsmsglobal.CallFixtures.idle;
import static kr.lorletec.cbsmsglobal.CallFixtures.next;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /** The first screen started since the last look (next() gives the latest first). */
    private static Intent oldest() {
        // Overwrites the holder on each pass until next() returns null, so what remains is the
        // last intent handed out; null comes back when nothing was pending.
        Intent oldest = null;
        for (Intent started = next(); started != null; started = next()) {
            oldest = started;
        }
        return oldest;
    }

    @Test
    public void freshInstallGrantsPermissionsAgreesAndReachesMain() {
        activity_before_main_001 step1 = Robolectric.buildActivity(activity_before_main_001.class).setup().get();
        step1.findViewById(R.id.ok_btn).performClick();
        // Not granted yet: the explanation dialog's OK asks the system.
        clickYes();
        // Grants exactly the permissions the screen asked for rather than a fixed list, and passes
        // a zero-filled int array, which reads as PERMISSION_GRANTED for every entry.
        String[] asked = shadowOf(step1).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        step1.onRequestPermissionsResult(0, asked, new int[asked.length]);
        assertEquals("on", prefs().getString("user_login", ""));
        assertTrue(step1.isFinishing());
        assertOpens(activity_before_main_002.class, next());
        oldest(); // drops the system's permission request

        activity_before_main_002 step2 = Robolectric.buildActivity(activity_before_main_002.class).setup().get();
        // Only the combined check iv_check005 is clicked, yet both agreement keys below end up
        // saved as yes.
        step2.findViewById(R.id.iv_check005).performClick();
        step2.findViewById(R.id.next_btn).performClick();
        assertEquals("yes", prefs().getString("agree_001", ""));
        assertEquals("yes", prefs().getString("agree_002", ""));
        Intent toMain = next();
        assertOpens(MainActivity.class, toMain);
        // Only create() runs, not setup(), so the checks cover what onCreate alone decides for
        // this intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).create().get();
        assertFalse(main.isFinishing());
        // No country or carrier yet: the picker opens over the main screen.
        assertOpens(CountryCarrierActivity.class, oldest());
    }

    @Test
    public void deniedPermissionStillLogsInAsFreeUser() {
        activity_before_main_001 step1 = Robolectric.buildActivity(activity_before_main_001.class).setup().get();
        // The denial arrives before any dialog is answered; clickYes then answers the dialog that
        // follows, and the user is still logged in under the free user id.
        step1.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        clickYes();

        assertEquals("on", prefs().getString("user_login", ""));
        assertEquals("free", prefs().getString("user_id", ""));
        assertOpens(activity_before_main_002.class, next());
    }

    @Test
    public void bothAgreementsAreNeededBeforeMain() {
        activity_before_main_002 step2 = Robolectric.buildActivity(activity_before_main_002.class).setup().get();
        step2.findViewById(R.id.iv_check001).performClick();
        step2.findViewById(R.id.next_btn).performClick();
        // With only the first agreement ticked the button starts nothing, saves nothing and keeps
        // the screen open; ticking the second lets the same button reach MainActivity.
        assertNull(next());
        assertFalse(prefs().contains("agree_001"));
        assertFalse(step2.isFinishing());

        step2.findViewById(R.id.iv_check002).performClick();
        step2.findViewById(R.id.next_btn).performClick();
        assertOpens(MainActivity.class, next());
    }

    @Test
    public void returningUserPassesTheAgreementStepStraightToMain() {
        // commit() writes synchronously, so the seeded values are in place before any screen below
        // is built.
        prefs().edit().putString("user_login", "on").putString("agree_001", "yes").putString("agree_002", "yes").commit();
        // With all three permissions already granted, the OK button goes straight on without the
        // explanation dialog the first test had to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.buildActivity(activity_before_main_001.class).setup().get().findViewById(R.id.ok_btn).performClick();
        Intent toStep2 = next();
        assertOpens(activity_before_main_002.class, toStep2);

        activity_before_main_002 step2 = Robolectric.buildActivity(activity_before_main_002.class, toStep2).setup().get();
        // Built from the intent step 1 started, step 2 finishes at once because both agreements
        // are already yes, and passes the user to MainActivity.
        assertTrue(step2.isFinishing());
        assertOpens(MainActivity.class, next());
    }

    @Test
    public void mainSendsUserWithoutAgreementBackToOnboarding() {
        // agree_002 is absent, so MainActivity treats the agreement as incomplete even though
        // country and carrier are set.
        prefs().edit().putString("user_login", "on").putString("agree_001", "yes")
                .putString("selected_country", "USA").putString("selected_carrier", "AT&T").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();

        assertTrue(main.isFinishing());
        assertOpens(activity_before_main_000.class, next());
    }

    @Test
    public void roleStepStoresInstallDateAndMovesOnWhenGranted() {
        activity_before_main_000 step0 = Robolectric.buildActivity(activity_before_main_000.class).setup().get();
        // The install date is written as soon as the screen is set up; only its length of eight
        // characters is checked, not its value.
        assertEquals(8, prefs().getString("install_date", "").length());

        step0.findViewById(R.id.start_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(step0).getNextStartedActivityForResult();
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.getAction());
        // Drops the role request from the plain started queue so the next call to next() sees the
        // screen started after the result.
        next();
        // RESULT_OK stands for the role being granted, after which the screen moves on to the
        // permission step.
        shadowOf(step0).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertOpens(activity_before_main_001.class, next());
    }

    @Test
    public void countryAndCarrierAreSaved() {
        CountryCarrierActivity picker = Robolectric.buildActivity(CountryCarrierActivity.class).setup().get();
        ((Spinner) picker.findViewById(R.id.countrySpinner)).setSelection(1);
        // idle() lets the country spinner's posted selection handler run before the carrier
        // spinner is touched, so position 1 of each list leads to the values asserted below.
        idle();
        ((Spinner) picker.findViewById(R.id.carrierSpinner)).setSelection(1);
        idle();
        picker.findViewById(R.id.saveButton).performClick();

        assertEquals("South Korea", prefs().getString("selected_country", ""));
        // the code the senders compare
        assertEquals("LGT", prefs().getString("selected_carrier", ""));
        assertTrue(picker.isFinishing());
    }
}
