/*
 * Dispatches the buttons of the message send screen on an action code fixed at construction,
 * working on MessageSendActivity's shared recipient state. That state is the displayItems and
 * phoneNumbers lists, the pendingItems list of row indexes, and the adapters and list views. Codes
 * cover closing the screen, clearing sent rows, confirming a send, adding a number by dialog,
 * opening logs and picking contacts. They also cover the subscription-gated message list, marking
 * pending rows as sent and confirming deletion of checked rows. Deletion goes through
 * DialogActionListener action 1 and number entry through DialogChoiceListener action 1.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.lorletec.cbsmsglobal.ListMessageActivity;
import kr.lorletec.cbsmsglobal.MessageSendActivity;
import kr.lorletec.cbsmsglobal.MessageSendLogActivity;
import kr.lorletec.cbsmsglobal.R;

public final class MessageSendClickListener implements View.OnClickListener {

    public final int action;
    public final MessageSendActivity activity;

    public MessageSendClickListener(MessageSendActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        MessageSendActivity activity;
        int i;
        TextView textView;
        EditText editText;

        switch (action)
        {
            case 0:

                this.activity.finish();
                return;

            case 1:

                activity = this.activity;

                // Walks from the last row to the first so that removing row i does not shift rows
                // not yet visited.
                for (i = activity.selectedAdapter.getCount() - 1; i >= 0; i--)
                {
                    String s = (String) activity.displayItems.get(i);

                    if (s.startsWith("[성공]"))
                    {
                        // A failing removal is logged and skipped, so the remaining rows are still
                        // checked. pendingItems holds row indexes, so the entry naming row i is
                        // removed by value.
                        try
                        {
                            activity.displayItems.remove(i);
                            activity.phoneNumbers.remove(i);
                            activity.pendingItems.remove(Integer.valueOf(i));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                activity.selectedAdapter.notifyDataSetChanged();
                textView = (TextView) activity.findViewById(R.id.tv_count);
                textView.setText("총 " + activity.selectedAdapter.getCount() + "명");
                return;

            case 2:

                // Shows the confirmation for all rows currently in the recipient adapter, without
                // the checks made in action 3.
                this.activity.showConfirmDialog(this.activity.selectedAdapter.getCount());
                return;

            case 3:

                activity = this.activity;
                int selectedCount = activity.selectedAdapter.getCount();

                // An empty recipient list stops here with a toast, before the contact selection is
                // checked.
                if (selectedCount == 0)
                {
                    Toast.makeText(activity.appContext, "수신번호를 추가해 주세요", Toast.LENGTH_SHORT).show();
                    return;
                }

                // getCheckedItemPosition returns -1 (ListView.INVALID_POSITION) when no row is
                // checked in single-choice mode, which leads to the "문자를 선택해 주세요" toast below.
                int position = activity.contactListView.getCheckedItemPosition();

                if (position != -1)
                {
                    String str = (String) activity.contactAdapter.getItem(position);
                    activity.showConfirmDialog(selectedCount);
                    return;
                }

                Toast.makeText(activity.appContext, "문자를 선택해 주세요", Toast.LENGTH_SHORT).show();
                return;

            case 4:

                this.activity.finish();
                return;

            case 5:

                activity = this.activity;

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = activity.getLayoutInflater().inflate(R.layout.dialog_num, null);
                builder.setView(view);

                editText = (EditText) view.findViewById(R.id.et_number);

                // A long press on the number field pastes clipboard text into it.
                PasteLongClickListener listener = new PasteLongClickListener(activity, editText);
                editText.setOnLongClickListener(listener);

                builder.setTitle("수신번호 추가");
                // The "추가" button passes the field to DialogChoiceListener action 1; "취소" uses
                // DialogDismissListener.
                builder.setPositiveButton("추가", new DialogChoiceListener(activity, 1, editText));
                builder.setNegativeButton("취소", new DialogDismissListener(3));

                AlertDialog dialog = builder.create();
                dialog.show();
                return;

            case 6:

                activity = this.activity;

                activity.startActivity(new Intent(activity.getApplicationContext(), MessageSendLogActivity.class));
                return;

            case 7:

                activity = this.activity;

                // Tries a custom contact picker action first, with extras asking for multiple
                // phone numbers and at most 10000 recipients.
                Intent intent1 = new Intent("intent.action.INTERACTION_TOPMENU");
                intent1.putExtra("additional", "phone-multi");
                intent1.putExtra("maxRecipientCount", 10000);
                intent1.putExtra("FromMMS", true);

                // resolveActivity returns null when no installed app handles the action; checking
                // it first keeps startActivityForResult from throwing ActivityNotFoundException.
                if (intent1.resolveActivity(activity.getPackageManager()) != null)
                {
                    activity.startActivityForResult(intent1, 1);
                    return;
                }

                // Falls back to the standard phone picker
                Intent pickIntent = new Intent("android.intent.action.PICK");
                pickIntent.setType("vnd.android.cursor.dir/phone_v2");
                activity.startActivityForResult(pickIntent, 1);
                return;

            case 8:

                activity = this.activity;

                try
                {
                    // Reads a shared static flag; when it is false a toast says the feature needs
                    // a subscription. The duration 0 equals Toast.LENGTH_SHORT.
                    if (CallbackUtils.subscribed)
                    {
                        activity.startActivity(new Intent(activity.getApplicationContext(), ListMessageActivity.class));
                        return;
                    }

                    Toast.makeText(activity.getApplicationContext(), "구독 후에 사용할 수 있습니다.", 0).show();
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }

            case 9:

                activity = this.activity;
                ArrayList pendingList = activity.pendingItems;

                try
                {
                    // Counts every pending entry, including rows that already had the prefix, so
                    // with pendingItems [0, 2] and row 2 already marked the toast says 2 while
                    // only row 0 changes.
                    int successCount = 0;

                    // Marks every pending recipient as sent
                    for (int pendingPos = pendingList.size() - 1; pendingPos >= 0; pendingPos--)
                    {
                        // Each pendingItems entry is a row index into displayItems; a stale index
                        // throws, and the catch below then skips the refresh and the toast.
                        int itemIndex = (Integer) pendingList.get(pendingPos);
                        String item = (String) activity.displayItems.get(itemIndex);

                        if (!item.startsWith("[성공]"))
                        {
                            String successItem = "[성공] " + item;
                            activity.displayItems.set(itemIndex, successItem);
                        }

                        successCount++;
                    }

                    activity.selectedAdapter.notifyDataSetChanged();
                    // Clearing the choices stops stale checked positions from carrying over after
                    // the rows change.
                    activity.selectedListView.clearChoices();

                    Toast.makeText(activity, successCount + "건 성공하였습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }

            default:

                activity = this.activity;

                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);

                builder1.setTitle("삭제 확인");
                builder1.setMessage("선택한 수신번호를 삭제하시겠습니까?");

                // "예" runs DialogActionListener action 1, which removes the checked rows; "아니오"
                // has no listener and only closes the dialog.
                builder1.setPositiveButton("예", new DialogActionListener(1, activity));
                builder1.setNegativeButton("아니오", null);

                builder1.setIcon(2131165367);

                AlertDialog alert = builder1.create();
                alert.show();
                return;
        }
    }
}
