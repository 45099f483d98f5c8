// Stand-in for a support library tinted view; only the members the dead branch of DispatchRunnable calls.
package widget;

import android.content.Context;
import android.view.View;

public class TintedView extends View {
    /** The pending hover runnable, cleared when it has run. */
    public Runnable hoverRunnable;

    public TintedView(Context context) {
        super(context);
    }

    /** Made public so the runnable that clears hoverRunnable can refresh the drawable state. */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
