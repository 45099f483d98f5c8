/*
 * Binds rows exactly as ArrayAdapter does and adds only the fixed kind value. The raw ArrayAdapter
 * and List types leave element types unchecked.
 */
package ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Plain text rows for lists in single or multiple choice mode. The row layout's root is a
 * CheckedTextView, so the list itself draws the check marks. kind tells the lists apart.
 */
public class SelectionAdapter extends ArrayAdapter {
    public final int kind;

    public SelectionAdapter(Context context, int resource, List items, int kind) {
        super(context, resource, items);
        this.kind = kind;
    }
}
