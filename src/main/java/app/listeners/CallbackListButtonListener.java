/*
 * Turns the callback list screen's buttons into actions on the callback table. Modes 1 to 3 differ
 * only in the SQL they pass to updateChecked, which applies it to every checked number, then
 * refreshes the list and reports a count. Mode 4 starts a contacts picker, and its result goes to
 * the activity.
 */
package app.listeners;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.CallbackListActivity;
import kr.lorletec.cbsmsglobal.R;

/**
 * Buttons of the callback list. 0 closes the screen. 1 deletes the checked numbers, 2 sets them
 * to receive the callback message (send_yn 'y') and 3 excludes them again (send_yn 'n'). 4 opens
 * the contacts picker; its result comes back to onActivityResult with request code 1.
 */
public final class CallbackListButtonListener implements View.OnClickListener {
    public final CallbackListActivity activity;
    public final int mode;

    public CallbackListButtonListener(CallbackListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> activity.finish();
            case 1 -> updateChecked("delete from callback where hp = ?", "건 삭제되었습니다.");
            case 2 -> updateChecked("update callback set send_yn='y' where hp = ?", "건 발송으로 설정되었습니다.");
            case 3 -> updateChecked("update callback set send_yn='n' where hp = ?", "건 발송 제외로 설정되었습니다.");
            case 4 -> {
                // A custom action is tried first. resolveActivity returns null when no installed
                // app answers it, and only then is the standard picker used. Both paths use
                // request code 1, so one result handler serves either.
                Intent intent = new Intent("intent.action.INTERACTION_TOPMENU");
                intent.putExtra("additional", "phone-multi");
                intent.putExtra("maxRecipientCount", 10000);
                intent.putExtra("FromMMS", true);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, 1);
                    return;
                }
                // Falls back to the standard phone picker
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("vnd.android.cursor.dir/phone_v2");
                activity.startActivityForResult(pickIntent, 1);
            }
        }
    }

    /**
     * Runs sql once for each checked row's number, then clears the checks and reloads the list with
     * the current search text.
     */
    private void updateChecked(String sql, String message) {
        // Positions are matched to phoneNumbers by index, so the list rows and that list must
        // share an order.
        SparseBooleanArray checked = activity.listView.getCheckedItemPositions();
        int count = 0;
        SQLiteDatabase db = new CbsSmsDatabaseHelper(activity).getWritableDatabase();
        try {
            for (int i = 0; i < activity.phoneNumbers.size(); i++) {
                if (checked.get(i)) {
                    db.execSQL(sql, new Object[]{activity.phoneNumbers.get(i)});
                    // count rises only after execSQL returns. If a statement throws, the catch
                    // ends the loop and count holds the rows done before it. For example, with
                    // rows 0 and 2 of three checked in mode 1, two statements run and the toast
                    // reads "2건 삭제되었습니다."
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // When nothing is checked, or the first statement fails, this shows a hint and leaves the
        // checks and the list as they were.
        if (count == 0) {
            Toast.makeText(activity, "선택된 번호가 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.listView.clearChoices();
        EditText search = activity.findViewById(R.id.callback_list_search_text);
        // Reloads with the current search text, so the filter survives the change.
        activity.reloadList(search.getText().toString().trim());
        Toast.makeText(activity, count + message, Toast.LENGTH_SHORT).show();
    }
}
