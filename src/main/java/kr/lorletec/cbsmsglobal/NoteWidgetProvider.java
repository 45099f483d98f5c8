/*
 * Home-screen widget that shows up to 15 saved notes from the messages table as buttons, and each
 * button copies its note's content to the clipboard when tapped. onUpdate reads the rows with
 * use_fg='y' sorted by name, fills the buttons, hides the unused ones and pushes the view to each
 * widget. It then schedules a repeating alarm that sends the update action back to this receiver
 * every 60 seconds, and onReceive routes that action into onUpdate for every placed widget.
 */
package kr.lorletec.cbsmsglobal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.listeners.CbsSmsDatabaseHelper;

public class NoteWidgetProvider extends AppWidgetProvider{

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first so the standard widget broadcasts still reach onUpdate and
        // the other AppWidgetProvider callbacks; the two custom actions are checked after it.
        super.onReceive(context, intent);

        if ("com.example.ACTION_COPY_TO_CLIPBOARD".equals(intent.getAction())) {
            // The note text comes from the CONTENT extra that onUpdate puts on each button's
            // PendingIntent.
            String content = intent.getStringExtra("CONTENT");

            // 클립보드 매니저 가져오기
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Note", content);
            clipboard.setPrimaryClip(clip);

            // 토스트 메시지 표시
            Toast.makeText(context, "내용이 클립보드에 저장되었습니다.",
                    Toast.LENGTH_SHORT).show();
        } else if ("com.example.ACTION_UPDATE_WIDGET".equals(intent.getAction())) {

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The alarm's intent carries no widget id, so every placed instance of this widget is
            // looked up and refreshed together.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, NoteWidgetProvider.class));
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Each widget id gets its own database read and its own RemoteViews, and all instances
        // show the same rows.
        for (int widgetId : appWidgetIds) {
            Log.d("lorletec_debug", "updateAppWidget called for widgetId: " + widgetId);

            SQLiteOpenHelper dbHelper = new CbsSmsDatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // 버튼에 사용될 Cursor 초기화
            Cursor cursor = db.query("messages", new String[]{"name", "content"},
                    "use_fg='y'", null, null, null, "name");

            // 데이터를 임시 저장할 배열 선언
            String[] names = new String[15];
            String[] contents = new String[15];
            // count bounds both the read loop and the button loop, so it must match the 15-slot
            // arrays and the ids looked up as button1 to button15.
            int count = 15;

            try {
                int index = 0;

                // Rows past the 15th are ignored, and with fewer rows the remaining slots stay
                // null; for example 4 rows fill slots 0 to 3 and buttons 5 to 15 are hidden below.
                while (cursor.moveToNext()) {
                    if (index < count) {
                        names[index] = cursor.getString(0); // name 컬럼의 인덱스는 0
                        contents[index] = cursor.getString(1); // content 컬럼의 인덱스는 1
                        index++;
                    } else {
                        break; // 최대 15개까지만 읽기
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
                Log.e("lorletec_debug", "Database error: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Remote View 선언
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout);

                for (int i = 0; i < count; i++) {
                    // Resolves the view id by name at run time: i=0 gives "button1" and i=14 gives
                    // "button15".
                    int buttonId = context.getResources().getIdentifier("button" + (i+1), "id", context.getPackageName());
                    // A null name means no row reached this slot; a row whose name column is null
                    // is hidden the same way.
                    if (names[i] != null) {
                        // 데이터가 있을 경우 views의 setTextViewText(int viewId, java.lang.CharSequence s)에 사용하세요.
                        views.setTextViewText(buttonId, names[i]);
                        views.setViewVisibility(buttonId, View.VISIBLE);

                        // 버튼 클릭시 복사 로직
                        Intent intent = new Intent(context, NoteWidgetProvider.class);
                        intent.setAction("com.example.ACTION_COPY_TO_CLIPBOARD");
                        // Request code i in getBroadcast keeps each button's PendingIntent
                        // distinct, because intents that differ only in extras match one
                        // PendingIntent and FLAG_UPDATE_CURRENT would give every button the last
                        // CONTENT.
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                        // 인텐트에 데이터 추가
                        intent.putExtra("CONTENT", contents[i]);
                        // PendingIntent 생성
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        // 버튼에 클릭 리스너 설정
                        views.setOnClickPendingIntent(buttonId, pendingIntent);

                    } else {
                        // 데이터가 없을 경우 버튼을 비노출 처리할 것
                        views.setViewVisibility(buttonId, View.GONE);
                    }
                }
                // 위젯 업데이트
                appWidgetManager.updateAppWidget(widgetId, views);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Errors caught by either try block above still reach these closes for the current
            // widget.
            if (!cursor.isClosed()) {
                cursor.close();
            }
            db.close();

        }

        // 다음 업데이트 주기 설정
        Intent intent = new Intent(context, NoteWidgetProvider.class);
        intent.setAction("com.example.ACTION_UPDATE_WIDGET");
        // Milliseconds: 60000 is 60 seconds, used both as the first delay and as the repeat
        // period.
        int updateInterval = 60000; // 60초
        // Request code 0 with the same action and component yields the same PendingIntent on each
        // update, so setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // ELAPSED_REALTIME counts from boot and does not wake the device, so while it sleeps
            // the refresh arrives at the next wake.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + updateInterval,
                    updateInterval,
                    pendingIntent);
        }
    }
}
