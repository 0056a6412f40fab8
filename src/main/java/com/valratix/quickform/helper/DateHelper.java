package com.valratix.quickform.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
	public static String stringFromDate(Date date, String format) {
		// A new SimpleDateFormat per call, as instances are not safe to share across threads. Uses
		// the default locale and time zone.
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * null when the text does not fit the format.
	 */
	public static Date dateFromString(String text, String format) {
		try {
			// Parsing is lenient and ignores trailing text, e.g. "12abc" with "HH" gives hour 12.
			return new SimpleDateFormat(format).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Calendar days from one date to the other, times of day ignored.
	 */
	public static int daysBetween(Date from, Date to) {
		// Rounding absorbs 23- and 25-hour days, e.g. 23/24 = 0.96 rounds to 1. The result is
		// negative when to is earlier.
		return (int) Math.round((startOfDay(to) - startOfDay(from)) / 86400000.0);
	}

	public static Date lastDayOfMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The time of day is kept.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return cal.getTime();
	}

	/**
	 * The date's field(s) in format read as a number, e.g. "HH" gives the hour.
	 */
	public static int timeInt(Date date, String format) {
		// "HHmm" at 09:30 gives 930. Non-digit output such as "MMM" throws NumberFormatException.
		return Integer.parseInt(stringFromDate(date, format));
	}

	private static long startOfDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// HOUR_OF_DAY, unlike HOUR, clears AM/PM as well.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}
}
