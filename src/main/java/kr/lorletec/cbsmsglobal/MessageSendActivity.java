/*
 * Runs a screen where the user builds a recipient list and sends an MMS, and records sends in a
 * local SQLite database. onCreate fills two parallel lists, phoneNumbers and displayItems, from an
 * intent extra and from the receivers of an earlier messages_log row. It also loads active rows of
 * the messages table into a contact list and wires views to listener objects that are handed this
 * activity. onActivityResult merges picked contacts into the same lists and rebuilds the
 * selected-list adapter. sendMms builds an MMS PDU from carrier settings in shared preferences and
 * posts it to the MMSC of the first APN entry, while the two insert methods write log rows.
 */
package kr.lorletec.cbsmsglobal;

import android.app.AlertDialog;

import app.pdu.PduComposer;

import app.messaging.ApnReader;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mms.MmsHttpClient;
import app.listeners.ScreenClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import ui.SelectionAdapter;
import base.BaseActivity;

import app.apn.ApnInfo;

import app.mms.Address;
import app.mms.ByteChunk;
import app.mms.MmsMessage;
import app.mms.MmsHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listeners.MessageSendClickListener;
import app.listeners.SelectAllCheckListener;
import app.listeners.DialogActionListener;
import app.listeners.AddNumberClickListener;
import app.listeners.CbsSmsDatabaseHelper;

public class MessageSendActivity extends BaseActivity {

	public final String logTag = "lorletec_debug";
	public ConnectivityManager connectivityManager;
	public ConnectivityManager.NetworkCallback networkCallback;
	public Context appContext;
	public ArrayList displayItems; // 화면에 표시될 항목 리스트
	public ArrayList phoneNumbers; // 전화번호 리스트
	/**
	 * contactNames and contactNumbers are filled together from each messages row in onCreate, so
	 * index i in one matches index i in the other.
	 */
	public ArrayList contactNames;
	public ArrayList contactNumbers;
	/**
	 * Holds the no column of the last row read by onCreate's contact query, and stays null when
	 * that query returns no rows.
	 */
	public String lastNo;
	public String bodyText = "";
	public String bodyCharset = "";
	public String pendingNumber = "";
	public String pendingSubject = "";
	public String secondImage = "";
	public String pendingName = "";
	public FirebaseAnalytics mFirebaseAnalytics;

	public int resultCount = 0;
	public ArrayAdapter selectedAdapter; // 선택된 항목을 관리하는 어댑터
	public ListView selectedListView; // 선택된 항목을 표시하는 리스트뷰
	public ArrayAdapter contactAdapter;
	public ListView contactListView;

	public final ArrayList pendingItems = new ArrayList();

	/**
	 * 메시지 로그 저장
	 */
	public static void insertMessageLog(MessageSendActivity messageSendActivity, String name, String title, String searchKeywords, String memo) {
		// A new helper and writable connection are opened for each call and closed after the
		// single insert, so callers need no open database of their own.
		CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(messageSendActivity);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// 데이터 삽입을 위한 ContentValues 객체 생성
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("title", title);

		// The timestamp is local device time to the second, formatted with the default locale, and
		// stored as a string.
		String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
				.format(new java.util.Date());
		values.put("insdt", currentDateTime);
		// Parameter names differ from the columns: searchKeywords is stored as receivers and memo
		// as content.
		values.put("receivers", searchKeywords);
		values.put("content", memo);

		// 데이터 삽입
		db.insert("messages_log", null, values);
		db.close();
	}

	/**
	 * Same row layout and timestamp as insertMessageLog, but the row is written to
	 * messages_log_detail.
	 */
	public static void insertMessageLogDetail(MessageSendActivity messageSendActivity, String name, String title, String searchKeywords, String memo) {
		CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(messageSendActivity);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// 데이터 삽입을 위한 ContentValues 객체 생성
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("title", title);

		String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
				.format(new java.util.Date());
		values.put("insdt", currentDateTime);
		values.put("receivers", searchKeywords);
		values.put("content", memo);

		// 데이터 삽입
		db.insert("messages_log_detail", null, values);
		db.close();
	}

	/** MMS 전송 */
	public final boolean sendMms(Context context, String phoneNumberto, String title, String message, String imgpath1, String imgpath2, String imgpath3) {
		// Returns true only when the MMSC answers with HTTP status 200; an unsupported carrier
		// code, any other status or any exception thrown after composing starts gives false.
		String subjectCharset = "";
		String tongsinsa = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).getString("tongsinsa", "");
		MmsMessage mms = new MmsMessage();

		SharedPreferences spref = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
		String phoneNumberfrom = spref.getString("phone_number", "");
		// tongsinsa and tongsinsa2 come from the same preference key; the subject test below
		// ignores case, while the body encoding and the carrier switch compare tongsinsa
		// case-sensitively.
		String tongsinsa2 = spref.getString("tongsinsa", "");

		mms.mmsVersion = -112;
		mms.hasMmsVersion = true;
		mms.messageType = -128;
		mms.hasMessageType = true;
		mms.transactionId = "0000000066";
		mms.hasTransactionId = true;
		mms.date = new Date(System.currentTimeMillis());
		mms.hasDate = true;
		// The sender is the stored phone_number with hyphens and spaces removed, so "010-1234
		// 5678" becomes "01012345678/TYPE=PLMN".
		mms.setFrom(phoneNumberfrom.replace("-", "").replace(" ", "") + "/TYPE=PLMN");
		// phoneNumberto is comma-separated and each entry becomes its own to-address, cleaned like
		// the sender; "010-1111-2222,01033334444" gives two addresses, and an empty string still
		// gives one entry.
		String strTo[] = phoneNumberto.split(",");

		for (int i = 0; i < strTo.length; i++) {
			Address addrTo = MmsMessage.parseAddress(strTo[i].replace("-", "").replace(" ", "") + "/TYPE=PLMN");
			mms.toAddresses.add(addrTo);
			mms.hasToAddresses = true;
		}
		mms.deliveryReport = false;
		mms.hasDeliveryReport = true;
		mms.readReport = false;
		mms.hasReadReport = true;
		mms.priority = -127;
		mms.hasPriority = true;

		// KT, LGT 는 제목을 utf-8 로 보내고, 그 외에는 제목을 약 26바이트로 자름
		String sTitle = title == null ? "" : title;
		if (tongsinsa2.equalsIgnoreCase("KT") || tongsinsa2.equalsIgnoreCase("LGT")) {
			subjectCharset = "utf-8";
		} else {
			if (title == null) {
				sTitle = "";
			} else if (title.getBytes().length > 26) {
				int len = 0;
				// Each pass keeps one more char, and a char above 127 adds two more to i, so it
				// costs three of the 25 units the loop allows; ten Korean syllables (30 bytes in
				// UTF-8) keep 9 chars, and 27 ASCII letters keep 25.
				for (int i = 0, l = 0; i + 1 < 26; i++) {
					char ch = title.charAt(l++);
					if (ch > 127) {
						i += 2;
					}
					len = l;
				}
				sTitle = title.substring(0, len);
			}
		}

		// A null or empty title adds no subject header; for KT or LGT the whole title is kept with
		// charset utf-8, otherwise subjectCharset stays an empty string.
		if (!sTitle.isEmpty()) {
			mms.subject = sTitle;
			mms.subjectCharset = subjectCharset;
			mms.hasSubject = true;
		}

		mms.messageClass = -126;
		mms.hasMessageClass = true;
		mms.contentType = "application/vnd.wap.multipart.mixed";
		mms.hasContentType = true;

		// Under SKT and LGT the body goes out as UTF-8 plain text, so &lt; and &gt; are decoded as
		// well, &amp; last so that "&amp;lt;" ends as the literal text "&lt;". Otherwise the body
		// is sent as EUC-KR text/html, so those two stay encoded and newlines become <br>.
		if (tongsinsa.equals("SKT") || tongsinsa.equals("LGT")) {
			message = message.replaceAll("&#039;", "'");
			message = message.replaceAll("&apos;", "'");
			message = message.replaceAll("&quot;", "\"");
			message = message.replaceAll("&lt;", "<");
			message = message.replaceAll("&gt;", ">");
			message = message.replaceAll("&amp;", "&");
		} else {
			// &amp; is decoded after the other entities, so "&amp;quot;" ends as the literal text
			// "&quot;" rather than a quote.
			message = message.replaceAll("&#039;", "'");
			message = message.replaceAll("&apos;", "'");
			message = message.replaceAll("&quot;", "\"");
			message = message.replaceAll("&amp;", "&");
			message = message.replaceAll("\n", "<br>");
		}
		byte[] txtBytes;
		// The text body is stored under key <4> and the images under <1> to <3>, so no image part
		// replaces it in mms.parts.
		ByteChunk part0 = new ByteChunk();

		// The charset and content type use the same case-sensitive carrier test as the entity
		// decoding above, so the encoded bytes match the declared header.
		try {
			if (tongsinsa.equals("SKT") || tongsinsa.equals("LGT")) {

				txtBytes = message.getBytes("UTF-8");

				part0.setData(txtBytes.length, txtBytes);
				part0.name = "<4>";
				part0.header = "text/plain; charset=\"UTF-8\";";
			} else {
				txtBytes = message.getBytes("EUC-KR");

				part0.setData(txtBytes.length, txtBytes);
				part0.name = "<4>";
				part0.header = "text/html";
			}
		} catch (UnsupportedEncodingException e) {

		}

		mms.parts.put(part0.name, part0);


		Uri picture04 = null;
		// An empty path skips the image; otherwise it is decoded through the content resolver from
		// a file URI and re-encoded as JPEG at quality 60, whatever its source format, and a
		// failure only prints the trace and drops this one image.
		if (!imgpath3.isEmpty()) {
			picture04 = Uri.fromFile(new File(imgpath3));
			ByteArrayOutputStream outputImg4 = null;

			try {
				outputImg4 = new ByteArrayOutputStream();
				Bitmap bitmap4 = MediaStore.Images.Media.getBitmap(context.getContentResolver(), picture04);
				bitmap4.compress(Bitmap.CompressFormat.JPEG, 60, outputImg4);
				ByteChunk part4 = new ByteChunk();

				byte[] bitmapData4 = outputImg4.toByteArray();

				part4.setData(bitmapData4.length, bitmapData4);

				// imgpath3 is stored under <3>, imgpath2 under <2> and imgpath1 under <1>.
				part4.name = "<3>";
				part4.header = "image/jpeg";

				mms.parts.put("<3>", part4);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		Uri picture03 = null;
		if (!imgpath2.isEmpty()) {
			picture03 = Uri.fromFile(new File(imgpath2));
			ByteArrayOutputStream outputImg3 = null;

			try {
				outputImg3 = new ByteArrayOutputStream();
				Bitmap bitmap3 = MediaStore.Images.Media.getBitmap(context.getContentResolver(), picture03);
				bitmap3.compress(Bitmap.CompressFormat.JPEG, 60, outputImg3);
				ByteChunk part3 = new ByteChunk();

				byte[] bitmapData3 = outputImg3.toByteArray();

				part3.setData(bitmapData3.length, bitmapData3);

				part3.name = "<2>";
				part3.header = "image/jpeg";

				mms.parts.put("<2>", part3);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Uri picture02 = null;
		if (!imgpath1.isEmpty()) {
			picture02 = Uri.fromFile(new File(imgpath1));
			ByteArrayOutputStream outputImg2 = null;

			try {
				outputImg2 = new ByteArrayOutputStream();
				Bitmap bitmap2 = MediaStore.Images.Media.getBitmap(context.getContentResolver(), picture02);
				bitmap2.compress(Bitmap.CompressFormat.JPEG, 60, outputImg2);
				ByteChunk part2 = new ByteChunk();

				byte[] bitmapData2 = outputImg2.toByteArray();

				part2.setData(bitmapData2.length, bitmapData2);

				part2.name = "<1>";
				part2.header = "image/jpeg";

				mms.parts.put("<1>", part2);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		// compose() writes into pduComposer.outputStream, which is read back as a
		// ByteArrayOutputStream; when composed is false, pdu stays null.
		PduComposer pduComposer = new PduComposer();
		pduComposer.message = mms;
		pduComposer.active = true;
		try {

			pduComposer.compose();
			byte pdu[] = null;
			if (pduComposer.composed) {
				ByteArrayOutputStream os = (ByteArrayOutputStream) pduComposer.outputStream;
				pdu = os.toByteArray();
			}

			MmsHttpClient mmsClient = new MmsHttpClient();
			ApnReader apnReader = new ApnReader(context);

			// 지원하는 통신사만 전송
			switch (tongsinsa) {
				case "SKT":
				case "KT":
				case "LGT":
					break;
				default:
					return false;
			}

			// Only the first APN entry is used; an empty list or a non-numeric port throws here
			// and the catch below turns it into false.
			ArrayList<ApnInfo> apnInfoList = apnReader.readApnList();
			String cpurl = apnInfoList.get(0).mmscUrl; // MMSC
			String proxy = apnInfoList.get(0).proxy;
			int port = Integer.valueOf(apnInfoList.get(0).port);

			boolean usingProxy = false;
			// A null or blank proxy means the post goes straight to the MMSC, though the port is
			// passed in either case.
			if (proxy != null && !proxy.trim().isEmpty()) {
				usingProxy = true; // use the proxy
			}

			mmsClient.mmscUrl = cpurl;
			MmsHttpResponse response = mmsClient.post(pdu, usingProxy, proxy, port);
			if (response.statusCode == 200) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 알럿트 다이얼로그 메세지
	 *
	 * @param count 발송 대상 인원 수
	 */
	public final void showConfirmDialog(int count) {
		// The positive button hands control to DialogActionListener with action code 0, and the
		// negative button has no listener, so it only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("발송 확인");
		builder.setMessage(count + "명에게 문자를 발송하시겠습니까?");

		// PositiveButton 클릭 시 동작
		builder.setPositiveButton("예", new DialogActionListener(0, this));

		// NegativeButton 클릭 시 동작
		builder.setNegativeButton("아니오", null);

		builder.setIcon(R.drawable.warning);
		builder.create().show();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// shutdown lets tasks already submitted finish but refuses new ones.
		workerPool.shutdown(); // 스레드 풀 종료
	}

	/**
	 * Created with the activity instance, so it exists before onCreate runs; it keeps four threads
	 * and is shut down only in onDestroy.
	 */
	public final ExecutorService workerPool = Executors.newFixedThreadPool(4);

	@Override
	@SuppressWarnings({"unchecked"})
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled; a cancelled pick leaves both lists and
		// the adapter unchanged.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// 연락처 선택 결과 처리
			try {
				// A null data intent throws here and is caught, and the adapter below is still
				// rebuilt from the current lists.
				ArrayList<String> selectedContacts = data.getStringArrayListExtra("result");

				if (selectedContacts != null) {
					for (String contact : selectedContacts) {
						Log.d(logTag, "Contact: " + contact);

						// 정상적인 구조인지 확인
						String[] parts = contact.split(";");
						if (parts.length > 3) {
							String hpno = parts[1];
							String item = parts[3]; // 4번째 요소(name)
							Log.d(logTag, "Phone Number: " + hpno);
							Log.d(logTag, "Name: " + item);

							// 번호에서 숫자만 추출
							String cleanedNumber = hpno.replaceAll("[^\\d]", "");

							// 중복 체크
							if (!phoneNumbers.contains(cleanedNumber)) {
								// 항목 추가
								String disitem = cleanedNumber + " " + item;
								// Duplicates are found by comparing the cleaned digits with
								// phoneNumbers, and both lists grow together, which keeps their
								// indexes aligned.
								displayItems.add(disitem);
								phoneNumbers.add(cleanedNumber);
								Log.d(logTag, "items: " + cleanedNumber + " " + item);
								Log.d(logTag, "hpnos: " + cleanedNumber);
							}
						} else {
							Log.d("SelectedContact", "Unexpected result format");
						}
					}
				} else {
					Log.d(logTag, "No contacts selected");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// ListView 갱신
			selectedAdapter = new SelectionAdapter(this, R.layout.custom_list_item_with_check, displayItems, 5);
			// Each handled result replaces the adapter with a new one over displayItems, and the
			// count label is then read from that new adapter.
			selectedListView = findViewById(R.id.phonenolist);
			selectedListView.setAdapter(selectedAdapter);
			selectedListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

			// 발신번호 개수 변경
			TextView tsndcount = findViewById(R.id.tv_count);
			tsndcount.setText("총 " + selectedAdapter.getCount() + "명");
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_send);

		// FirebaseAnalytics 초기화
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		appContext = getApplicationContext();
		// MMS
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			// Permitting everything in the main thread's policy keeps StrictMode from rejecting
			// the blocking HTTP post that sendMms makes when it runs on the UI thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// The screen stays on while this activity is in the foreground.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		// 인텐트를 통해 전달된 데이터를 가져옴
		Bundle extras;
		String sendNoo = "";

		try {
			// A missing extras bundle makes getString throw; the catch leaves sendNoo as an empty
			// string, and that value is still used in the messages_log query below.
			extras = getIntent().getExtras();
			sendNoo = extras.getString("send_no", "");
		} catch (Exception f) {
			f.printStackTrace();

		}

		// ArrayList 초기화
		displayItems = new ArrayList(); // 화면에 표시될 항목 리스트
		phoneNumbers = new ArrayList(); // 전화번호 리스트 초기화

		// 전달받은 phoneNumbers 리스트를 초기화
		ArrayList<String> selectednumber = getIntent().getStringArrayListExtra("phoneNumbers");
		// Numbers from the intent are added as given, not cleaned or de-duplicated, and serve as
		// both the number and its display text.
		if (selectednumber != null && !selectednumber.isEmpty()) {
			for (String number : selectednumber) {
				String msg = "PhoneNumber: " + number;
				Log.d(logTag, msg);
				phoneNumbers.add(number); // phoneNumbers 리스트에 추가
				displayItems.add(number); // 화면에 표시될 항목에도 추가
			}
		}

		CheckBox chkAllSelect = findViewById(R.id.ckb_all); // 전체 선택 체크박스 초기화
		final EditText edtNumber = findViewById(R.id.snsNumber); // 전화번호 입력 EditText 초기화
		ImageView btnaddnumber = findViewById(R.id.insmanualselect);

		btnaddnumber.setOnClickListener(new MessageSendClickListener(this, 0));

		// EditText에 기본값 설정
		edtNumber.setText("010");
		// The field starts with the prefix "010" and the cursor is placed after it, so typing
		// continues the number.
		edtNumber.setSelection(edtNumber.getText().length());

		// DB에서 ContactName과 ContactNumber 가져오기
		CbsSmsDatabaseHelper dbHelper = new CbsSmsDatabaseHelper(this);
		// Only rows whose use_fg is 'y' are read, ordered by name, and each row fills
		// contactNumbers and contactNames at the same index.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String table = "messages";
		String[] columns = {"no", "name"};

		// messages 테이블에서 데이터 가져오기
		String selection = "use_fg='y'";
		String orderBy = "name";
		Cursor cursor = db.query(table, columns, selection, null, null, null, orderBy);

		contactNames = new ArrayList();
		contactNumbers = new ArrayList();

		while (cursor.moveToNext()) {
			// Cursor에서 데이터를 읽어옴
			lastNo = cursor.getString(0);
			String contactName = cursor.getString(1);
			contactNames.add(contactName);
			contactNumbers.add(lastNo);
		}

		cursor.close();

		// ListView와 어댑터 설정
		contactAdapter = new SelectionAdapter(this, R.layout.custom_list_item_with_check, contactNames, 2);
		contactListView = findViewById(R.id.contactlist);
		contactListView.setAdapter(contactAdapter);
		contactListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		TextView textsmsedit = findViewById(R.id.smsedit);

		textsmsedit.setOnClickListener(new MessageSendClickListener(this, 6));
		TextView smsfamilyedit = findViewById(R.id.smsfamilyedit);
		smsfamilyedit.setOnClickListener(new MessageSendClickListener(this, 7));
		TextView attachbasic = findViewById(R.id.attachbasic);
		attachbasic.setOnClickListener(new MessageSendClickListener(this, 8));
		TextView attachfamilyadd = findViewById(R.id.attachfamilyadd);
		attachfamilyadd.setOnClickListener(new MessageSendClickListener(this, 9));
		TextView tsndcount = findViewById(R.id.tv_count);

		// sendNo가 존재하면 해당 발송 기록의 수신자 가져오기
		String firstRecipient = "";

		// The same helper is asked for a writable database again, and this handle is the one
		// closed at the end of onCreate.
		SQLiteDatabase dbs = dbHelper.getWritableDatabase();
		String tables = "messages_log";
		String[] columnss = {"receivers"};

		// messages_log 테이블에서 데이터 가져오기
		String selections = "no=?";
		String orderByy = "";
		Cursor cursors = dbs.query(tables, columnss, selections, new String[]{sendNoo}, null, null, orderByy);

		// If several rows match, the receivers of the last one read wins; with no match
		// firstRecipient stays empty and nothing is added.
		while (cursors.moveToNext()) {
			firstRecipient = cursors.getString(0);
		}

		cursors.close();

		// 수신자 번호들을 처리
		if (!firstRecipient.isEmpty()) {
			// Stored receivers are comma-separated and appended after any numbers from the intent
			// with no duplicate check, so "0101,0102" adds two entries to both lists.
			String[] recipientNumbers = firstRecipient.split(",");
			for (String recipientNumber : recipientNumbers) {
				displayItems.add(recipientNumber);
				phoneNumbers.add(recipientNumber);
			}
		}

		// The count label covers every entry from both sources, since it is read from the adapter
		// over the full displayItems list.
		selectedAdapter = new SelectionAdapter(this, R.layout.custom_list_item_with_check, displayItems, 3);
		tsndcount.setText("총 " + selectedAdapter.getCount() + "명");
		selectedListView = findViewById(R.id.phonenolist);
		selectedListView.setAdapter(selectedAdapter);
		selectedListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// 번호 추가 버튼 설정 및 이벤트 핸들러 정의
		Button addButton = findViewById(R.id.insnumber);
		addButton.setOnClickListener(new AddNumberClickListener(this, edtNumber, tsndcount));


		// '연락처' TextView 설정 및 이벤트 핸들러 정의
		TextView showList = findViewById(R.id.insquickselect);
		// Each MessageSendClickListener gets this activity and an action code, and across onCreate
		// every code from 0 to 10 is used exactly once.
		showList.setOnClickListener(new MessageSendClickListener(this, 10));
		showList = findViewById(R.id.searchContacts);
		showList.setOnClickListener(new MessageSendClickListener(this, 1));

		ImageView delSnsNo2 = findViewById(R.id.selectedbasket);
		delSnsNo2.setOnClickListener(new ScreenClickListener(10, this));

		// 전체 선택 체크박스 이벤트 핸들러 정의
		chkAllSelect.setOnCheckedChangeListener(new SelectAllCheckListener(this));

		// 추가 TextView 설정 및 이벤트 핸들러 정의
		TextView selectquickbook = findViewById(R.id.selectquickbook);
		selectquickbook.setOnClickListener(new MessageSendClickListener(this, 2));

		RelativeLayout sendButton = findViewById(R.id.btn_create);
		sendButton.setOnClickListener(new MessageSendClickListener(this, 3));

		RelativeLayout closeButton = findViewById(R.id.btntransparent2wrapper);
		closeButton.setOnClickListener(new MessageSendClickListener(this, 4));

		TextView btndeleteall = findViewById(R.id.btndeleteall);
		btndeleteall.setOnClickListener(new MessageSendClickListener(this, 5));
		// 데이터베이스 열림 여부 확인 후 필요시 닫기
		if (dbs.isOpen()) {
			// Closed only after all views are wired; both cursors were closed right after their
			// loops.
			dbs.close();
		}


	}

	@Override
	public final void onResume() {
		super.onResume();
		// 화면 조회 이벤트
		Bundle b = new Bundle();
		// Every resume, including the first one after onCreate, logs a screen_view event with a
		// fixed screen name and class.
		b.putString("screen_name", "MessageSend");
		b.putString("screen_class", "MessageSendActivity");
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, b);
	}

}
