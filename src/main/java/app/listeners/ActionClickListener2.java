/*
 * Dispatches a click to one of sixteen numbered actions or a default, chosen by mode; each branch
 * casts target and data to the types it expects. List rows (modes 0, 5, 6, 8, 10, 14) pass the
 * MultiTypeListAdapter as target and the row item or its key as data. Search screens (2, 7, 9, 12,
 * 15) pass the activity and the EditText that holds the query. The other branches dial a number,
 * pick a day, save an edited message, load a message, mail the send history, or forward a click
 * and dismiss a bar. If mode and objects do not match, the cast fails with ClassCastException at
 * click time, not when the listener is built.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import kr.lorletec.cbsmsglobal.CallStartActivity;
import kr.lorletec.cbsmsglobal.CallbackListActivity;
import kr.lorletec.cbsmsglobal.ConfigActivity2;
import kr.lorletec.cbsmsglobal.EditMessageActivity;
import kr.lorletec.cbsmsglobal.ListMessageActivity;
import kr.lorletec.cbsmsglobal.MessageSendActivity;
import kr.lorletec.cbsmsglobal.MessageSendLogActivity;
import kr.lorletec.cbsmsglobal.MessageSendLogDetailActivity;
import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.SendActivity;
import kr.lorletec.cbsmsglobal.SendLogActivity;
import kr.lorletec.cbsmsglobal.SpamListActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 15 have their own case, and any other value takes
     * the default branch.
     */
    public final int mode;
    /**
     * Untyped so that one listener class can serve adapters, activities and bars. Each case casts
     * it to the type that case needs.
     */
    public final Object target;
    /**
     * Per-mode payload such as a row item, a message key, an EditText, a preferences object, a
     * list or a wrapped listener. Its type must match what the case for mode casts it to.
     */
    public final Object data;

    public ActionClickListener2(Object target, int mode, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MultiTypeListAdapter adapter = (MultiTypeListAdapter) target;
                Intent intent = new Intent(adapter.getContext(), SendActivity.class);
                // data must be a PendingRecord. Its text is passed on as the phone
                // number.
                intent.putExtra("hpno", ((PendingRecord) data).text);
                // Row clicks always send an empty gubun. CallEndClickListener fills this extra
                // with its own value instead.
                intent.putExtra("gubun", "");
                adapter.getContext().startActivity(intent);
                break;

            case 1:
                Intent i2 = new Intent("android.intent.action.DIAL");
                // data is joined with "tel:" by string conversion, so any object whose toString is
                // the number works. DIAL only fills in the dialer and does not place the call.
                i2.setData(Uri.parse("tel:" + data));
                ((CallStartActivity) target).startActivity(i2);
                break;

            case 2:
                // Trimming makes an all-blank query count as empty, so it shows the toast instead
                // of searching. The same check guards cases 7, 9, 12 and 15.
                String s1 = ((EditText) data).getText().toString().trim();
                if (s1.equals("")) {
                    Toast.makeText(((CallbackListActivity) target), R.string.toast_callback_msg_001, Toast.LENGTH_SHORT).show();
                } else {
                    ((CallbackListActivity) target).reloadList(s1);
                }
                break;

            case 3:
                // Seven labels in fixed order. Dialog index i shows the day0i string, so index and
                // stored value stay one apart.
                String[] str = new String[7];
                ConfigActivity2 activity = (ConfigActivity2) target;
                str[0] = activity.getString(R.string.day00);
                str[1] = activity.getString(R.string.day01);
                str[2] = activity.getString(R.string.day02);
                str[3] = activity.getString(R.string.day03);
                str[4] = activity.getString(R.string.day04);
                str[5] = activity.getString(R.string.day05);
                str[6] = activity.getString(R.string.day06);

                SharedPreferences pref = (SharedPreferences) data;
                // The stored value is 1-based and defaults to "1". For example, "3" preselects
                // index 2 (str[2]). A value that does not parse falls back to 1 through the catch.
                String dayGubun = pref.getString("config_hyuil_gubun", "1");
                try {
                    activity.currentIndex = Integer.parseInt(dayGubun);
                } catch(Exception e) {
                    e.printStackTrace();
                    activity.currentIndex = 1;
                }

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle(R.string.label_spam_config03);
                // The single-choice handler and the confirm handler both get this listener, so
                // they can reach the activity and its currentIndex through target. The confirm
                // handler also gets the labels.
                DialogActionListener multiChoiceListener = new DialogActionListener(2, this);
                dialogBuilder.setSingleChoiceItems(str, (activity.currentIndex - 1), multiChoiceListener);
                dialogBuilder.setPositiveButton(2131755178, new DialogChoiceListener(this, 0, str));
                dialogBuilder.setNegativeButton(2131755177, null);
                // The Builder is not needed after create. Cancel has a null listener, so it only
                // closes the dialog.
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
                // AlertDialog buttons exist only after show(), so these calls must come after it
                // or getButton returns null.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                break;

            case 4:
                EditMessageActivity activity3 = (EditMessageActivity) target;
                // The current field contents are read at click time. The three image paths and
                // useFlag come from the activity's own fields.
                EditText message_name = activity3.findViewById(R.id.user_name2);
                EditText message_title = activity3.findViewById(R.id.user_message_title);
                EditText message_content = activity3.findViewById(R.id.user_message);
                String nameText = message_name.getText().toString();
                String titleText = message_title.getText().toString();
                String contentText = message_content.getText().toString();
                // A new helper is opened on each save, and the database is closed below on both
                // the success and the failure path, because the catch does not return.
                SQLiteDatabase db = (new CbsSmsDatabaseHelper(activity3)).getWritableDatabase();
                try {
                    ContentValues v1 = new ContentValues();
                    v1.put("name", nameText);
                    v1.put("title", titleText);
                    v1.put("content", contentText);
                    v1.put("image1", activity3.imagePath1);
                    v1.put("image2", activity3.imagePath2);
                    v1.put("image3", activity3.imagePath3);
                    v1.put("use_fg", activity3.useFlag);
                    // data is the message key as a String and selects the row through "no = ?".
                    db.update("messages", v1, "no = ?", new String[]{String.valueOf((String) data)});
                    Toast.makeText(activity3.self, R.string.lorletec_oth_info_msg001, Toast.LENGTH_SHORT).show();
                    // The screen closes only after a save without an exception. On failure it
                    // stays open with the input intact so the user can retry.
                    activity3.finish();
                } catch(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity3.self, R.string.lorletec_oth_info_msg002, Toast.LENGTH_SHORT).show();
                }
                db.close();
                break;

            case 5:
                MultiTypeListAdapter adapter3 = (MultiTypeListAdapter) target;
                Intent intent3 = new Intent(adapter3.getContext(),  EditMessageActivity.class);
                // The edit screen gets the row key from TemplateItem.messageNo.
                intent3.putExtra("no", ((TemplateItem) data).messageNo);
                adapter3.getContext().startActivity(intent3);
                break;

            case 6:
                // The adapter's host, not getContext(), supplies the activity, so this mode needs
                // a ListMessageActivity host.
                ListMessageActivity activity4 = (ListMessageActivity) ((MultiTypeListAdapter) target).host;
                AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(activity4);
                dialogBuilder2.setTitle(R.string.list_message_delete_alert1);
                dialogBuilder2.setMessage(R.string.list_message_delete_alert2);
                // Deletion happens only if the user confirms. The handler gets the activity and
                // the message key, with mode 0.
                dialogBuilder2.setPositiveButton(2131755275, new DeleteMessageOrGuestLoginListener(activity4, (String) data, 0));
                dialogBuilder2.setNegativeButton(2131755274, null);
                dialogBuilder2.setIcon(R.drawable.help_icon_d);
                dialogBuilder2.create().show();
                break;

            case 7:
                String s3 = ((EditText) data).getText().toString().trim();
                if (s3.equals("")) {
                    // This branch shows a fixed literal prompt, while cases 2, 12 and 15 use
                    // string resources.
                    Toast.makeText(((MessageSendLogActivity) target), "휴대폰번호를 입력한 후 검색 버튼을 눌러주세요", Toast.LENGTH_SHORT).show();
                } else {
                    ((MessageSendLogActivity) target).searchLogs(s3);
                }
                break;

            case 8:
                MultiTypeListAdapter adapter7 = (MultiTypeListAdapter) target;
                Intent intent7 = new Intent(adapter7.getContext(), MessageSendActivity.class);
                intent7.putExtra("send_no", ((MessageSendItem) data).sendNo);
                adapter7.getContext().startActivity(intent7);
                break;

            case 9:
                String s4 = ((EditText) data).getText().toString().trim();
                if (s4.equals("")) {
                    Toast.makeText(((MessageSendLogDetailActivity) target), "휴대폰번호를 입력한 후 검색 버튼을 눌러주세요", Toast.LENGTH_SHORT).show();
                } else {
                    ((MessageSendLogDetailActivity) target).searchLogs(s4);
                }
                break;

            case 10:
                MultiTypeListAdapter adapter8 = (MultiTypeListAdapter) target;
                Intent intent8 = new Intent(adapter8.getContext(), SendActivity.class);
                intent8.putExtra("hpno", ((SendNumberItem) data).phoneNumber);
                intent8.putExtra("gubun", "");
                adapter8.getContext().startActivity(intent8);
                break;

            case 11:
                ((SendActivity) target).loadMessage((String) data);
                SendActivity.resetCountdown((SendActivity) target);
                break;

            case 12:
                String s5 = ((EditText) data).getText().toString().trim();
                if (s5.equals("")) {
                    Toast.makeText(((SendLogActivity) target), R.string.toast_sendlog_msg_002, Toast.LENGTH_SHORT).show();
                } else {
                    ((SendLogActivity) target).searchLogs(s5);
                }
                break;

            case 13:
                // data must hold SendLogItem entries. The output is a header line plus one
                // "number,date" line per item. For example, two items give three lines, and an
                // empty list gives only the header.
                ArrayList list = (ArrayList) data;
                int size = list.size();
                // This header line is always written first, so an empty list still produces a
                // one-line body.
                String memoData = "휴대폰번호,발송날짜\n";
                for (int i = 0; i < size; ++i) {
                    SendLogItem item = (SendLogItem) list.get(i);
                    memoData += (item.phoneNumber + "," + item.sendDate + "\n");
                }
                SendLogActivity activity6 = (SendLogActivity) target;
                String subject = "콜백문자 발송이력";
                Intent intent9 = new Intent(Intent.ACTION_SEND);
                // NEW_TASK starts the share target in its own task.
                intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent9.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent9.putExtra(Intent.EXTRA_EMAIL, "");
                intent9.putExtra(Intent.EXTRA_TEXT, memoData);
                // The rfc822 type steers the chooser toward mail apps. EXTRA_TEXT carries the
                // CSV-style body built above.
                intent9.setType("message/rfc822");
                try {
                    // If no app accepts the intent, startActivity throws. The catch logs the error
                    // and the click does nothing.
                    activity6.startActivity(intent9);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;

            case 14:
                MultiTypeListAdapter adapter10 = (MultiTypeListAdapter) target;
                Intent intent10 = new Intent(adapter10.getContext(),  SendActivity.class);
                intent10.putExtra("hpno", ((SendLogItem) data).phoneNumber);
                intent10.putExtra("gubun", "");
                adapter10.getContext().startActivity(intent10);
                break;

            case 15:
                String s8 = ((EditText) data).getText().toString().trim();
                if (s8.equals("")) {
                    Toast.makeText(((SpamListActivity) target), R.string.toast_spam_msg_002, Toast.LENGTH_SHORT).show();
                } else {
                    ((SpamListActivity) target).searchSpam(s8);
                }
                break;

            // The wrapped listener in data runs first, and then the bar in target is dismissed
            // with event 1, the library's action-dismiss code.
            default:
                ((View.OnClickListener) data).onClick(view);
                ((BaseTransientBottomBar) target).dispatchDismiss(1);
                break;
        }
    }
}
