/*
 * Tells whether the current local time falls inside a daily HH:mm window. A window whose start is
 * not before its end is taken to wrap past midnight.
 */
package app.listeners;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class TimeRangeChecker {
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

	public static boolean isTimeBetween(String startTime, String endTime) {
		try {
			Date date = new Date();
			SimpleDateFormat sdf = timeFormat;
			// The current time is formatted to HH:mm and parsed back, so all three dates fall on
			// the same day and compare by minute only, with seconds dropped.
			String today = sdf.format(date);

			Date startDate = sdf.parse(startTime);
			Date endDate = sdf.parse(endTime);
			Date todayDate = sdf.parse(today);

			if (startDate == null || endDate == null || todayDate == null) {
				return false;
			}

			// Wrapping window, for example 22:00 to 06:00: 23:30 is after the start and 05:00 is
			// before the end, so both return true, while 12:00 is neither and returns false. When
			// start equals end, every minute except that exact one counts as inside.
			if (startDate.before(endDate) == false) {
				if ((todayDate.after(startDate) == false) && (todayDate.before(endDate) == false)) {
					return false;
				}
				return true;
			}

			/**
			 * 당일 시작시간보다 크고 당일 종료시간 보다 작고
			 */
			if ((todayDate.after(startDate) == true) && (todayDate.before(endDate) == true)) {
				return true;
			}

			return false;
		} catch (ParseException pe) {
			// A start or end that does not parse as HH:mm ends up here, and the method returns
			// false.
			pe.printStackTrace();
		}
		return false;
	}
}
