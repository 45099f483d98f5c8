package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.ConfigActivity5;
import kr.lorletec.cbsmsglobal.SpamListActivity;
import kr.lorletec.cbsmsglobal.activity_before_main_000;

/**
 * Click handler for ConfigActivity5. Modes 0 and 2 close the screen, mode 1 shows a saved toast
 * and closes it, mode 3 opens SpamListActivity, 5 and 6 pick the start and end pop-up close times,
 * and any other mode opens activity_before_main_000.
 */
public final class ConfigActivity5ClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfigActivity5 activity;

    public ConfigActivity5ClickListener(ConfigActivity5 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> activity.finish();
            case 1 -> {
                // Nothing is written in this handler; the toast only confirms before closing.
                Toast.makeText(activity, "저장되었습니다", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            case 2 -> activity.finish();
            case 3 -> {
                Context context = activity;
                Context applicationContext = context.getApplicationContext();
                // The intent is built from the application context but started from the activity,
                // so no new-task flag is needed.
                Intent intent = new Intent(applicationContext, SpamListActivity.class);
                context.startActivity(intent);
            }
            case 5 -> pickCloseTime("시작창 닫힘 시간", 12);
            case 6 -> pickCloseTime("종료창 닫힘 시간", 13);
            default -> {
                Context context = activity;
                Context applicationContext = context.getApplicationContext();
                Intent intent = new Intent(applicationContext, activity_before_main_000.class);
                context.startActivity(intent);
            }
        }
    }

    /** Lists the close delays in seconds; ActionClickListener mode 12 or 13 stores the pick. */
    private void pickCloseTime(String title, int mode) {
        String[] items = new String[ActionClickListener.CLOSE_SECONDS.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = ActionClickListener.CLOSE_SECONDS[i] + "초";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setItems(items, new ActionClickListener(mode, activity));
        builder.create().show();
    }
}
