/*
 * Checks that the spam list screen and the call-screening service agree on one blocked-number
 * table. The test starts the screening service, clicks config_default_setting on the blocking
 * screen, and opens the spam screen from the intent that click started. It then adds numbers,
 * filters them and deletes them all. Each step is checked three ways: the my_spam row count, the
 * list adapter, and whether screen() rejects a call from that number.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.clickYes;
import static kr.lorletec.cbsmsglobal.CallFixtures.count;
import static kr.lorletec.cbsmsglobal.CallFixtures.next;
import static kr.lorletec.cbsmsglobal.CallFixtures.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpamListTest {

    @Test
    public void spamListAddsFindsAndDeletesTheNumbersTheScreeningServiceRejects() {
        MyCallScreeningService service = CallFixtures.startService();
        ConfigActivity5 blocking = Robolectric.buildActivity(ConfigActivity5.class).setup().get();
        blocking.findViewById(R.id.config_default_setting).performClick();
        SpamListActivity screen = Robolectric.buildActivity(SpamListActivity.class, next()).setup().get();
        EditText keyword = screen.findViewById(R.id.spam_keyword);
        ListView list = screen.findViewById(R.id.spam_list);

        // An empty keyword stores nothing and only shows the toast. The later count of 2 therefore
        // covers just the two real entries.
        screen.findViewById(R.id.btn_add_spam).performClick();
        assertEquals(screen.getString(R.string.toast_spam_msg_002), ShadowToast.getTextOfLatestToast());

        keyword.setText("010-9999-8888");
        screen.findViewById(R.id.btn_add_spam).performClick();
        keyword.setText("01011112222");
        screen.findViewById(R.id.btn_add_spam).performClick();
        assertEquals(2, count("select count(*) from my_spam"));
        assertEquals("", keyword.getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(screen(service, "01099998888").getRejectCall());

        // Text in the keyword field filters the list as it is typed: "9999" appears only in the
        // first number, so one row is left.
        keyword.setText("9999");
        assertEquals(1, list.getAdapter().getCount());
        // Clearing the filter brings both rows back, so "check all" covers the whole table before
        // the delete.
        keyword.setText("");

        ((CheckBox) screen.findViewById(R.id.chk_all)).setChecked(true);
        screen.findViewById(R.id.btn_delete_spam).performClick();
        // The delete only happens once its confirmation dialog is answered yes.
        clickYes();

        assertEquals(0, count("select count(*) from my_spam"));
        assertEquals(0, list.getAdapter().getCount());
        // The service is not restarted, so removing the row takes effect on the very next
        // screening.
        assertFalse(screen(service, "01099998888").getRejectCall());
    }
}
