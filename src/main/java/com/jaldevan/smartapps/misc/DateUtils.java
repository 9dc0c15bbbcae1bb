package com.jaldevan.smartapps.misc;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtils {

	/**
	 * Reads year, month and day in UTC and returns the local start of that same date.
	 */
	public static long getLocalTimeFromUTCAllDayTime(long utcTime) {
		Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utcCalendar.setTimeInMillis(utcTime);
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.clear();
		localCalendar.set(utcCalendar.get(Calendar.YEAR), utcCalendar.get(Calendar.MONTH),
				utcCalendar.get(Calendar.DATE));
		return localCalendar.getTimeInMillis();
	}

}
