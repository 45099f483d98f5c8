package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import base.BaseActivity;
import kr.lorletec.cbsmsglobal.CallEndActivity;
import kr.lorletec.cbsmsglobal.ConfigActivity4;
import kr.lorletec.cbsmsglobal.R;

/**
 * Shared click handler whose fields mean different things per mode. In modes 0 and 1, host is a
 * CallEndActivity, data is the phone number String, and the views are the result card. In any
 * other mode, host is a ConfigActivity4, and data plus the six view fields are EditTexts. They are
 * read in the order name, phone, tel, email, homepage, address, memo. A field of the wrong kind
 * makes its cast throw ClassCastException.
 */
public final class SpamNumberClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;
    public final Object data;
    public final View iconView;
    public final TextView hideable;
    public final TextView hiddenView;
    public final TextView visibleView;
    public final TextView titleText;
    public final TextView messageText;

    public SpamNumberClickListener(BaseActivity host, Object data, View iconView, TextView hideable, TextView hiddenView, TextView visibleView, TextView titleText, TextView messageText, int mode) {
        this.mode = mode;
        this.host = host;
        this.data = data;
        this.iconView = iconView;
        this.hideable = hideable;
        this.hiddenView = hiddenView;
        this.visibleView = visibleView;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                Calendar today = Calendar.getInstance();
                // Eight digits (year, month, day) with no separators, so text order matches date
                // order.
                SimpleDateFormat newSdf = new SimpleDateFormat("yyyyMMdd");
                String newDateTime = newSdf.format(today.getTime());

                CallEndActivity activity = (CallEndActivity) host;
                CbsSmsDatabaseHelper cbsSmsDatabaseHelper = new CbsSmsDatabaseHelper(activity);
                SQLiteDatabase db = cbsSmsDatabaseHelper.getWritableDatabase();

                String this_num = (String) data;

                // The insert is skipped when the number is already in my_spam. Blocking twice
                // keeps the first date and never duplicates the row. The number is bound twice:
                // once as the value and once in the NOT EXISTS check.
                db.execSQL("insert into my_spam (spam_number, spam_date) SELECT ?,? WHERE NOT EXISTS(SELECT 1 FROM my_spam WHERE spam_number = ?)", new Object[]{this_num, newDateTime, this_num});
                // Existing callback rows for this number are marked so that no callback message is
                // sent.
                db.execSQL("update callback set send_yn='n' where hp = ?", new Object[]{this_num});

                // The database is closed before the UI update; the toast needs only the number
                // string.
                if (db.isOpen()) {
                    db.close();
                }
                Toast.makeText(activity.context, this_num + " 번호를 차단하였습니다.", Toast.LENGTH_SHORT).show();
                ImageView imageView = (ImageView) iconView;
                imageView.setImageResource(R.drawable.image_block_call);
                hideable.setVisibility(View.GONE);
                hiddenView.setVisibility(View.VISIBLE);
                visibleView.setVisibility(View.VISIBLE);
                titleText.setText("스팸으로 차단한 번호");
                messageText.setText("스팸 번호에게 콜백문자가 발송되지 않습니다");
            }
            case 1 -> {
                Calendar today = Calendar.getInstance();
                SimpleDateFormat newSdf = new SimpleDateFormat("yyyyMMdd");
                String newDateTime = newSdf.format(today.getTime());

                CallEndActivity activity = (CallEndActivity) host;
                CbsSmsDatabaseHelper cbsSmsDatabaseHelper = new CbsSmsDatabaseHelper(activity);
                SQLiteDatabase db = cbsSmsDatabaseHelper.getWritableDatabase();

                String this_num = (String) data;

                // Unblocking removes the number from both my_spam and singo_spam and turns
                // callbacks back on with send_yn='y'.
                db.execSQL("delete from my_spam where spam_number=?", new Object[]{this_num});
                db.execSQL("delete from singo_spam where spam_number=?", new Object[]{this_num});
                db.execSQL("update callback set send_yn='y' where hp = ?", new Object[]{this_num});
                if (db.isOpen()) {
                    db.close();
                }
                Toast.makeText(activity.context, this_num + " 번호를 차단 해제하였습니다.", Toast.LENGTH_SHORT).show();
                ImageView imageView = (ImageView) iconView;
                imageView.setImageResource(R.drawable.image_unknown_call);
                hideable.setVisibility(View.VISIBLE);
                hiddenView.setVisibility(View.GONE);
                visibleView.setVisibility(View.VISIBLE);
                titleText.setText("정보가 부족한 전화");
                messageText.setText("신고 정보가 적어 아직 판단할 수 없어요");
            }
            default -> {
                ConfigActivity4 activity = (ConfigActivity4) host;
                SharedPreferences prefs = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                CharSequence charSequence = ((EditText) data).getText();
                String string = charSequence.toString();
                CharSequence charSequence2 = ((EditText) iconView).getText();
                String string2 = charSequence2.toString();
                CharSequence charSequence3 = ((EditText) hideable).getText();
                String string3 = charSequence3.toString();
                CharSequence charSequence4 = ((EditText) hiddenView).getText();
                String string4 = charSequence4.toString();
                CharSequence charSequence5 = ((EditText) visibleView).getText();
                String string5 = charSequence5.toString();
                CharSequence charSequence6 = ((EditText) titleText).getText();
                String string6 = charSequence6.toString();
                CharSequence charSequence7 = ((EditText) messageText).getText();
                String string7 = charSequence7.toString();
                // Name and mobile number are required after trimming. If either is blank, only a
                // toast is shown and nothing is saved. The stored values are the untrimmed
                // strings.
                String str = string.trim();
                if (str.isEmpty()) {
                    Toast.makeText(activity, "이름을 입력해 주세요", Toast.LENGTH_SHORT).show();
                } else {
                    String str2 = string2.trim();
                    if (str2.isEmpty()) {
                        Toast.makeText(activity, "휴대폰번호를 입력해 주세요", Toast.LENGTH_SHORT).show();
                    } else {
                        String str3 = string6.trim();
                        // The lookup task starts only for a non-blank address. It starts before
                        // the preferences are written and does not wait for them.
                        if (!str3.isEmpty()) {
                            MapInfoTask mapInfoTask = new MapInfoTask(activity);
                            mapInfoTask.execute(string6);
                        }
                        // The toast appears before apply, and apply writes in the background.
                        Toast.makeText(activity, "저장되었습니다", Toast.LENGTH_SHORT).show();
                        editor.putString("config_vcard_name", string);
                        editor.putString("config_vcard_phone", string2);
                        editor.putString("config_vcard_tel", string3);
                        editor.putString("config_vcard_email", string4);
                        editor.putString("config_vcard_homepage", string5);
                        editor.putString("config_vcard_address", string6);
                        editor.putString("config_vcard_memo", string7);
                        editor.apply();
                        activity.finish();
                    }
                }
            }
        }
    }
}
