/*
 * Adds a typed phone number to the recipient list when the add button is tapped. The input is
 * reduced to its digits and must be 10 or 11 digits long and start with "01", or a toast asks for
 * a correct number. A new number is appended to the activity's displayItems and phoneNumbers lists
 * together, the adapter is refreshed and the "총 N명" count label is rewritten. A number already in
 * phoneNumbers only produces a toast, and the field is then left as typed.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.MessageSendActivity;

public final class AddNumberClickListener implements View.OnClickListener
{
    /**
     * Owns none of these views or lists; it reads and changes the activity's shared recipient
     * state in place.
     */
    public final MessageSendActivity activity;
    public final EditText inputField;
    public final TextView countView;

    public AddNumberClickListener(MessageSendActivity activity, EditText editText, TextView textView) {
        this.activity = activity;
        this.inputField = editText;
        this.countView = textView;
    }

    @Override
    public final void onClick(View v) {

            TextView countView = this.countView;

            MessageSendActivity activity = this.activity;

            EditText enterNumber = this.inputField;
            String numberInput = enterNumber.getText().toString();
            // Every non-digit is removed, so "010-1234-5678" becomes "01012345678" (11 digits),
            // which passes the check below; "02-123-4567" becomes "021234567", which fails on both
            // length and prefix.
            String inputNumber = numberInput.replaceAll("[^\\d]", "");

            int size = inputNumber.length();

            if (size < 10 || size > 11 || !inputNumber.startsWith("01")) {
                Toast.makeText(activity, "폰번호를 정확하게 입력해 주세요.", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                // Both lists are appended together so that a row index in displayItems names the
                // same recipient in phoneNumbers; removals elsewhere use one index for both lists.
                if (!activity.phoneNumbers.contains(inputNumber)) {
                    activity.displayItems.add(inputNumber);
                    activity.phoneNumbers.add(inputNumber);
                    activity.selectedAdapter.notifyDataSetChanged();
                    countView.setText("총 " + activity.selectedAdapter.getCount() + "명");
                    // After a successful add the field is reset to "010" with the caret placed
                    // after it, ready for the next number.
                    enterNumber.setText("010");
                    enterNumber.setSelection(enterNumber.getText().length());
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Only reached when the number is already in phoneNumbers.
            Toast.makeText(activity, "입력하신 번호가 이미 목록에 있습니다.", Toast.LENGTH_SHORT).show();
    }
}
