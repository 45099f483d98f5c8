package base;

import android.content.Context;

import java.util.List;

import ui.SelectionAdapter;

/**
 * The callback list's name for SelectionAdapter.
 */
public class CheckListAdapter extends SelectionAdapter {

    public CheckListAdapter(Context context, int resource, List items, int kind) {
        super(context, resource, items, kind);
    }
}
