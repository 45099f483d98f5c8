/*
 * Closes the ConfigActivity7 screen on a tap.
 */
package app.listeners;

import android.view.View;

import kr.lorletec.cbsmsglobal.ConfigActivity7;

public final class ConfigActivity7ClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfigActivity7 activity;

    public ConfigActivity7ClickListener(ConfigActivity7 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both branches finish the activity, so the mode value has no effect on the result.
        switch (mode) {
            case 0 -> activity.finish();
            default -> activity.finish();
        }
    }
}
