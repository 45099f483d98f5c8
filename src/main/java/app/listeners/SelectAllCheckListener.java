/*
 * Checks or unchecks every row of the recipient list when the select-all box changes, then shows a
 * toast with the row count.
 */
package app.listeners;

import android.widget.CompoundButton;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.MessageSendActivity;

public final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MessageSendActivity activity;

    public SelectAllCheckListener(MessageSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int selectCount;

        int i = 0;

        MessageSendActivity activity = this.activity;

        if (isChecked)
        {
            // Covers rows 0 to count-1 of the adapter; with an empty list no row changes and the
            // toast reports 0명.
            for (selectCount = activity.selectedAdapter.getCount(); i < selectCount; i++)
            {
                activity.selectedListView.setItemChecked(i, true);
            }
            // The count in the toast is the adapter size, not the number of rows whose state
            // actually changed.
            Toast.makeText(activity, selectCount + "명 모두 선택되었습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Reached only when the box is unchecked, so every row is cleared.
        for (selectCount = activity.selectedAdapter.getCount(); i < selectCount; i++)
        {
            activity.selectedListView.setItemChecked(i, false);
        }

        Toast.makeText(activity, selectCount + "명 모두 해제되었습니다.", Toast.LENGTH_SHORT).show();
    }
}
