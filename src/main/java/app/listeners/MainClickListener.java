/*
 * Opens one of two screens from the main page, building each intent with the application context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import kr.lorletec.cbsmsglobal.MainActivity;
import kr.lorletec.cbsmsglobal.SpamListActivity;
import kr.lorletec.cbsmsglobal.SubscribeActivity;

/**
 * Main screen clicks outside the menu. Modes 0 and 1 (the spam number icon and its label) open the
 * spam number list; mode 2 (btn_sub2) opens the subscription screen.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0, 1 -> activity.startActivity(new Intent(activity.getApplicationContext(), SpamListActivity.class));
            // default takes every mode other than 0 and 1, so mode 2 and any unlisted value open
            // the subscription screen.
            default -> activity.startActivity(new Intent(activity.getApplicationContext(), SubscribeActivity.class));
        }
    }
}
