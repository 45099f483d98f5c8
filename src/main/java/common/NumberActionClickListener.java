/*
 * Starts one of two system screens for the call-end screen's number, chosen by mode; each tap
 * builds a fresh intent from phoneNumber.
 */
package common;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import kr.lorletec.cbsmsglobal.CallEndActivity;

/**
 * Number actions on the call-end screen. Mode 0 opens the dialer with the number; mode 1 opens the
 * new-contact screen with the number filled in.
 */
public final class NumberActionClickListener implements View.OnClickListener {
    public final int mode;
    public final CallEndActivity activity;
    public final String phoneNumber;

    public NumberActionClickListener(CallEndActivity activity, String phoneNumber, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // 전화걸기: 다이얼러에 번호만 채운다
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                activity.startActivity(intent);
                break;
            }
            // Every mode other than 0 lands here, not only 1.
            default: {
                // 연락처 저장
                Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                // The new-contact form opens with the number filled in; saving is left to the
                // user.
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
