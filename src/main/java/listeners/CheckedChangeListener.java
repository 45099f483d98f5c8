/*
 * One listener class serves many checkboxes: kind selects which activity host is and what a change
 * does. A change either checks every row of a list, writes a setting to the shared preference
 * file, or keeps a flag on the screen. host is cast to the kind's activity without a check, so a
 * wrong pairing throws ClassCastException on the first change.
 */
package listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.CallbackListActivity;
import kr.lorletec.cbsmsglobal.ConfigActivity2;
import kr.lorletec.cbsmsglobal.ConfigActivity3;
import kr.lorletec.cbsmsglobal.ConfigActivity5;
import kr.lorletec.cbsmsglobal.EditMessageActivity;
import kr.lorletec.cbsmsglobal.NoticeActivity;
import kr.lorletec.cbsmsglobal.SpamListActivity;

/**
 * On/off and select-all boxes of several screens; kind picks the host and the action.
 * 1: CallbackListActivity select all, 2: ConfigActivity2 config_hyuil_use,
 * 3: ConfigActivity3 config_bujae_use, 4: ConfigActivity5 config_callblock_use,
 * 5: EditMessageActivity use flag, 6: NoticeActivity config_notification_use,
 * 7: SpamListActivity select all,
 * 8 and 9: ConfigActivity5 config_startwindow_use and config_endwindow_use.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object host;
    public final int kind;

    public CheckedChangeListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A kind outside 1 to 9 ignores changes.
        switch (kind) {
            case 1: {
                // 콜백 목록 전체 선택 / 해제
                CallbackListActivity activity = (CallbackListActivity) host;
                // getCount comes from the adapter, so the loop covers every row, including rows
                // not on screen.
                int count = activity.adapter.getCount();
                for (int i = 0; i < count; i++) {
                    // Each row is checked or cleared on the list view by index, up to the
                    // adapter's count at this moment.
                    activity.listView.setItemChecked(i, isChecked);
                }
                break;
            }
            case 2: {
                // 휴일 문자 사용
                ConfigActivity2 activity = (ConfigActivity2) host;
                // Settings are stored as the strings "on"/"off", not booleans, so readers must
                // compare those strings.
                save(activity, "config_hyuil_use", isChecked);
                Toast.makeText(activity, isChecked ? "휴일 문자 사용" : "휴일 문자 사용 안함", Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                // 부재중 문자 사용
                ConfigActivity3 activity = (ConfigActivity3) host;
                save(activity, "config_bujae_use", isChecked);
                Toast.makeText(activity, isChecked ? "부재중 콜백 시작" : "부재중 콜백 중지", Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                // 스팸전화 차단
                ConfigActivity5 activity = (ConfigActivity5) host;
                // Kind 4 shares ConfigActivity5 with kinds 8 and 9; each kind writes its own key.
                save(activity, "config_callblock_use", isChecked);
                Toast.makeText(activity, isChecked ? "스팸전화 차단 시작" : "스팸전화 차단 중지", Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: {
                // 템플릿 사용 여부: 저장 버튼이 use_fg 로 기록한다
                ((EditMessageActivity) host).useFlag = isChecked ? "y" : "n";
                break;
            }
            case 6: {
                // 공지 알림 표시
                NoticeActivity activity = (NoticeActivity) host;
                save(activity, "config_notification_use", isChecked);
                Toast.makeText(activity, isChecked ? "알림 표시 시작" : "알림 표시 중지", Toast.LENGTH_SHORT).show();
                break;
            }
            case 7: {
                // 스팸 목록 전체 선택 / 해제
                SpamListActivity activity = (SpamListActivity) host;
                int count = activity.adapter.getCount();
                for (int i = 0; i < count; i++) {
                    activity.listView.setItemChecked(i, isChecked);
                }
                break;
            }
            case 8: {
                // 전화 수신 시작창 사용
                ConfigActivity5 activity = (ConfigActivity5) host;
                // Kinds 8 and 9 save without a toast.
                save(activity, "config_startwindow_use", isChecked);
                break;
            }
            case 9: {
                // 통화 종료창 사용
                ConfigActivity5 activity = (ConfigActivity5) host;
                save(activity, "config_endwindow_use", isChecked);
                break;
            }
        }
    }

    /**
     * Every setting goes to the same pref file the other screens read, and apply writes it to disk
     * in the background.
     */
    private static void save(Context context, String key, boolean on) {
        SharedPreferences.Editor editor = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
        editor.putString(key, on ? "on" : "off");
        editor.apply();
    }
}
