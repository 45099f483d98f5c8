/*
 * Handles the confirm button of two dialogs, with kind deciding how host and data are cast. Kind 0
 * saves the holiday week pattern chosen on ConfigActivity2 and toasts its label. Kind 1 parses the
 * typed or pasted numbers, appends the new ones to the send screen's recipients, and refreshes the
 * adapter and the total.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.ConfigActivity2;
import kr.lorletec.cbsmsglobal.MessageSendActivity;
import kr.lorletec.cbsmsglobal.R;

/**
 * Positive button of a choice or input dialog. kind fixes what host and data are.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final Object host;
    public final int kind;
    public final Object data;

    public DialogChoiceListener(Object host, int kind, Object data) {
        this.host = host;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0 -> {
                // 휴일 주차 선택: the row picked in the list (ConfigActivity2.currentIndex, 1-7) is
                // stored as config_hyuil_gubun, the week pattern the call listener reads.
                ConfigActivity2 activity = (ConfigActivity2) ((ActionClickListener2) host).target;
                SharedPreferences.Editor editor = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
                editor.putString("config_hyuil_gubun", String.valueOf(activity.currentIndex));
                editor.apply();
                // currentIndex counts from 1 but the label array from 0. For example, index 3
                // stores "3" and toasts data[2].
                Toast.makeText(activity, ((String[]) data)[activity.currentIndex - 1], Toast.LENGTH_SHORT).show();
            }
            case 1 -> {
                // "수신번호 추가": the field may hold one number or several pasted ones, separated by
                // commas, semicolons or line breaks. Only the digits of each are kept, and numbers
                // already in the list are skipped.
                MessageSendActivity activity = (MessageSendActivity) host;
                // A trailing or doubled separator yields an empty entry. The digit filter leaves
                // it empty, and the check below skips it.
                String[] entries = ((EditText) data).getText().toString().split("[,;\\n]");
                int added = 0;
                for (String entry : entries) {
                    String number = entry.replaceAll("[^\\d]", "");
                    // phoneNumbers is checked and added to in the same loop, so a number repeated
                    // within one paste is added once. For example, "010-1234-5678; 01012345678"
                    // adds one number.
                    if (!number.isEmpty() && !activity.phoneNumbers.contains(number)) {
                        // displayItems and phoneNumbers are appended together, so they stay the
                        // same length.
                        activity.displayItems.add(number);
                        activity.phoneNumbers.add(number);
                        added++;
                    }
                }
                if (added == 0) {
                    Toast.makeText(activity, "추가할 번호가 없습니다.", Toast.LENGTH_SHORT).show();
                }
                // Runs even when nothing was added, so the shown total always matches the adapter.
                activity.selectedAdapter.notifyDataSetChanged();
                TextView countView = activity.findViewById(R.id.tv_count);
                countView.setText("총 " + activity.selectedAdapter.getCount() + "명");
            }
        }
    }
}
