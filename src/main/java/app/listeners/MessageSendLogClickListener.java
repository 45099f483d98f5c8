/*
 * Handles the buttons of MessageSendLogActivity by action id. 0 closes the screen, 1 opens
 * MessageSendLogDetailActivity, and 2 to 4 reload the send log for today, the month or the whole
 * range. Any other id asks before clearing the log. The reload cases set the activity's period
 * field and only then call loadLogs, so the value is in place before the list is built.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import kr.lorletec.cbsmsglobal.MessageSendLogActivity;
import kr.lorletec.cbsmsglobal.MessageSendLogDetailActivity;
import kr.lorletec.cbsmsglobal.R;

public final class MessageSendLogClickListener implements View.OnClickListener
{
    public final int action;
    public final MessageSendLogActivity activity;

    public MessageSendLogClickListener(MessageSendLogActivity activity, int actionId)
    {
        this.action = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        MessageSendLogActivity activity = this.activity;
        switch(this.action){
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                // 상세 이력 화면으로 이동
                Intent intent = new Intent(activity.getApplicationContext(), MessageSendLogDetailActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 2: {
                // 오늘 발송 내역 표시
                activity.period = "today";
                // The freshly loaded list goes to both the adapter and the item listener, so both
                // index the same rows.
                ArrayList logs = activity.loadLogs();

                ListView listView = activity.findViewById(R.id.list_msg_sent_number);
                // Each press sets a new MultiTypeListAdapter in mode 2 in place of the earlier
                // one; the item listener uses action 0, which reads rows as MessageSendItem.
                BaseAdapter adapter = new MultiTypeListAdapter(activity, logs, 2);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ListItemClickListener(logs, 0));
                adapter.notifyDataSetChanged();

                break;
            }
            case 3: {
                // 한달 발송 내역 표시
                activity.period = "month";
                ArrayList logs = activity.loadLogs();

                ListView listView = activity.findViewById(R.id.list_msg_sent_number);
                BaseAdapter adapter = new MultiTypeListAdapter(activity, logs, 2);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ListItemClickListener(logs, 0));
                adapter.notifyDataSetChanged();

                break;
            }
            case 4: {
                // 전체 발송 내역 표시
                activity.period = "";
                ArrayList logs = activity.loadLogs();

                ListView listView = activity.findViewById(R.id.list_msg_sent_number);
                BaseAdapter adapter = new MultiTypeListAdapter(activity, logs, 2);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ListItemClickListener(logs, 0));
                adapter.notifyDataSetChanged();

                break;
            }
            // Any id above 4 or below 0 opens the delete prompt.
            default: {
                // 이력 삭제 확인 대화상자 표시
                AlertDialog.Builder deleteWarningBuilder = new AlertDialog.Builder(activity);
                deleteWarningBuilder.setTitle("삭제 확인");
                deleteWarningBuilder.setMessage("발송 이력을 비우시겠습니까?");
                // Yes passes action 7 and the activity to ActionClickListener; No has a null
                // listener, so it only closes the dialog.
                deleteWarningBuilder.setPositiveButton("예", new ActionClickListener(7, activity));
                deleteWarningBuilder.setNegativeButton("아니오", null);
                deleteWarningBuilder.setIcon(R.drawable.ic_action_warning);
                AlertDialog deleteWarning = deleteWarningBuilder.create();
                deleteWarning.show();
                break;
            }
        }
    }
}
