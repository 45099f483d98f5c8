// Stand-in for the support library's drop-down list of a popup; only the members the dead branch of DispatchRunnable (its hover runnable) uses.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class DropDownListView extends ListView {
    /** The pending hover runnable, cleared when it has run. */
    public Runnable hoverRunnable;

    public DropDownListView(Context context) {
        super(context);
    }

    /** Made public so the runnable that clears hoverRunnable can refresh the drawable state. */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
