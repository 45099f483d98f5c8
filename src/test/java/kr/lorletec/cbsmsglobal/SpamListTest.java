package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.telecom.Call;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpamListTest {

    private static boolean rejected(MyCallScreeningService service, String number) {
        service.onScreenCall(CallFixtures.details(number, Call.Details.DIRECTION_INCOMING));
        return shadowOf(service).getLastRespondToCallInput().get().getCallResponse().getRejectCall();
    }

    @Test
    public void spamListAddsFindsAndDeletesTheNumbersTheScreeningServiceRejects() {
        MyCallScreeningService service = CallFixtures.startService();
        ConfigActivity5 blocking = Robolectric.buildActivity(ConfigActivity5.class).setup().get();
        blocking.findViewById(R.id.config_default_setting).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SpamListActivity screen = Robolectric.buildActivity(SpamListActivity.class, intent).setup().get();
        EditText keyword = screen.findViewById(R.id.spam_keyword);
        ListView list = screen.findViewById(R.id.spam_list);

        screen.findViewById(R.id.btn_add_spam).performClick();
        assertEquals(screen.getString(R.string.toast_spam_msg_002), ShadowToast.getTextOfLatestToast());

        keyword.setText("010-9999-8888");
        screen.findViewById(R.id.btn_add_spam).performClick();
        keyword.setText("01011112222");
        screen.findViewById(R.id.btn_add_spam).performClick();
        assertEquals(2, CallFixtures.count("select count(*) from my_spam"));
        assertEquals("", keyword.getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rejected(service, "01099998888"));

        keyword.setText("9999");
        assertEquals(1, list.getAdapter().getCount());
        keyword.setText("");

        ((CheckBox) screen.findViewById(R.id.chk_all)).setChecked(true);
        screen.findViewById(R.id.btn_delete_spam).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CallFixtures.idle();

        assertEquals(0, CallFixtures.count("select count(*) from my_spam"));
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(rejected(service, "01099998888"));
    }
}
