/*
 * Opens each settings screen the way the ConfigActivity hub does and checks that its inputs land
 * under the preference keys the call handling reads. openFromHub clicks one hub view and starts
 * whatever intent that click produced, resolving the activity class from the intent's component,
 * so a test also fails if the hub sends the row to a different screen. setUp starts the call
 * screening service and grants the call log permission before every test. The blocking test then
 * screens a call through that service to show that a saved switch takes effect without a restart.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.clickYes;
import static kr.lorletec.cbsmsglobal.CallFixtures.grantPhotos;
import static kr.lorletec.cbsmsglobal.CallFixtures.next;
import static kr.lorletec.cbsmsglobal.CallFixtures.pickedWithoutPath;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Each settings screen, opened from the hub, saves what the call handling reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started fresh for each test; only the blocking test uses it, to screen a call against the
     * saved switch.
     */
    private MyCallScreeningService service;

    @Before
    public void setUp() {
        service = CallFixtures.startService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALL_LOG");
    }

    private static Activity start(Intent intent) throws Exception {
        // Turns the intent's target class name into an Activity type; a name that is not an
        // Activity throws ClassCastException, and an intent without a component cannot be started
        // this way.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the hub, clicks one of its views and starts the screen it asks for. */
    private static Activity openFromHub(int viewId) throws Exception {
        ConfigActivity hub = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        hub.findViewById(viewId).performClick();
        // next() must hold the hub's intent here; if the click started nothing it is null and
        // start() fails.
        return start(next());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void hubSwitchesWriteTheCallKeysAndGatedRowsNeedASubscription() {
        ConfigActivity hub = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ((CompoundButton) hub.findViewById(R.id.config_balsin_switch)).setChecked(true);
        ((CompoundButton) hub.findViewById(R.id.config_susin_switch)).setChecked(true);
        ((CompoundButton) hub.findViewById(R.id.config_bujae_switch)).setChecked(true);
        ((CompoundButton) hub.findViewById(R.id.config_autosend_switch)).setChecked(true);
        ((CompoundButton) hub.findViewById(R.id.config_twonumber_switch)).setChecked(true);

        // Each switch writes its key the moment it is toggled, with no save button involved.
        assertEquals("on", prefs().getString("config_balsin_use", ""));
        assertEquals("on", prefs().getString("config_susin_use", ""));
        assertEquals("on", prefs().getString("config_bujae_use", ""));
        assertEquals("on", prefs().getString("config_autosend_use", ""));
        assertEquals("on", prefs().getString("config_twonumber_use", ""));

        // Without a subscription the gated backup row starts nothing and shows the
        // subscription_required toast instead.
        hub.findViewById(R.id.config_row_backup_text).performClick();
        assertNull(next());
        assertEquals(hub.getString(R.string.subscription_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hubShowsTheSavedAutoSendAndTheBlockingDefaultOfTheService() {
        prefs().edit().putString("config_autosend_use", "on").commit();
        ConfigActivity hub = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // Autosend shows the seeded on; the spam block switch shows checked though nothing was
        // seeded, its default coming from the service.
        assertTrue(((CompoundButton) hub.findViewById(R.id.config_autosend_switch)).isChecked());
        assertTrue(((CompoundButton) hub.findViewById(R.id.config_spamblock_switch)).isChecked());
    }

    @Test
    public void callMessageScreenSavesIntervalWindowAndText() throws Exception {
        Activity screen = openFromHub(R.id.config_balsin_button);
        assertEquals(ConfigActivity1.class, screen.getClass());

        // Without the overlay permission the screen offers its settings page (ActionClickListener 2).
        clickYes();
        // clickYes answered the dialog the screen shows on opening, and the started intent is the
        // overlay permission settings action.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());

        type(screen, R.id.config_form_subject_edt, "감사 인사");
        type(screen, R.id.config_form_body_edt, "전화 주셔서 감사합니다.");
        // An empty interval blocks the save: config_interval stays unset and the screen stays open
        // even though subject and body were filled in.
        type(screen, R.id.term, "");
        screen.findViewById(R.id.config_form_rlyt).performClick();
        assertFalse(prefs().contains("config_interval"));
        assertFalse(screen.isFinishing());

        type(screen, R.id.term, "3");
        // Hours and minutes are zero-padded on save: 9 and 0 become 09:00, and 18 and 30 become
        // 18:30.
        type(screen, R.id.start_hour, "9");
        type(screen, R.id.start_minute, "0");
        type(screen, R.id.end_hour, "18");
        type(screen, R.id.end_minute, "30");
        screen.findViewById(R.id.config_form_rlyt).performClick();

        assertEquals("감사 인사", prefs().getString("config_balsin_subject", ""));
        assertEquals("전화 주셔서 감사합니다.", prefs().getString("config_balsin_content", ""));
        assertEquals("3", prefs().getString("config_interval", ""));
        assertEquals("09:00", prefs().getString("config_autosend_start_time", ""));
        assertEquals("18:30", prefs().getString("config_autosend_end_time", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void holidayScreenSavesDaysWeekPatternAndText() throws Exception {
        ConfigActivity2 screen = (ConfigActivity2) openFromHub(R.id.config_susin_button);
        ((CompoundButton) screen.findViewById(R.id.activity_config2_use_switch)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.activity_config2_day_checkbox_hyuil0)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.activity_config2_day_checkbox_hyuil6)).setChecked(true);

        // week pattern: the second row (weeks 1 and 3) is picked and confirmed
        screen.findViewById(R.id.activity_config2_week_txt).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = picker.getListView();
        // Position 1 of the picker list is the row stored as gubun "2"; clickYes then confirms the
        // choice.
        rows.performItemClick(null, 1, 1);
        clickYes();

        type(screen, R.id.activity_config2_article_title, "휴무 안내");
        type(screen, R.id.activity_config2_article_content, "오늘은 쉽니다.");
        screen.findViewById(R.id.activity_config_save).performClick();

        assertEquals("on", prefs().getString("config_hyuil_use", ""));
        assertEquals("2", prefs().getString("config_hyuil_gubun", ""));
        assertEquals("on", prefs().getString("config_hyuil_day0", ""));
        // Unticked days are saved as off rather than left out, as day1 shows.
        assertEquals("off", prefs().getString("config_hyuil_day1", ""));
        assertEquals("on", prefs().getString("config_hyuil_day6", ""));
        assertEquals("휴무 안내", prefs().getString("config_hyuil_subject", ""));
        assertEquals("오늘은 쉽니다.", prefs().getString("config_hyuil_content", ""));
    }

    @Test
    public void holidayImageAsksForThePermissionAndWithoutAFilePathSavesNoPath() throws Exception {
        Activity screen = openFromHub(R.id.config_susin_button);
        // Without photo access the tap starts no picker and instead shows a dialog explaining why
        // the permission is needed.
        screen.findViewById(R.id.activity_config2_image_image).performClick();
        assertNull(next());
        assertEquals("사진을 첨부하기 위해 저장소(사진) 접근 권한이 필요합니다.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Once photos are granted the same tap starts the picker; the result carries no file path,
        // so an empty path is saved and the screen stays open.
        grantPhotos();
        screen.findViewById(R.id.activity_config2_image_image).performClick();
        shadowOf(screen).receiveResult(next(), Activity.RESULT_OK, pickedWithoutPath(screen));
        assertEquals("", prefs().getString("config_hyuil_image", ""));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void missedCallImageTapWithoutPhotoPermissionAsksInsteadOfOpeningThePicker() throws Exception {
        Activity screen = openFromHub(R.id.config_bujae_button);
        // The same permission gate as the holiday image, but its dialog text comes from
        // msg_requestAccessPermission.
        screen.findViewById(R.id.config_bujae_buje_image).performClick();
        assertNull(next());
        assertEquals(screen.getString(R.string.msg_requestAccessPermission),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void missedCallScreenSavesTheKeysTheMissedCallHandlingReads() throws Exception {
        Activity screen = openFromHub(R.id.config_bujae_button);
        ((CompoundButton) screen.findViewById(R.id.config_bujae_use_switch)).setChecked(true);
        type(screen, R.id.config_bujae_subject, "부재중 안내");
        type(screen, R.id.config_bujae_message, "지금은 통화할 수 없습니다.");
        // Tapping the message wrap view saves the switch, subject and text together and closes the
        // screen.
        screen.findViewById(R.id.config_bujae_message_wrap).performClick();

        assertEquals("on", prefs().getString("config_bujae_use", ""));
        // The typed message is stored under config_bujae_content, the key the missed-call handling
        // reads.
        assertEquals("부재중 안내", prefs().getString("config_bujae_subject", ""));
        assertEquals("지금은 통화할 수 없습니다.", prefs().getString("config_bujae_content", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void businessCardScreenRequiresNameAndSavesTheCard() throws Exception {
        Activity screen = openFromHub(R.id.config_duplimit_button);
        type(screen, R.id.config_vcard_phone_edittext, "01012345678");
        // Without a name the card is not saved and a toast asks for one, even though a phone
        // number was typed.
        screen.findViewById(R.id.config_business_card_wrap).performClick();
        assertEquals("이름을 입력해 주세요", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("config_vcard_phone"));

        type(screen, R.id.config_vcard_name_edittext, "홍길동");
        type(screen, R.id.config_vcard_email_edittext, "hong@example.com");
        // The second tap saves name, phone and email together and closes the screen.
        screen.findViewById(R.id.config_business_card_wrap).performClick();
        assertEquals("홍길동", prefs().getString("config_vcard_name", ""));
        assertEquals("01012345678", prefs().getString("config_vcard_phone", ""));
        assertEquals("hong@example.com", prefs().getString("config_vcard_email", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blockingScreenOpenedAfterTheRoleRequestSavesBlockingAndPopups() throws Exception {
        // The number is put on the spam list first, so the screening result below depends only on
        // the block switch.
        CallFixtures.addSpam("01099998888");
        ConfigActivity hub = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        hub.findViewById(R.id.config_spamblock_button).performClick();
        // The blocking button first starts the role request; only after RESULT_OK comes back does
        // the hub start ConfigActivity5, which is why next() is read twice.
        Intent roleRequest = next();
        shadowOf(hub).receiveResult(roleRequest, Activity.RESULT_OK, null);
        Activity screen = start(next());
        assertEquals(ConfigActivity5.class, screen.getClass());

        CompoundButton block = screen.findViewById(R.id.config_callblock_use_toggle);
        // Blocking starts on; turning it off writes off at once and the service then lets the
        // listed number through.
        assertTrue(block.isChecked());
        block.setChecked(false);
        assertEquals("off", prefs().getString("config_callblock_use", ""));
        assertFalse(CallFixtures.screen(service, "01099998888").getRejectCall());

        block.setChecked(true);
        // Turning it back on makes the same screening reject the call again without reopening
        // anything.
        assertTrue(CallFixtures.screen(service, "01099998888").getRejectCall());

        // the call pop-ups: both on, the end pop-up closing after 20 seconds
        ((CompoundButton) screen.findViewById(R.id.config_startwindow_use_toggle)).setChecked(true);
        ((CompoundButton) screen.findViewById(R.id.config_endwindow_use_toggle)).setChecked(true);
        screen.findViewById(R.id.config_endwindow_close).performClick();
        // Position 4 of the close-time list is the entry stored as "20".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 4, 4);
        assertEquals("on", prefs().getString("config_startwindow_use", ""));
        assertEquals("on", prefs().getString("config_endwindow_use", ""));
        assertEquals("20", prefs().getString("config_endwindow_close_time", ""));
    }

    @Test
    public void webhookScreenSavesBothUrls() throws Exception {
        Activity screen = openFromHub(R.id.config_row_webhook_text);
        ((CompoundButton) screen.findViewById(R.id.config_webhook_calllog_use_switch)).setChecked(true);
        // Surrounding spaces are trimmed before saving, as the assertion on the call log URL
        // shows.
        type(screen, R.id.config_webhook_calllog_url_edit, " http://127.0.0.1:8080/calls ");
        type(screen, R.id.config_webhook_callbacklog_url_edit, "http://127.0.0.1:8080/callbacks");
        // Both URLs are saved together with the call log switch, and the screen closes.
        screen.findViewById(R.id.config_webhook_wrap).performClick();

        assertEquals("on", prefs().getString("config_webhook_calllog_use", ""));
        assertEquals("http://127.0.0.1:8080/calls", prefs().getString("config_webhook_calllog_url", ""));
        assertEquals("http://127.0.0.1:8080/callbacks", prefs().getString("config_webhook_callbacklog_url", ""));
        assertTrue(screen.isFinishing());
    }
}
