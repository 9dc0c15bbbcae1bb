package com.jaldevan.smartapps.misc;

import java.util.Calendar;
import java.util.Date;

public class IOUtils {

	/**
	 * Cuts the text to at most maxBytes bytes as String.getBytes() counts them, never inside a
	 * character. Text that fits comes back whole.
	 */
	public static String subsB(String text, int maxBytes) {
		if (text.getBytes().length <= maxBytes) return text;
		int end = 0;
		int bytes = 0;
		while (end < text.length()) {
			int next = text.offsetByCodePoints(end, 1);
			bytes += text.substring(end, next).getBytes().length;
			if (bytes > maxBytes) break;
			end = next;
		}
		return text.substring(0, end);
	}

	/**
	 * The given day at local midnight.
	 */
	public static Date getDayDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static String capitalize(String text) {
		return text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
	}
}
