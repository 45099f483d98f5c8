/*
 * Serves two screens with one set of fields whose meaning depends on the mode. Modes 0 and 1 run
 * on CallEndActivity, where data is the phone number as a String. Mode 0 blocks the number and
 * mode 1 unblocks it, and each updates the local database before restyling the result views. Any
 * other mode runs on ConfigActivity4, where data and all six views are EditText fields of a
 * contact card that is checked and then saved to preferences.
 */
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

public final class SpamNumberClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast to CallEndActivity in modes 0 and 1 and to ConfigActivity4 otherwise, and any other
     * host type makes the cast throw ClassCastException.
     */
    public final BaseActivity host;
    public final Object data;
    /**
     * These views are read as an ImageView and TextViews in modes 0 and 1 but as EditText fields
     * in the other mode, so the constructor arguments must match the branch that will run.
     */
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
                // spam_date is stored as eight digits, year then month then day, with no
                // separators.
                SimpleDateFormat newSdf = new SimpleDateFormat("yyyyMMdd");
                String newDateTime = newSdf.format(today.getTime());

                CallEndActivity activity = (CallEndActivity) host;
                CbsSmsDatabaseHelper cbsSmsDatabaseHelper = new CbsSmsDatabaseHelper(activity);
                SQLiteDatabase db = cbsSmsDatabaseHelper.getWritableDatabase();

                String this_num = (String) data;

                // The insert adds a row only when no row already holds this number, so blocking
                // the same number twice leaves one row. The next statement turns off callback
                // sending for the number.
                db.execSQL("insert into my_spam (spam_number, spam_date) SELECT ?,? WHERE NOT EXISTS(SELECT 1 FROM my_spam WHERE spam_number = ?)", new Object[]{this_num, newDateTime, this_num});
                db.execSQL("update callback set send_yn='n' where hp = ?", new Object[]{this_num});

                // The views below are updated only after both statements have run without
                // throwing.
                if (db.isOpen()) {
                    db.close();
                }
                Toast.makeText(activity.context, this_num + " 번호를 차단하였습니다.", Toast.LENGTH_SHORT).show();
                ImageView imageView = (ImageView) iconView;
                // Blocked state: the block icon shows, hideable is gone, the other two views are
                // shown, and the title and message get the blocked texts.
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

                // Unblocking removes the number from both my_spam and singo_spam, then turns
                // callback sending back on for it.
                db.execSQL("delete from my_spam where spam_number=?", new Object[]{this_num});
                db.execSQL("delete from singo_spam where spam_number=?", new Object[]{this_num});
                db.execSQL("update callback set send_yn='y' where hp = ?", new Object[]{this_num});
                if (db.isOpen()) {
                    db.close();
                }
                Toast.makeText(activity.context, this_num + " 번호를 차단 해제하였습니다.", Toast.LENGTH_SHORT).show();
                ImageView imageView = (ImageView) iconView;
                // Restores the unknown-call look, reversing mode 0's view changes except that
                // visibleView stays visible.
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

                String name = ((EditText) data).getText().toString();
                String phone = ((EditText) iconView).getText().toString();
                String tel = ((EditText) hideable).getText().toString();
                String email = ((EditText) hiddenView).getText().toString();
                String homepage = ((EditText) visibleView).getText().toString();
                String address = ((EditText) titleText).getText().toString();
                String memo = ((EditText) messageText).getText().toString();
                // Name, then phone, must be non-blank after trimming. For example, a name of only
                // spaces shows the name toast, saves nothing and keeps the screen open.
                if (name.trim().isEmpty()) {
                    Toast.makeText(activity, "이름을 입력해 주세요", Toast.LENGTH_SHORT).show();
                } else {
                    if (phone.trim().isEmpty()) {
                        Toast.makeText(activity, "휴대폰번호를 입력해 주세요", Toast.LENGTH_SHORT).show();
                    } else {
                        // The map lookup starts only for a non-blank address, and a blank address
                        // is still saved as typed.
                        if (!address.trim().isEmpty()) {
                            MapInfoTask mapInfoTask = new MapInfoTask(activity);
                            mapInfoTask.execute(address);
                        }
                        // All seven fields are written, including blank tel, email, homepage and
                        // memo, and then the screen closes. apply writes to disk in the
                        // background.
                        Toast.makeText(activity, "저장되었습니다", Toast.LENGTH_SHORT).show();
                        editor.putString("config_vcard_name", name);
                        editor.putString("config_vcard_phone", phone);
                        editor.putString("config_vcard_tel", tel);
                        editor.putString("config_vcard_email", email);
                        editor.putString("config_vcard_homepage", homepage);
                        editor.putString("config_vcard_address", address);
                        editor.putString("config_vcard_memo", memo);
                        editor.apply();
                        activity.finish();
                    }
                }
            }
        }
    }
}
