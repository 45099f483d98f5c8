/*
 * Reports the end of a send on the message send screen, reaching the activity through
 * taskHolder.target, which must be a SendActivityHolder. Action 0 shows a toast with the
 * activity's resultCount and prefixes "[성공] " to every pending row not yet marked. It then
 * refreshes the list, clears its choices and makes the create button clickable again, undoing the
 * lock set by DialogActionListener action 0. Any other action only shows the toast. The runnable
 * touches views, so it has to run on the main thread.
 */
package app.listeners;

import android.widget.RelativeLayout;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.MessageSendActivity;
import kr.lorletec.cbsmsglobal.R;
import tasks.SendActivityHolder;

public final class SendCompleteRunnable implements Runnable {

    public final int action;
    /**
     * Only its target field is used; it is cast to SendActivityHolder, so another target type
     * throws ClassCastException.
     */
    public final NetworkBindCallback taskHolder;

    public SendCompleteRunnable(NetworkBindCallback taskHolder, int action) {
        this.action = action;
        this.taskHolder = taskHolder;
    }

    @Override
    public final void run() {

        Toast toast;

        switch (action)
        {
            case 0:

                NetworkBindCallback holder = this.taskHolder;
                Object holderTarget = holder.target;
                toast = Toast.makeText((MessageSendActivity) ((SendActivityHolder) holderTarget).activity,
                        ((MessageSendActivity) ((SendActivityHolder) holderTarget).activity).resultCount + "명에게 문자를 발송하였습니다.", Toast.LENGTH_SHORT);
                toast.show();

                try
                {
                    // pendingItems holds row indexes into displayItems; the marking walks them
                    // from last to first.
                    int pendingCount = ((MessageSendActivity) ((SendActivityHolder) holder.target).activity).pendingItems.size();

                    for (int pendingPos = pendingCount - 1; pendingPos >= 0; pendingPos--)
                    {
                        int selectedPos = ((Integer) ((MessageSendActivity) ((SendActivityHolder) holder.target).activity).pendingItems.get(pendingPos)).intValue();
                        String selectedItem = (String) ((MessageSendActivity) ((SendActivityHolder) holder.target).activity).displayItems.get(selectedPos);

                        // The check keeps a row from getting the prefix twice, so "010..." becomes
                        // "[성공] 010..." only once.
                        if (!selectedItem.startsWith("[성공]"))
                        {
                            ((MessageSendActivity) ((SendActivityHolder) holder.target).activity).displayItems.set(selectedPos, "[성공] " + selectedItem);
                        }
                    }
                }
                catch (Exception e)
                {
                    // A failure stops the marking, but the refresh, choice clearing and button
                    // unlock after the catch still run.
                    e.printStackTrace();
                }

                ((MessageSendActivity) ((SendActivityHolder) holder.target).activity).selectedAdapter.notifyDataSetChanged();
                ((MessageSendActivity) ((SendActivityHolder) holder.target).activity).selectedListView.clearChoices();
                ((RelativeLayout) ((MessageSendActivity) ((SendActivityHolder) holder.target).activity).findViewById(R.id.btn_create)).setClickable(true);
                return;

            // Shows the same toast without touching the list or the create button, so a create
            // button made unclickable before the send stays unclickable.
            default:

                NetworkBindCallback c = this.taskHolder;
                Object target = c.target;
                toast = Toast.makeText((MessageSendActivity) ((SendActivityHolder) target).activity,
                        ((MessageSendActivity) ((SendActivityHolder) target).activity).resultCount + "명에게 문자를 발송하였습니다.", Toast.LENGTH_SHORT);
                toast.show();
        }

    }
}
