/*
 * Handles taps on the activity_before_main_002 screen, with the action set by the mode fixed at
 * construction. Modes 0 and 1 each open one follow-up screen. Any other mode marks all three
 * checkbox images as checked on the shared activity.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.activity_before_main_002;
import kr.lorletec.cbsmsglobal.activity_before_main_002_p;
import kr.lorletec.cbsmsglobal.activity_before_main_002_s;

public final class ActivityBeforeMain002ClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 each open a fixed screen, and every other value takes
     * the check-all branch.
     */
    public final int mode;
    public final activity_before_main_002 activity;

    public ActivityBeforeMain002ClickListener(activity_before_main_002 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity_before_main_002 activity = this.activity;
        switch (mode) {
            case 0 -> {
                Context applicationContext = activity.getApplicationContext();
                // The intent is built from the application context but started from the activity,
                // so the screen opens in the activity's own task without extra flags.
                Intent intent = new Intent(applicationContext, activity_before_main_002_s.class);
                activity.startActivity(intent);
            }
            case 1 -> {
                Context applicationContext = activity.getApplicationContext();
                Intent intent = new Intent(applicationContext, activity_before_main_002_p.class);
                activity.startActivity(intent);
            }
            // Writes straight into the activity's public image views and flags, so those fields
            // must be set up before this listener can fire.
            default -> {
                Log.d("acme", "iv_check005");
                activity.checkImage1.setImageResource(R.drawable.ic_checkbox_on);
                activity.checked1 = true;

                activity.checkImage2.setImageResource(R.drawable.ic_checkbox_on);
                activity.checked2 = true;

                activity.checkImage3.setImageResource(R.drawable.ic_checkbox_on);
            }
        }
    }
}
