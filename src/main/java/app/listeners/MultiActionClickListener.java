/*
 * One click handler shared by three settings screens and the callback history list, switched by
 * mode. The three save modes read the two text fields passed in as first and second, write them
 * with apply() to the app preferences and close the screen. The delete mode removes database rows
 * and rebuilds the list from the database.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.ConfigActivity2;
import kr.lorletec.cbsmsglobal.ConfigActivity3;
import kr.lorletec.cbsmsglobal.ConfigActivity7;
import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.SendLogActivity;

/**
 * Save buttons of the settings screens. mode 0: holiday message (ConfigActivity2, subject and
 * content fields), 1: missed-call message (ConfigActivity3, subject and message fields),
 * 2: webhook URLs (ConfigActivity7, call log and callback log fields); and 3: the delete button of a
 * callback history row (SendLogActivity's list, first = number, second = send time).
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * mode decides how host, first and second are cast in onClick, so the constructor arguments
     * must match it. A mismatched set fails with ClassCastException on click.
     */
    public final int mode;
    public final Object host;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(Object host, Object first, Object second, int mode) {
        this.mode = mode;
        this.host = host;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // 휴일 문자 저장: 제목, 내용, 요일
                ConfigActivity2 activity = (ConfigActivity2) host;
                SharedPreferences.Editor editor = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                editor.putString("config_hyuil_subject", ((EditText) first).getText().toString());
                editor.putString("config_hyuil_content", ((EditText) second).getText().toString());
                // dayPrefKeys and dayChecks are indexed together, so the activity must keep them
                // the same length and order. Each day is stored as the string "on" or "off", not
                // as a boolean.
                for (int i = 0; i < activity.dayPrefKeys.length; i++) {
                    editor.putString(activity.dayPrefKeys[i], activity.dayChecks[i].isChecked() ? "on" : "off");
                }
                editor.apply();
                Toast.makeText(activity, "저장되었습니다", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            }
            case 1: {
                // 부재중 문자 저장: 제목, 내용
                ConfigActivity3 activity = (ConfigActivity3) host;
                SharedPreferences.Editor editor = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                editor.putString("config_bujae_subject", ((EditText) first).getText().toString());
                editor.putString("config_bujae_content", ((EditText) second).getText().toString());
                editor.apply();
                Toast.makeText(activity, "저장되었습니다", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            }
            case 2: {
                // 웹훅 URL 저장: 통화로그, 콜백로그
                ConfigActivity7 activity = (ConfigActivity7) host;
                SharedPreferences.Editor editor = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                // The URLs are trimmed before saving, unlike the message texts of modes 0 and 1. A
                // pasted URL with stray spaces or a trailing newline is therefore stored without
                // them.
                editor.putString("config_webhook_calllog_url", ((EditText) first).getText().toString().trim());
                editor.putString("config_webhook_callbacklog_url", ((EditText) second).getText().toString().trim());
                editor.apply();
                Toast.makeText(activity, "저장되었습니다", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            }
            case 3: {
                // 콜백문자 발송이력 한 건 삭제: callback_log 에는 키가 없어 번호와 발송시각(send_dt)으로 찾는다
                SendLogActivity activity = (SendLogActivity) ((MultiTypeListAdapter) host).host;
                SQLiteDatabase db = new CbsSmsDatabaseHelper(activity).getWritableDatabase();
                // Both values are bound as query arguments. If two rows share the same number and
                // send time, both are deleted.
                db.execSQL("delete from callback_log where hp = ? and send_dt = ?", new Object[]{first, second});
                db.close();
                ListView listView = activity.findViewById(R.id.phone_list);
                // A new adapter built from a fresh database read replaces the old one, so the
                // deleted row disappears without restarting the screen. Mode 4 matches the adapter
                // that SendLogClickListener builds.
                listView.setAdapter(new MultiTypeListAdapter(activity, activity.loadLogs(), 4));
                break;
            }
        }
    }
}
