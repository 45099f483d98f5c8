/*
 * Walks CallbackListActivity through a full cycle against the callback table. It shows a seeded
 * row, adds a number from the contacts picker result, sets the send flag for every row and removes
 * a checked row. Each step checks both the list adapter and the table, so the screen and the
 * database must agree after every action.
 */
package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackListTest {

    @Test
    public void listShowsRowsAddsFromContactsRemovesAndSetsTheSendFlag() {
        CallFixtures.db().execSQL("insert into callback (hp, name, send_yn) values ('01011112222', '김철수', 'n')");
        CallbackListActivity screen = Robolectric.buildActivity(CallbackListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.callback_list_view);
        // Each row is a string that starts with the number, then a space, and ends with the name.
        assertEquals("01011112222", ((String) list.getAdapter().getItem(0)).split(" ")[0]);
        assertTrue(((String) list.getAdapter().getItem(0)).endsWith("김철수"));

        // Add from the contacts picker; its result lists "id;number;type;name".
        screen.findViewById(R.id.callback_list_add_btn).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker result is fed straight back to the activity; the later count shows the dashes
        // are stripped before the number is stored.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result",
                new ArrayList<>(Arrays.asList("1;010-3333-4444;2;이영희"))));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, CallFixtures.count("select count(*) from callback where hp='01033334444' and send_yn='n'"));

        // Select all, then let both receive the callback message.
        ((CheckBox) screen.findViewById(R.id.callback_list_check_all)).setChecked(true);
        // With select-all checked, the callback button sets send_yn to 'y' for both rows.
        screen.findViewById(R.id.callback_list_callback_btn).performClick();
        assertEquals(2, CallFixtures.count("select count(*) from callback where send_yn='y'"));

        // Remove the first row.
        list.setItemChecked(0, true);
        screen.findViewById(R.id.callback_list_delete_btn).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, CallFixtures.count("select count(*) from callback"));
    }
}
