/*
 * Maps the holiday screen's buttons to closing it or to one of two fixed Toast messages. The
 * Toasts are shown from the activity.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.ConfigActivity2;

/**
 * Buttons of the holiday message screen. Mode 0 closes it (the bar beside the save bar), 1 shows
 * how the holiday message works, any other mode shows the image rules.
 */
public final class ConfigClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfigActivity2 activity;

    public ConfigClickListener(ConfigActivity2 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> activity.finish();
            case 1 -> Toast.makeText(activity, "선택한 요일과 주차에 부재중 문자 대신 휴일 문자를 보냅니다.", Toast.LENGTH_LONG).show();
            // default catches every mode other than 0 and 1, so a new action needs its own case
            // placed above it.
            default -> Toast.makeText(activity, "이미지는 3장까지, 가로 2000px, 세로 1600px 이하만 첨부할 수 있습니다.", Toast.LENGTH_LONG).show();
        }
    }
}
