/*
 * Click handler for the callback history screen. Mode 1 rebuilds the list from
 * SendLogActivity.loadLogs() and rewires every handler that held the old list, so they all refer
 * to the same new rows.
 */
package app.listeners;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.SendLogActivity;

/**
 * Buttons of the callback history: 0 closes the screen, 1 reloads the list for the current period.
 */
public final class SendLogClickListener implements View.OnClickListener {
    public final SendLogActivity activity;
    public final int mode;

    public SendLogClickListener(SendLogActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> activity.finish();
            case 1 -> {
                ListView listView = activity.findViewById(R.id.phone_list);
                // The loaded list is kept in one variable so the adapter, the export button and
                // the row taps share one instance and stay index-aligned. Separate loads could
                // differ if the table changed between them.
                ArrayList<SendLogItem> logs = activity.loadLogs();
                listView.setAdapter(new MultiTypeListAdapter(activity, logs, 4));
                // The export button and the row taps take the reloaded list, as in onResume.
                activity.findViewById(2131296412).setOnClickListener(new ActionClickListener2(activity, 13, logs));
                listView.setOnItemClickListener(new ListItemClickListener(logs, 2));
            }
        }
    }
}
