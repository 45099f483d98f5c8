/*
 * Drives the message-template screens end to end. The helper add() creates two templates through
 * AddMessageActivity. The first template is then edited and chosen in EditMessageActivity, and the
 * second is deleted through its dialog. A simulated missed call must then send the chosen text as
 * MMS to a local MmscServer. Two shorter tests check that an image pick returning no file path
 * leaves the image slot empty on both the add and edit screens.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.clickYes;
import static kr.lorletec.cbsmsglobal.CallFixtures.count;
import static kr.lorletec.cbsmsglobal.CallFixtures.grantPhotos;
import static kr.lorletec.cbsmsglobal.CallFixtures.pickedWithoutPath;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mmsc.MmscServer;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    @Test
    public void templatesAreAddedEditedDeletedAndOneIsSentAfterAMissedCall() throws Exception {
        ActivityController<ListMessageActivity> controller = Robolectric.buildActivity(ListMessageActivity.class).setup();
        ListMessageActivity list = controller.get();
        add(list, "부재중", "안내", "곧 연락드리겠습니다.");
        add(list, "휴가", "공지", "휴가 중입니다.");
        controller.pause().resume();

        ListView rows = list.findViewById(R.id.contact_list);
        assertEquals(2, rows.getAdapter().getCount());
        // Each row view is inflated fresh from the adapter, so clicks on its buttons act on that
        // position.
        View first = row(rows, 0);
        assertEquals("부재중", ((TextView) first.findViewById(R.id.item_list_name)).getText().toString());
        assertEquals("안내", ((TextView) first.findViewById(R.id.item_list_title)).getText().toString());

        // Edit the first one: new text, then make it the missed-call message.
        first.findViewById(R.id.item_list_image_edit).performClick();
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        EditMessageActivity edit = Robolectric.buildActivity(EditMessageActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.user_message)).setText("지금은 통화할 수 없습니다.");
        edit.findViewById(R.id.sendMessage_b).performClick();
        // Saving finishes the screen and rewrites the template's content in the messages table.
        assertTrue(edit.isFinishing());
        assertEquals(1, count("select count(*) from messages where content='지금은 통화할 수 없습니다.'"));
        Robolectric.buildActivity(EditMessageActivity.class, editIntent).setup().get().findViewById(R.id.title_b).performClick();

        // Delete the second one through its confirmation dialog.
        row(rows, 1).findViewById(R.id.item_list_image_del).performClick();
        clickYes();
        // A delete shrinks the adapter at once, unlike adds, which needed the resume.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(0, count("select count(*) from messages where name='휴가'"));

        // A later missed call sends the message that was set.
        MmscServer mmsc = CallFixtures.mmsc();
        // The finally block stops the local MMSC even when an assertion fails, so later tests are
        // not left with a running server.
        try {
            MyCallScreeningService service = CallFixtures.startService();
            // config_bujae_use and tongsinsa are set before the call, because the missed call
            // reads them.
            prefs().edit().putString("config_bujae_use", "on").putString("tongsinsa", "SKT").commit();
            CallFixtures.missedCall(service, "01012345678");
            // The MMS is only delivered once the MMS network comes up, so mmsc.received is read
            // after this step.
            CallFixtures.bringUpMmsNetwork();
            // The template text travels in the part with Content-ID "<4>"; trim() drops
            // surrounding whitespace.
            assertEquals("지금은 통화할 수 없습니다.", mmsc.received.get(0).part("<4>").text().trim());
        } finally {
            mmsc.stop();
        }
    }

    @Test
    public void newTemplateImageAsksForThePermissionAndWithoutAFilePathLeavesTheSlotEmpty() {
        AddMessageActivity add = Robolectric.buildActivity(AddMessageActivity.class).setup().get();
        // Without photo permission the first click starts no picker.
        add.findViewById(R.id.add_image).performClick();
        assertNull(shadowOf(add).getNextStartedActivity());
        grantPhotos();
        add.findViewById(R.id.add_image).performClick();
        // The picker result carries an item with no file path, so firstImagePath ends as an empty
        // string rather than a path.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, pickedWithoutPath(add));
        assertEquals("", add.firstImagePath);
    }

    @Test
    public void editedTemplateImageWithoutAFilePathLeavesTheSlotEmpty() {
        grantPhotos();
        // The "no" extra picks which stored template the edit screen opens on.
        EditMessageActivity edit = Robolectric.buildActivity(EditMessageActivity.class, new Intent().putExtra("no", "1")).setup().get();
        edit.findViewById(R.id.userImage).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, pickedWithoutPath(edit));
        assertEquals("", edit.imagePath1);
    }

    /**
     * Creates one enabled template: opens the add screen from the list, fills name, title and
     * content, switches sm_usefg on, then saves with change2, which finishes the screen.
     */
    private static void add(ListMessageActivity list, String name, String title, String content) {
        list.findViewById(R.id.add_b2).performClick();
        AddMessageActivity add = Robolectric.buildActivity(AddMessageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.input)).setText(title);
        ((EditText) add.findViewById(R.id.EditMsg2)).setText(content);
        ((Switch) add.findViewById(R.id.sm_usefg)).setChecked(true);
        add.findViewById(R.id.change2).performClick();
        assertTrue(add.isFinishing());
    }

    /**
     * Passing null as the convertView makes the adapter inflate a new row view on each call.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
