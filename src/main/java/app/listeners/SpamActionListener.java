/*
 * Applies one of four spam or callback changes for a single phone number, then updates the call
 * screen's status views. Each click opens a writable database through CbsSmsDatabaseHelper, runs
 * its statements and closes it. It then shows a toast and changes the icon, the two labels and two
 * texts. Registering as spam also sets the callback flag to 'n', and removing spam sets it back to
 * 'y', so the my_spam and callback tables stay in step. Any exception is printed and the views are
 * left as they were.
 */
package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kr.lorletec.cbsmsglobal.CallStartActivity;
import kr.lorletec.cbsmsglobal.R;

public final class SpamActionListener implements View.OnClickListener {
    public final int action;
    public final CallStartActivity activity;
    public final String phoneNumber;
    public final TextView statusText;
    public final TextView disabledLabel;
    public final TextView enabledLabel;
    public final TextView actionText;
    public final ImageView statusIcon;

    public SpamActionListener(CallStartActivity callStartActivity, String phoneNumber, ImageView statusIcon, TextView enabledLabel, TextView disabledLabel, TextView statusText, TextView actionText, int action) {
        this.action = action;
        this.activity = callStartActivity;
        this.phoneNumber = phoneNumber;
        this.statusIcon = statusIcon;
        this.enabledLabel = enabledLabel;
        this.disabledLabel = disabledLabel;
        this.statusText = statusText;
        this.actionText = actionText;
    }

    @Override
    public final void onClick(View view) {
        SQLiteDatabase writableDatabase;
        // 0 registers spam, 1 removes spam, 2 adds a callback entry with sending off, and any
        // other code deletes the callback entry.
        switch (this.action) {
            case 0: {
                CallStartActivity callStartActivity = this.activity;
                String number = this.phoneNumber;
                try {
                    Calendar calendar = Calendar.getInstance();
                    // The date is an eight-digit year-month-day string in the device's default
                    // time zone.
                    String format = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
                    writableDatabase = new CbsSmsDatabaseHelper(callStartActivity).getWritableDatabase();
                    // INSERT ... SELECT ... WHERE NOT EXISTS adds the number only when it isn't
                    // listed yet, so a repeated tap keeps one row with its first date. The number
                    // is bound twice, once as the value and once for the check.
                    writableDatabase.execSQL("insert into my_spam (spam_number, spam_date) SELECT ?,? WHERE NOT EXISTS(SELECT 1 FROM my_spam WHERE spam_number = ?)", new Object[]{number, format, number});
                    // Turns off callback sending for the number; with no callback row for it,
                    // nothing changes.
                    writableDatabase.execSQL("update callback set send_yn='n' where hp = ?", new Object[]{number});
                    if (writableDatabase.isOpen()) {
                        writableDatabase.close();
                    }
                    // The toast and view changes run only after every statement has succeeded; an
                    // exception jumps to the catch before them.
                    Toast.makeText(callStartActivity.context, number + callStartActivity.getString(R.string.call_spam_regist_message), Toast.LENGTH_SHORT).show();
                    this.statusIcon.setImageResource(R.drawable.personal_spam);
                    // Exactly one of the two labels is shown.
                    this.enabledLabel.setVisibility(View.GONE);
                    this.disabledLabel.setVisibility(View.VISIBLE);
                    this.statusText.setText(R.string.call_spam_regist_msg1);
                    this.actionText.setText(R.string.call_spam_regist_msg2);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                TextView actionText = this.actionText;
                TextView statusText = this.statusText;
                ImageView statusIcon = this.statusIcon;
                String number = this.phoneNumber;
                CallStartActivity callStartActivity = this.activity;
                try {
                    // Each case builds a new helper and database handle rather than keeping one on
                    // the listener.
                    writableDatabase = new CbsSmsDatabaseHelper(callStartActivity).getWritableDatabase();
                    writableDatabase.execSQL("delete from my_spam where spam_number=?", new Object[]{number});
                    // The number is removed from singo_spam too, so it ends up in neither spam
                    // table.
                    writableDatabase.execSQL("delete from singo_spam where spam_number=?", new Object[]{number});
                    // Only existing callback rows are re-enabled; no row is created here.
                    writableDatabase.execSQL("update callback set send_yn='y' where hp = ?", new Object[]{number});
                    if (writableDatabase.isOpen()) {
                        writableDatabase.close();
                    }
                    Toast.makeText(callStartActivity.context, number + callStartActivity.getString(R.string.call_spam_delete_message), Toast.LENGTH_SHORT).show();
                    statusIcon.setImageResource(R.drawable.personal_nospam);
                    this.enabledLabel.setVisibility(View.VISIBLE);
                    this.disabledLabel.setVisibility(View.GONE);
                    statusText.setText(R.string.call_spam_delete_msg1);
                    actionText.setText("");
                    // For a saved contact, the icon and status text set above are overwritten with
                    // the contact icon and name, so this block must stay after the generic reset.
                    if (callStartActivity.isContact) {
                        statusIcon.setImageResource(R.drawable.personal_contact);
                        String contactName = callStartActivity.getContactName(callStartActivity.getApplicationContext(), number);
                        this.statusText.setText(contactName);
                        actionText.setText(R.string.call_spam_delete_msg2);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                CallStartActivity callStartActivity = this.activity;
                String number = this.phoneNumber;
                try {
                    writableDatabase = new CbsSmsDatabaseHelper(callStartActivity).getWritableDatabase();
                    // New rows start with send_yn 'n'; String.valueOf turns a null contact name
                    // into the text "null".
                    writableDatabase.execSQL("insert into callback (hp, name, send_yn) SELECT ?,?,'n' WHERE NOT EXISTS(SELECT 1 FROM callback WHERE hp = ?)", new Object[]{number, String.valueOf(callStartActivity.getContactName(callStartActivity, number)), number});
                    // The update also covers a number that already had a row, perhaps with 'y', so
                    // send_yn is 'n' after this case either way.
                    writableDatabase.execSQL("update callback set send_yn='n' where hp = ?", new Object[]{number});
                    if (writableDatabase.isOpen()) {
                        writableDatabase.close();
                    }
                    Toast.makeText(callStartActivity.context, number + callStartActivity.getString(R.string.call_callback_regist_message), Toast.LENGTH_SHORT).show();
                    // Uses the same spam icon and label state as case 0.
                    this.statusIcon.setImageResource(R.drawable.personal_spam);
                    this.enabledLabel.setVisibility(View.GONE);
                    this.disabledLabel.setVisibility(View.VISIBLE);
                    this.statusText.setText(R.string.call_callback_regist_msg1);
                    this.actionText.setText(R.string.call_callback_regist_msg2);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                TextView actionText = this.actionText;
                TextView statusText = this.statusText;
                ImageView statusIcon = this.statusIcon;
                String number = this.phoneNumber;
                CallStartActivity callStartActivity = this.activity;
                try {
                    writableDatabase = new CbsSmsDatabaseHelper(callStartActivity).getWritableDatabase();
                    // Deletes the row outright, unlike spam removal, which keeps the row and sets
                    // send_yn to 'y'.
                    writableDatabase.execSQL("delete from callback where hp = ?", new Object[]{number});
                    if (writableDatabase.isOpen()) {
                        writableDatabase.close();
                    }
                    Toast.makeText(callStartActivity.context, number + callStartActivity.getString(R.string.call_callback_delete_message), Toast.LENGTH_SHORT).show();
                    statusIcon.setImageResource(R.drawable.personal_nospam);
                    this.enabledLabel.setVisibility(View.VISIBLE);
                    this.disabledLabel.setVisibility(View.GONE);
                    // Both texts are cleared first; the contact branch below refills them for a
                    // saved contact.
                    statusText.setText("");
                    actionText.setText("");
                    if (callStartActivity.isContact) {
                        statusIcon.setImageResource(R.drawable.personal_contact);
                        String contactName = callStartActivity.getContactName(callStartActivity.getApplicationContext(), number);
                        this.statusText.setText(contactName);
                        actionText.setText(R.string.call_callback_delete_msg2);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
