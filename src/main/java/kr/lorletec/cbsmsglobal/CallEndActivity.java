/*
 * Shows a summary screen after a call with the number passed as hpno and labels that number by
 * spam and contact status. onCreate reads hpno and gubun from the intent, looks the number up in
 * the local my_spam and singo_spam tables and then in the device contacts. It picks exactly one of
 * four header variants in that priority order: blocked, reported, saved contact, unknown. Each
 * variant decides which action texts are visible, and every action gets a listener carrying hpno.
 * When the configured delay is positive a DispatchRunnable is posted after that many seconds.
 */
package kr.lorletec.cbsmsglobal;

import app.dispatch.DispatchRunnable;

import util.BundleHelper;

import android.Manifest;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.ScreenClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.listeners.CallEndClickListener;
import app.listeners.CbsSmsDatabaseHelper;
import common.NumberActionClickListener;
import app.listeners.SpamNumberClickListener;



public class CallEndActivity extends BaseActivity {
	public FirebaseAnalytics firebaseAnalytics;
    public final CallEndActivity activity = this;
    public final CallEndActivity context = this;

	@Override
	public final void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
    public final void onCreate(Bundle savedInstanceState) {
		beforeCreate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_end);
		overridePendingTransition(0, 0);

		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle firebaseBundle = BundleHelper.bundleOf(
				FirebaseAnalytics.Param.SCREEN_NAME, "전화종료",
				FirebaseAnalytics.Param.SCREEN_CLASS, "CallEndActivity"
		);
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, firebaseBundle);

		// Lifts all StrictMode thread checks for this thread, so the SQLite and contacts queries
		// below run on the main thread without StrictMode violations.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        // The launching intent must carry extras with hpno and gubun; both are dereferenced below
        // without null checks.
        Bundle extras = getIntent().getExtras();
		String hpno = extras.getString("hpno");
		String gubun = extras.getString("gubun");

        SharedPreferences sharedPreferences = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);
        String myPhoneNumber = sharedPreferences.getString("phone_number", "");
        // The delay is stored as a string of seconds, defaulting to "10", and is later parsed with
        // Integer.parseInt, so it must hold a whole number.
        String endScreenTime = sharedPreferences.getString("config_endwindow_close_time", "10");

		ImageView topImage = findViewById(R.id.top_img);
		TextView topTitle = findViewById(R.id.top_title);
		TextView topSubTitle = findViewById(R.id.top_sub_title);

		TextView leftText = findViewById(R.id.left_text);
		TextView leftText2 = findViewById(R.id.left_text2);

		TextView rightText = findViewById(R.id.right_text);
		TextView rightText2 = findViewById(R.id.right_text2);

		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String time = 	sdf.format(c.getTime());

        ImageView closeButton = findViewById(R.id.close_button);
        TextView callTimeTextView = findViewById(R.id.call_time_textview);

		TextView sendSpamTextView = findViewById(R.id.send_spam_textview);

		TextView showGubun = findViewById(R.id.show_gubunText);

		TextView sendGubun = findViewById(R.id.send_gubun_textview);

		// susin and balsin share one label and bujae gets another; any other gubun leaves the
		// layout's default text.
		if (gubun.equals("susin") || gubun.equals("balsin")) { showGubun.setText("통화종료"); } else if (gubun.equals("bujae")) { showGubun.setText("부재중"); }

		// hpno must have at least seven characters; it is split as 3, 4 and the rest, so
		// "01012345678" is shown as "010-1234-5678" after the HH:mm time.
		callTimeTextView.setText(time + "  " + hpno.substring(0, 3) + "-" + hpno.substring(3, 7) + "-" +hpno.substring(7));

        String hp_number_s1 = hpno.substring(0, 3);
        String hp_number_s2 = hpno.substring(3, 7);
        String hp_number_s3 = hpno.substring(7);

        CbsSmsDatabaseHelper dbsms = new CbsSmsDatabaseHelper(this);
        SQLiteDatabase db = dbsms.getWritableDatabase();
		String sql = "spam_number = ?";
		// The lookup matches hpno exactly as given, without dashes, against spam_number; any
		// returned row marks the number as blocked.
		Cursor mCursor = db.query("my_spam", new String[]{"spam_number"}, sql , new String[]{hpno}, null, null, null);

		boolean is_spam_number = false;
		
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				is_spam_number = true;
				mCursor.close();
			}
			mCursor.close();
		}

        // The database is closed after each lookup and reopened for the next one through a new
        // helper.
        if (db.isOpen()) {
        	db.close();
        }

        // 신고된 스팸번호 여부 확인
        hp_number_s1 = hpno.substring(0, 3);
        hp_number_s2 = hpno.substring(3, 7);
        hp_number_s3 = hpno.substring(7);

        dbsms = new CbsSmsDatabaseHelper(this);
        db = dbsms.getWritableDatabase();
        mCursor = db.query("singo_spam", new String[]{"spam_number"}, sql, new String[]{hpno}, null, null, null);

        // Reported status only takes effect when the number is not in my_spam, because the
        // branches below test is_spam_number first.
        boolean is_reported_spam = false;

        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                is_reported_spam = true;
                mCursor.close();
            }
            mCursor.close();
        }

        if (db.isOpen()) {
            db.close();
        }

        // Without READ_CONTACTS the screen asks for it and finishes at once, so it never displays;
        // the two spam lookups above have already run by then.
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
            finish();
            return;
        }

        boolean is_in_contacts = true;

        // A contact can store the number plain or dashed, so both forms are matched; for
        // "01012345678" the arguments are "01012345678" and "010-1234-5678".
        String[] selectionArgs = new String[]{hpno, hp_number_s1 + "-" + hp_number_s2 + "-" + hp_number_s3};

        ContentResolver cr = this.getContentResolver();
        String[] contacts_projection = new String[]{ ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };

        // data1 is the column behind Phone.NUMBER, so the selection compares the stored number
        // with both arguments.
        Cursor contacts_cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                contacts_projection,
                "data1 = ? or data1 = ?",
                selectionArgs,
                null);

        // Only the existence of a row matters here; a null cursor is treated the same as no match.
        if (contacts_cursor != null) {
            if (contacts_cursor.moveToFirst()) {
                contacts_cursor.close();
            } else {
                is_in_contacts = false;
                contacts_cursor.close();
            }
        } else {
            is_in_contacts = false;
        }

		//  스팸번호, 연락처 등록 계산
        leftText.setVisibility(View.GONE);
        // Together with the line above, every action text starts hidden, and each branch below
        // shows only the ones its case uses.
        leftText2.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightText2.setVisibility(View.GONE);
        sendSpamTextView.setVisibility(View.GONE);
        // 번호정보에 따른 알림 설정
        if (is_spam_number) {
            // This branch wins whenever the number is in my_spam, even if it is also reported or
            // saved; the unknown variant is reached only when all three checks fail.
            topImage.setImageResource(2131165283);
            leftText2.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            sendSpamTextView.setVisibility(View.VISIBLE);

            topTitle.setText("스팸으로 차단한 번호");
            topSubTitle.setText("스팸 번호에게 콜백문자가 발송되지 않습니다");
        } else if (is_reported_spam) {
            topImage.setImageResource(2131165283);
            leftText.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            rightText2.setVisibility(View.VISIBLE);
            topTitle.setText("스팸으로 신고한 번호");
            topSubTitle.setText("스팸 번호로 신고한 회수가 많습니다");
        } else if (is_in_contacts) {
            topImage.setImageResource(2131165285);
			leftText.setVisibility(View.GONE);

			rightText.setVisibility(View.VISIBLE);
            String hp_number_s11 = hpno.substring(0, 3);
            String hp_number_s22 = hpno.substring(3, 7);
            String hp_number_s33 = hpno.substring(7);

            // The contacts query runs a second time to read the name: DISPLAY_NAME is column 0 of
            // the projection and the first matching row wins, and an empty result leaves the title
            // empty.
            selectionArgs = new String[]{hpno, hp_number_s11 + "-" + hp_number_s22 + "-" + hp_number_s33};

            cr = this.getContentResolver();
            contacts_projection = new String[]{ ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };

            contacts_cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts_projection, "data1 = ? or data1 = ?", selectionArgs, null);

            String name = "";
            if (contacts_cursor != null) {
                if (contacts_cursor.moveToFirst()) {name = contacts_cursor.getString(0);}
                contacts_cursor.close();
            }
            topTitle.setText(name);
            topSubTitle.setText("주소록 번호");
        } else {
            topImage.setImageResource(2131165284);
            leftText.setVisibility(View.VISIBLE);
            sendSpamTextView.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            rightText2.setVisibility(View.VISIBLE);
            topTitle.setText("정보가 부족한 전화");
            topSubTitle.setText("신고 정보가 적어 아직 판단할 수 없어요");
        }

		closeButton.setOnClickListener(new ScreenClickListener(5, this));

		// Spam listeners receive hpno with the header image, titles and action texts; 0 and 1 tell
		// the leftText listener from the leftText2 one.
		leftText.setOnClickListener(new SpamNumberClickListener(this, hpno, topImage, leftText, leftText2, rightText, topTitle, topSubTitle, 0));

		leftText2.setOnClickListener(new SpamNumberClickListener(this, hpno, topImage, leftText, leftText2, rightText, topTitle, topSubTitle, 1));

		rightText.setOnClickListener(new NumberActionClickListener(this, hpno, 0));

		rightText2.setOnClickListener(new NumberActionClickListener(this, hpno, 1));

		// The send-spam text passes the user's own number from preferences, while sendGubun passes
		// gubun in that position.
		sendSpamTextView.setOnClickListener(new CallEndClickListener(this, hpno, myPhoneNumber, 0));

		sendGubun.setOnClickListener(new CallEndClickListener(this, hpno, gubun, 1));

        // A delay of 0 or less schedules nothing; with the default "10", DispatchRunnable(20,
        // this) is posted to this thread's looper after 10 × 1000 = 10000 ms.
        int timerCloseTime = Integer.parseInt(endScreenTime);
        if(timerCloseTime > 0) {
			Handler closeHandler = new Handler();
			Runnable closeTask = new DispatchRunnable(20, this);
			closeHandler.postDelayed(closeTask, timerCloseTime * 1000);
        }
    } // onCreate end
} // class end
