package com.kk.superwidget.core;

import com.kk.superwidget.R;

import java.util.Calendar;

/**
 * Names for the calendar and clock parts: weekday and month string ids, and the hour and minute
 * of now in a 24- or 12-hour system.
 */
public final class DateNames {
	/**
	 * Sunday first, indexed by DAY_OF_WEEK - 1.
	 */
	public static int[] weekNameIds = { R.string.week_sunday, R.string.week_monday, R.string.week_tuesday,
			R.string.week_wednesday, R.string.week_thursday, R.string.week_friday, R.string.week_saturday };
	/**
	 * January first, indexed by MONTH (0-based).
	 */
	public static int[] monthNameIds = { R.string.month_january, R.string.month_february, R.string.month_march,
			R.string.month_april, R.string.month_may, R.string.month_june, R.string.month_july, R.string.month_august,
			R.string.month_september, R.string.month_october, R.string.month_november, R.string.month_december };
	public static final int defaultHourSystem = 24;
	/**
	 * The 12-hour system, shown next to an AM/PM label.
	 */
	public static final int twelveHourSystem = 12;

	/**
	 * {hour, minute} of now, both two digits. In the 12-hour system hour 0 reads as 12.
	 */
	public static String[] hourAndMinute(int system) {
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		if (system == twelveHourSystem) {
			hour = now.get(Calendar.HOUR);
			if (hour == 0)
				hour = 12;
		}
		return new String[] { String.format("%02d", hour), String.format("%02d", now.get(Calendar.MINUTE)) };
	}

	/**
	 * The string id of the AM or PM label for now.
	 */
	public static int timeLabelRes() {
		return Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? R.string.time_am : R.string.time_pm;
	}
}
