/*
 * Fills the six app tables with known rows, including a null name and multi-line text, and backs
 * them up through the backup screen. It then changes the data, restores through the recovery
 * screen and checks every row against the snapshot taken before the backup. A second test checks
 * the message shown when there is no backup. Both drive the screens through their buttons and the
 * confirmation dialog, as a user would.
 */
package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupRecoveryTest {
    /**
     * These are the tables the dump compares; a table left out here would go unchecked by the
     * round trip.
     */
    private static final String[] TABLES = {"callback", "callback_log", "messages", "messages_log", "messages_log_detail", "my_spam"};

    /** Every row of the six tables, in table and row order, as text. */
    private static List<String> dump() {
        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = CallFixtures.db();
        for (String table : TABLES) {
            // Sorting by the first two columns lets rows restored in another order still compare
            // equal.
            Cursor c = db.rawQuery("select * from " + table + " order by 1, 2", null);
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder(table);
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // A SQL null comes back as a Java null and is appended as "null". A null
                    // restored as an empty string would therefore show as a difference.
                    row.append('|').append(c.getString(i));
                }
                rows.add(row.toString());
            }
            c.close();
        }
        return rows;
    }

    /** Clicks the screen's button and the dialog's yes button. */
    private static void confirm(Activity screen, int buttonId) {
        screen.findViewById(buttonId).performClick();
        CallFixtures.clickYes();
    }

    @Test
    public void recoveryReplacesTheTablesWithTheBackedUpRows() throws Exception {
        SQLiteDatabase db = CallFixtures.db();
        for (int i = 1; i <= 2; i++) {
            // Row 1 gets a name and row 2 a null one, so the restore must keep null apart from
            // text.
            db.execSQL("insert into callback values (?, ?, 'y', '2024010" + i + "')", new Object[]{"0101111000" + i, i == 1 ? "김철수" : null});
            db.execSQL("insert into callback_log values (?, '20240101', '2024-01-01 10:0" + i + "', 'bujae')", new Object[]{"0101111000" + i});
            // The contents carry \n and \r\n, so the round trip must keep embedded line breaks
            // intact.
            db.execSQL("insert into messages (name, title, content, image1, image2, image3, insdt, use_fg) values ('템플릿" + i + "', '제목', ?, '', '', '', '2024-01-01 10:00', 'y')", new Object[]{"첫 줄\n둘째 줄 " + i});
            db.execSQL("insert into messages_log (name, title, content, insdt, receivers) values ('발송" + i + "', '제목', ?, '2024-01-01 10:00:00', '01011110001,01011110002')", new Object[]{"내용\r\n" + i});
            db.execSQL("insert into messages_log_detail (name, title, content, insdt, receivers) values ('발송" + i + "', '제목', '내용', '2024-01-01 10:00:00', '0101111000" + i + "')");
            db.execSQL("insert into my_spam values ('0109999000" + i + "', '20240101')");
        }
        List<String> before = dump();
        // Two rows in each of six tables give 12.
        assertEquals(12, before.size());

        ConfigBackupActivity backup = Robolectric.buildActivity(ConfigBackupActivity.class).setup().get();
        confirm(backup, R.id.btnClose);
        // the backup runs on a worker and reports back on the main thread
        CallFixtures.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(backup.getString(R.string.backup_toast1), ShadowToast.getTextOfLatestToast());

        // what changed after the backup is replaced by it: an added spam number, a deleted template
        CallFixtures.addSpam("01077770000");
        db.execSQL("delete from messages");

        ConfigRecoveryActivity recovery = Robolectric.buildActivity(ConfigRecoveryActivity.class).setup().get();
        confirm(recovery, R.id.btnRecovery);
        // No waitFor precedes this check, so recovery must report within the main-looper idle that
        // clickYes runs.
        assertEquals("복원되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, dump());
    }

    @Test
    public void recoveryWithoutABackupSaysSo() {
        // No backup is made in this test before recovery runs.
        ConfigRecoveryActivity recovery = Robolectric.buildActivity(ConfigRecoveryActivity.class).setup().get();
        confirm(recovery, R.id.btnRecovery);
        assertEquals("복원할 백업 파일이 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
