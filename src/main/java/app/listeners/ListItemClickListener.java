/*
 * Fetches the clicked row's item from the list shared with the adapter and casts it to the type
 * the action id names: 0 MessageSendItem, 1 SendNumberItem, anything else SendLogItem. position is
 * used directly as the list index, so the list must hold the adapter's rows in the same order.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class ListItemClickListener implements AdapterView.OnItemClickListener
{
    public final int action;
    public final ArrayList list;

    public ListItemClickListener(ArrayList list, int actionId)
    {
        this.action = actionId;
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (action){
            case 0: {
                MessageSendItem msgitem = (MessageSendItem) this.list.get(position);
                break;
            }
            case 1: {
                SendNumberItem item = (SendNumberItem) this.list.get(position);
                break;
            }
            default: {
                // Only this branch catches a failure, such as a row of another type or a position
                // outside the list; it prints the trace and the click ends.
                try {
                    SendLogItem item = (SendLogItem) this.list.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }
}
