/*
 * Validates the config form's interval and auto-send time fields. Only if every check passes does
 * it write them, with the subject and text, to the shared preferences file in one editor, then
 * close the screen. Each failed check shows a toast and returns before any write, so a bad field
 * never leaves a partial save.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.ConfigActivity1;

/**
 * Save bar of ConfigActivity1: stores the subject, the text, the repeat interval in days and the
 * auto-send window as "HH:mm", the keys the call listener reads. The interval and the four time
 * fields must be numbers (hour 0-23, minute 0-59), because the listener parses them unchecked.
 */
public final class FormClickListener implements View.OnClickListener {
    public final ConfigActivity1 activity;
    public final EditText term;
    public final EditText subject;
    public final EditText content;

    public FormClickListener(ConfigActivity1 activity, EditText term, EditText subject, EditText content) {
        this.activity = activity;
        this.term = term;
        this.subject = subject;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        ConfigActivity1 activity = this.activity;

        String interval = term.getText().toString().trim();
        // The pattern allows one to four digits only. It rejects empty input, signs and decimals,
        // so the parseInt below cannot throw.
        if (!interval.matches("\\d{1,4}")) {
            Toast.makeText(activity, "재발송 간격(일)을 숫자로 입력해 주세요", Toast.LENGTH_SHORT).show();
            return;
        }

        String startHour = activity.startHour.getText().toString().trim();
        String startMinute = activity.startMinute.getText().toString().trim();
        String endHour = activity.endHour.getText().toString().trim();
        String endMinute = activity.endMinute.getText().toString().trim();
        // Each field is checked only against its own range; the start and end times are never
        // compared with each other.
        if (!isInRange(startHour, 23) || !isInRange(startMinute, 59) || !isInRange(endHour, 23) || !isInRange(endMinute, 59)) {
            Toast.makeText(activity, "자동 발송 시간을 바르게 입력해 주세요", Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences.Editor editor = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
        editor.putString("config_balsin_subject", subject.getText().toString());
        editor.putString("config_balsin_content", content.getText().toString());
        // Parsing and printing again drops leading zeros, so "0030" is saved as "30".
        editor.putString("config_interval", String.valueOf(Integer.parseInt(interval)));
        editor.putString("config_autosend_start_time", ConfigActivity1.padTwoDigits(startHour) + ":" + ConfigActivity1.padTwoDigits(startMinute));
        editor.putString("config_autosend_end_time", ConfigActivity1.padTwoDigits(endHour) + ":" + ConfigActivity1.padTwoDigits(endMinute));
        // apply updates the in-memory values at once and writes the file in the background, so
        // finish does not wait on the disk.
        editor.apply();

        Toast.makeText(activity, "저장되었습니다", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    private static boolean isInRange(String value, int max) {
        // Two digits at most before parsing, so the parse cannot fail and negative or three-digit
        // input is refused. "7" passes; "24" fails when max is 23.
        return value.matches("\\d{1,2}") && Integer.parseInt(value) <= max;
    }
}
