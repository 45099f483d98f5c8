/*
 * Turns a tap on a recent-calls row into a send screen for that row's number. position indexes
 * list, whose entries must be PendingRecord objects, and their text becomes the hpno extra.
 */
package base;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.listeners.PendingRecord;
import kr.lorletec.cbsmsglobal.CallLogActivity;
import kr.lorletec.cbsmsglobal.SendActivity;

/**
 * Row click on the recent-calls list: kind 1 opens the send screen for the tapped call's number.
 * gubun is passed empty, as the other history screens do, so callback_log never gets a null.
 */
public final class CallLogItemClickListener implements AdapterView.OnItemClickListener {
    public final CallLogActivity activity;
    public final int kind;
    public final ArrayList list;

    public CallLogItemClickListener(CallLogActivity activity, int kind, ArrayList list) {
        this.activity = activity;
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only kind 1 does anything; a listener built with any other kind ignores taps.
        switch (kind) {
            case 1 -> {
                Intent intent = new Intent(activity, SendActivity.class);
                // position must fall within list, which has to stay in step with the rows shown.
                intent.putExtra("hpno", ((PendingRecord) list.get(position)).text);
                intent.putExtra("gubun", "");
                activity.startActivity(intent);
            }
        }
    }
}
