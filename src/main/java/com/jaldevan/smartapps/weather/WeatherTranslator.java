package com.jaldevan.smartapps.weather;

import android.content.Context;

import com.jaldevan.smartapps.R;

/**
 * Turns a forecast day into the texts shown on the watch.
 */
public class WeatherTranslator {

	public static String getTitle(Context context, WeatherData w) {
		return context.getString(R.string.weather_format_title, w.date);
	}

	public static String getBody(Context context, WeatherData w) {
		return w.condition == null ?
				context.getString(R.string.weather_format_temp_only, w.maxTemp, w.minTemp) :
				context.getString(R.string.weather_format, w.condition, w.maxTemp, w.minTemp);
	}
}
