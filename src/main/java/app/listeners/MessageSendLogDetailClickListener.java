/*
 * Handles the buttons of MessageSendLogDetailActivity by action id. 0 closes the screen, and 1 to
 * 3 set the activity's period to "today", "month" or empty and rebuild the list from loadLogs. Any
 * other id asks before clearing the detail log. Each rebuild makes a new MultiTypeListAdapter in
 * mode 3 and a mode-1 ListItemClickListener over the same list, so clicked rows are read as
 * SendNumberItem.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import kr.lorletec.cbsmsglobal.MessageSendLogDetailActivity;
import kr.lorletec.cbsmsglobal.R;

public final class MessageSendLogDetailClickListener implements View.OnClickListener
{
    public final int action;
    public final MessageSendLogDetailActivity activity;

    public MessageSendLogDetailClickListener(MessageSendLogDetailActivity activity, int actionId)
    {
        this.action = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        MessageSendLogDetailActivity activity = this.activity;
        switch(this.action){
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                // 오늘 발송 내역 표시
                activity.period = "today";
                // loadLogs runs after period is assigned, so the new value is in place when the
                // list is loaded.
                ArrayList logs = activity.loadLogs();

                ListView listView = activity.findViewById(2131296735);
                BaseAdapter adapter = new MultiTypeListAdapter(activity, logs, 3);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ListItemClickListener(logs, 1));
                // Asks the list view to redraw from the adapter that was just set.
                adapter.notifyDataSetChanged();

                break;
            }
            case 2: {
                // 한달 발송 내역 표시
                activity.period = "month";
                ArrayList logs = activity.loadLogs();

                ListView listView = activity.findViewById(2131296735);
                BaseAdapter adapter = new MultiTypeListAdapter(activity, logs, 3);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ListItemClickListener(logs, 1));
                adapter.notifyDataSetChanged();

                break;
            }
            case 3: {
                // 전체 발송 내역 표시
                activity.period = "";
                ArrayList logs = activity.loadLogs();

                ListView listView = activity.findViewById(2131296735);
                BaseAdapter adapter = new MultiTypeListAdapter(activity, logs, 3);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ListItemClickListener(logs, 1));
                adapter.notifyDataSetChanged();

                break;
            }
            // Every id other than 0 to 3 opens this prompt.
            default: {
                // 이력 삭제 확인 대화상자 표시
                AlertDialog.Builder deleteWarningBuilder = new AlertDialog.Builder(activity);
                deleteWarningBuilder.setTitle("삭제 확인");
                deleteWarningBuilder.setMessage("상세 이력을 비우시겠습니까?");
                // Yes passes action 8 and the activity to ActionClickListener; No has a null
                // listener and only closes the dialog.
                deleteWarningBuilder.setPositiveButton("예", new ActionClickListener(8, activity));
                deleteWarningBuilder.setNegativeButton("아니오", null);
                deleteWarningBuilder.setIcon(R.drawable.ic_action_warning);

                AlertDialog deleteWarning = deleteWarningBuilder.create();

                deleteWarning.show();
                break;
            }
        }
    }
}
