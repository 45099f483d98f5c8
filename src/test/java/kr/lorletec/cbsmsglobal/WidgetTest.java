/*
 * Checks the note widget against the messages table. Rows are inserted directly, and only those
 * with use_fg 'y' get a button. A tap copies the row's content to the clipboard. When the widget's
 * scheduled alarm fires, it rebuilds the buttons from the table, so a row inserted later shows up.
 */
package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void widgetShowsSavedMessagesAndATapCopiesOne() {
        Context app = RuntimeEnvironment.getApplication();
        // One 'y' row and one 'n' row: only '주소' is shown, so button2 stays hidden.
        CallFixtures.db().execSQL("insert into messages (name, title, content, use_fg) values ('주소', '', '서울시 중구 1번지', 'y')");
        CallFixtures.db().execSQL("insert into messages (name, title, content, use_fg) values ('숨김', '', '안 보임', 'n')");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

        int id = widgets.createWidget(NoteWidgetProvider.class, R.layout.widget_note_layout);
        View view = widgets.getViewFor(id);
        TextView button1 = view.findViewById(R.id.button1);
        assertEquals("주소", button1.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.button2).getVisibility());

        // The copy happens in queued work, so the main looper is idled before the clipboard is
        // read.
        button1.performClick();
        CallFixtures.idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("서울시 중구 1번지", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The minute alarm redraws the widget from the table.
        CallFixtures.db().execSQL("insert into messages (name, title, content, use_fg) values ('계좌', '', '국민 123', 'y')");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The next scheduled alarm is the widget's redraw; firing it and idling rereads the table
        // into the buttons.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        CallFixtures.idle();
        assertEquals("계좌", ((TextView) widgets.getViewFor(id).findViewById(R.id.button1)).getText().toString());
    }
}
