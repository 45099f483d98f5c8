/*
 * Maps the template list's two buttons to closing the screen or opening the add screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import kr.lorletec.cbsmsglobal.AddMessageActivity;
import kr.lorletec.cbsmsglobal.ListMessageActivity;

/**
 * Buttons of the template list: 0 closes the screen, 1 opens the add screen. The list reloads in
 * onResume when the add screen returns.
 */
public final class ListNavClickListener implements View.OnClickListener {
    public final ListMessageActivity activity;
    public final int mode;

    public ListNavClickListener(ListMessageActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> activity.finish();
            // The list screen stays underneath, so finishing the add screen returns to it.
            case 1 -> activity.startActivity(new Intent(activity, AddMessageActivity.class));
        }
    }
}
