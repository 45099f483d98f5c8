/*
 * Handles two unrelated dialog confirmations chosen by mode, with host and data cast to what that
 * mode expects. Mode 0 removes one template row and rebuilds the list from the database. Mode 1
 * records a free login in the given preferences and moves on to the next setup screen. Any other
 * mode does nothing.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import kr.lorletec.cbsmsglobal.ListMessageActivity;
import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.activity_before_main_001;
import kr.lorletec.cbsmsglobal.activity_before_main_002;

/**
 * Positive button of two dialogs. Mode 0 deletes a stored message (host ListMessageActivity, data
 * the row key). Mode 1 lets the user go on from the permission step without every permission
 * (host activity_before_main_001, data its preferences).
 */
public final class DeleteMessageOrGuestLoginListener implements DialogInterface.OnClickListener {
    public final Object host;
    /**
     * Mode 0 binds it as the key in the delete, so it must equal the row's `no` value. Mode 1
     * casts it to SharedPreferences.
     */
    public final Object data;
    public final int mode;

    public DeleteMessageOrGuestLoginListener(Object host, Object data, int mode) {
        this.host = host;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0 -> {
                // 템플릿 삭제 후 목록을 다시 읽는다
                ListMessageActivity activity = (ListMessageActivity) this.host;
                SQLiteDatabase db = new CbsSmsDatabaseHelper(activity).getWritableDatabase();
                db.execSQL("delete from messages where `no` = ?", new Object[]{this.data});
                db.close();
                ListView listView = activity.findViewById(R.id.contact_list);
                // A new adapter over freshly loaded messages replaces the one that still held the
                // deleted row.
                listView.setAdapter(new MultiTypeListAdapter(activity, activity.loadMessages(), 1));
            }
            case 1 -> {
                activity_before_main_001 activity = (activity_before_main_001) this.host;
                // 무료 사용자로 로그인 상태를 저장한다. MainActivity는 user_login이 on일 때만 열린다.
                SharedPreferences.Editor editor = ((SharedPreferences) this.data).edit();
                editor.putString("user_id", "free");
                editor.putString("user_login", "on");
                editor.apply();
                activity.startActivity(new Intent(activity.getApplicationContext(), activity_before_main_002.class));
                // Finishing removes this screen, so Back from the next screen does not return to
                // the permission step.
                activity.finish();
            }
            default -> {
            }
        }
    }
}
