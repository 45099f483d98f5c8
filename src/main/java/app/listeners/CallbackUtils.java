/*
 * Static helpers shared by the listeners. matchesWeekOfMonth tests a date against selected weeks
 * of the month, and isCheckDue compares a stored timestamp with a 15-day interval. The two webhook
 * senders post call or callback details as JSON, but only when their own preference switch is "on"
 * and a URL is stored. uploadSmsCount rolls over the daily counters in the local database,
 * refreshes the static count fields from callback_log, and uploads them with version and
 * subscription data on a new thread. The static fields hold their values for the whole process
 * between calls.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.HashSet;

import org.json.JSONObject;

public abstract class CallbackUtils {
	/**
	 * 오늘 SMS 발송 건수
	 */
	public static String todayCount = "0";
	/**
	 * 이번달 SMS 발송 건수
	 */
	public static String monthCount = "0";
	/**
	 * 전체 SMS 발송 건수
	 */
	public static String totalCount = "0";

	/**
	 * Read by the listeners to allow subscriber-only actions, and reported as 1 or 0 in the count
	 * upload.
	 */
	public static Boolean subscribed = false;

	/**
	 * Returns true at the first weekday in ltWeek whose week number fits gubun: 1 matches any
	 * week, 2 weeks 1 and 3, 3 weeks 2 and 4, and 4 to 7 match week 1 to 4. An empty set or an
	 * unknown gubun gives false, and each element must be a DayOfWeek or the cast throws.
	 */
	public static boolean matchesWeekOfMonth(LocalDate date, int gubun, HashSet ltWeek) {
		for (Object object : ltWeek) {
			DayOfWeek dow = (DayOfWeek) object;
			LocalDate firstDayOfWeekday = date.with(TemporalAdjusters.firstInMonth(dow));
			// Counts whole weeks from that weekday's first day in the month. For example, day 16
			// against a first occurrence on day 2 gives (16-2)/7+1 = 3. Day 1 against day 5 gives
			// -4/7 = 0 under integer division, so it also counts as week 1.
			int weekOfMonth = (date.getDayOfMonth() - firstDayOfWeekday.getDayOfMonth()) / 7 + 1;

			Log.d("lorletec_debug", "date: " + date + ", gubun: " + gubun + ", weekOfMonth: " + weekOfMonth);

			switch (gubun) {
				case 7:
					if (weekOfMonth == 4) {
						return true;
					}
					break;
				case 6:
					if (weekOfMonth == 3) {
						return true;
					}
					break;
				case 5:
					if (weekOfMonth == 2) {
						return true;
					}
					break;
				case 4:
					if (weekOfMonth == 1) {
						return true;
					}
					break;
				case 3:
					if (weekOfMonth == 2 || weekOfMonth == 4) {
						return true;
					}
					break;
				case 2:
					if (weekOfMonth == 1 || weekOfMonth == 3) {
						return true;
					}
					break;
				case 1:
					return true;
				default:
					break;
			}
		}
		return false;
	}

	/**
	 * 마지막 체크 후 15일이 지났는지 판단
	 */
	public static boolean isCheckDue(Context context) {
		SharedPreferences pref = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
		long lastCheckTime = pref.getLong("lastCheckDate", 0);

		// 0 is getLong's default, so it means no check time has been saved yet.
		if (lastCheckTime == 0) {
			// 최초 실행 시 true
			return true;
		} else {
			// 15일 이상 경과했으면 true 반환
			Calendar compareTime = Calendar.getInstance();
			compareTime.setTimeInMillis(lastCheckTime);
			// Adds 15 calendar days in the default time zone, so the check becomes due at the same
			// local clock time 15 days after the saved moment.
			compareTime.add(Calendar.DAY_OF_YEAR, 15);
			Log.d("lorletec_debug", "currentTime: " + System.currentTimeMillis() + ", compareTime: " + compareTime.getTimeInMillis());
			return System.currentTimeMillis() >=  compareTime.getTimeInMillis();
		}
	}

	/**
	 * 통화로그 웹훅 발송
	 */
	public static void sendCallWebhook(
			Context context, String myNumber,
			String phoneNumber,
			String name,
			String callType,
			long callTime,
			String callDt) {

		// 1. 저장된 웹훅 설정 불러오기
		SharedPreferences prefs = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
		String callLogWebhookUse = prefs.getString("config_webhook_calllog_use", "off");
		String callLogWebhookUrl = prefs.getString("config_webhook_calllog_url", "");

		// 2. 설정이 활성화되어 있고 URL이 존재할 때만 실행
		if (!"on".equals(callLogWebhookUse) || callLogWebhookUrl.isEmpty()) {
			Log.d("WebhookSender", "웹훅 전송이 비활성화됨 또는 URL이 없음");
			return;
		}

		// 3. JSON 페이로드 구성
		JSONObject payload = new JSONObject();
		try {
			payload.put("call_dt", callDt);	// 통화로그 일시
			payload.put("my_number", myNumber);	// 장치 번호 (장치의 전화번호)
			payload.put("phone_number", phoneNumber);	// 상대방 전화번호
			payload.put("name", name);	// 상대방 이름
			payload.put("call_type", callType);	// 통화 타입
			payload.put("call_time", callTime);    // 통화 시간
		} catch (Exception e) {
			Log.e("WebhookSender", "통화 payload 생성 오류", e);
		}

		// 4. 원격 전송
		RemoteCallTask task = new RemoteCallTask(callLogWebhookUrl, payload);
		task.execute();
	}

	/**
	 * 콜백 문자 웹훅 발송
	 */
	public static void sendCallbackWebhook(
			Context context, String myNumber,
			String phoneNumber,
			String name,
			String callType,
			long callTime,
			String callDt) {

		// 1. 저장된 웹훅 설정 불러오기
		SharedPreferences prefs = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
		// Same flow as sendCallWebhook but with its own callbacklog keys, so the two webhooks are
		// enabled and addressed separately.
		String callbackLogWebhookUse = prefs.getString("config_webhook_callbacklog_use", "off");
		String callbackLogWebhookUrl = prefs.getString("config_webhook_callbacklog_url", "");

		// 2. 설정이 활성화되어 있고 URL이 존재할 때만 실행
		if (!"on".equals(callbackLogWebhookUse) || callbackLogWebhookUrl.isEmpty()) {
			Log.d("WebhookSender", "웹훅 전송이 비활성화됨 또는 URL이 없음");
			return;
		}

		// 3. JSON 페이로드 구성
		JSONObject payload = new JSONObject();
		try {
			payload.put("call_dt", callDt);	// 일시
			payload.put("my_number", myNumber);	// 장치 번호 (장치의 전화번호)
			payload.put("phone_number", phoneNumber);	// 상대방 전화번호
			payload.put("name", name);	// 상대방 이름
			payload.put("call_type", callType);	// 통화 타입
			payload.put("call_time", callTime);    // 통화 시간
		} catch (Exception e) {
			Log.e("WebhookSender", "콜백 문자 payload 생성 오류", e);
		}

		// 4. 원격 전송
		RemoteCallTask task = new RemoteCallTask(callbackLogWebhookUrl, payload);
		task.execute();
	}

	/**
	 * 오늘 카운터를 초기화하고 SMS 발송 건수를 업로드한다.
	 */
	public static void uploadSmsCount(Context context) {
		SharedPreferences pref = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
		String phoneNumber = pref.getString("phone_number", "");

		try {
			CbsSmsDatabaseHelper helper = new CbsSmsDatabaseHelper(context);
			SQLiteDatabase db = helper.getWritableDatabase();

			Calendar cal = Calendar.getInstance();
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			DateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
			String todayDateString = sdf.format(cal.getTime());
			String monthDateString = monthFormat.format(cal.getTime());

			// Resets the daily counters only when the stored day is unset or differs from today,
			// so repeated calls on the same day leave them as they are.
			String sql = "update config" +
					" set today_date='" + todayDateString + "'," +
					" today_count=0," +
					" today_limit=0" +
					" where (today_date IS NULL or today_date <> '" + todayDateString + "')";
			db.execSQL(sql);

			// send_dt is matched by prefix: the yyyy-MM-dd string selects today's rows, and the
			// yyyy-MM string below selects the whole month.
			Cursor c = db.rawQuery("select count(*) from callback_log where send_dt like '" + todayDateString + "%'", null);
			c.moveToNext();
			todayCount = c.getString(0);
			c.close();

			c = db.rawQuery("select count(*) from callback_log where send_dt like '" + monthDateString + "%'", null);
			c.moveToNext();
			monthCount = c.getString(0);
			c.close();

			c = db.rawQuery("select count(*) from callback_log", null);
			c.moveToNext();
			totalCount = c.getString(0);
			c.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If the database step failed, the counters keep their previous values, which start as
		// "0".
		Log.d("lorletec_debug", "today: " + todayCount + ", month: " + monthCount + ", total: " + totalCount);

		PackageManager pm = context.getPackageManager();
		PackageInfo pif = null;
		String version = "";
		int versionCode = 0;
		try {
			pif = pm.getPackageInfo(context.getPackageName(), 0);
			version = pif.versionName;
			versionCode = pif.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		int isSubscribe = 0;
		if (subscribed) {
			isSubscribe = 1;
		}

		JSONObject content = new JSONObject();
		try {
			content.put("day_count", todayCount);
			content.put("month_count", monthCount);
			content.put("total_count", totalCount);
			content.put("versionCode", versionCode);
			content.put("versionName", version);
			content.put("subscribe", isSubscribe);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The counts travel as a nested content object, and device_id is the stored phone_number,
		// which is empty if none was saved.
		JSONObject rec = new JSONObject();
		try {
			rec.put("security", "YOUR_SECURITY_KEY");
			rec.put("mode", "sms_count_upload");
			rec.put("device_id", phoneNumber);
			rec.put("content", content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The upload runs on its own thread, so this method returns without waiting for UploadTask
		// to finish.
		Thread t = new Thread(new UploadTask(rec, 2));
		t.start();
	}
}
