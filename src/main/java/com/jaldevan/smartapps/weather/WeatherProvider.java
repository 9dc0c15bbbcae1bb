package com.jaldevan.smartapps.weather;

import android.content.Context;

import com.jaldevan.smartapps.PreferenceHelper;
import com.jaldevan.smartapps.weather.impl.OpenWeatherMapProvider;

/**
 * Downloads the forecast for one place from a weather service.
 */
public abstract class WeatherProvider {

	/**
	 * The provider that the weather_provider preference names, for the given place and unit.
	 */
	public static WeatherProvider getConfiguredProvider(Context context, double lat, double lon,
			WeatherUnits.TemperatureUnit units) {
		String name = PreferenceHelper.getWeatherProvider(context);
		if (OpenWeatherMapProvider.NAME.equals(name)) {
			return new OpenWeatherMapProvider(PreferenceHelper.getWeatherServer(context), lat, lon,
					units);
		}
		throw new IllegalArgumentException("Unknown weather provider " + name);
	}

	/**
	 * Downloads and parses the forecast of the given number of days, today first.
	 */
	public abstract WeatherForecast getForecast(int days) throws Exception;
}
