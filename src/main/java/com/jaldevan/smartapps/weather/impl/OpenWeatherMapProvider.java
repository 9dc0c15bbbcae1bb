/*
 * Fetches a daily forecast from the configured server's OpenWeatherMap-style endpoint and maps
 * each JSON day to a WeatherData. The URL is built from the fixed place, unit and day count. The
 * whole response is read into memory before it is parsed, and the connection is closed even when
 * reading fails. Days without a weather array keep a null condition and icon 0.
 */
package com.jaldevan.smartapps.weather.impl;

import com.jaldevan.smartapps.weather.WeatherData;
import com.jaldevan.smartapps.weather.WeatherForecast;
import com.jaldevan.smartapps.weather.WeatherProvider;
import com.jaldevan.smartapps.weather.WeatherUnits;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Locale;

/**
 * The daily forecast of OpenWeatherMap's 2.5 API, from the server that the weather_server
 * preference names.
 */
public class OpenWeatherMapProvider extends WeatherProvider {
	public static final String NAME = "openweathermap";

	private final String server;
	private final double lat;
	private final double lon;
	private final WeatherUnits.TemperatureUnit units;

	public OpenWeatherMapProvider(String server, double lat, double lon,
			WeatherUnits.TemperatureUnit units) {
		this.server = server;
		this.lat = lat;
		this.lon = lon;
		this.units = units;
	}

	@Override
	public WeatherForecast getForecast(int days) throws Exception {
		// Locale.US makes %f write a decimal point in every locale. %f also gives six decimals, so
		// a latitude of 52.5 becomes lat=52.500000. Celsius maps to metric, and anything else maps
		// to imperial.
		URL url = new URL(String.format(Locale.US,
				"%s/data/2.5/forecast/daily?lat=%f&lon=%f&cnt=%d&units=%s&mode=json", server, lat,
				lon, days, units == WeatherUnits.TemperatureUnit.CELSIUS ? "metric" : "imperial"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		JSONObject json;
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream, and the loop also stops on 0.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			// The bytes are decoded as UTF-8, whatever charset the response declares.
			json = new JSONObject(out.toString("UTF-8"));
		} finally {
			// Runs even when reading or parsing throws; the exception still propagates from
			// getForecast.
			connection.disconnect();
		}

		WeatherForecast forecast = new WeatherForecast();
		forecast.cityName = json.getJSONObject("city").getString("name");
		JSONArray list = json.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject day = list.getJSONObject(i);
			WeatherData w = new WeatherData();
			// dt is in seconds, so it is multiplied by 1000 to get milliseconds; the long
			// arithmetic avoids int overflow.
			w.date = new Date(day.getLong("dt") * 1000);
			JSONObject temp = day.getJSONObject("temp");
			w.minTemp = temp.getDouble("min");
			w.maxTemp = temp.getDouble("max");
			// optJSONArray returns null when the key is missing, and this leaves condition null,
			// which WeatherTranslator uses to show temperatures only.
			JSONArray conditions = day.optJSONArray("weather");
			if (conditions != null && conditions.length() > 0) {
				// Only the first entry is used when a day lists several conditions.
				JSONObject condition = conditions.getJSONObject(0);
				w.condition = condition.getString("description");
				w.icon = getIcon(condition.getInt("id"));
			}
			forecast.data.add(w);
		}
		return forecast;
	}

	/**
	 * The watch's icon for a condition code: 0 clear, 1 clouds, 2 rain or drizzle, 3 thunder,
	 * 4 snow, 5 fog.
	 */
	static int getIcon(int code) {
		// The ranges are checked in order: 201 gives 3 and 501 gives 2. Exactly 800 gives 0, while
		// 803, 900 or any negative code fall through to 1.
		if (code >= 200 && code < 300) return 3;
		if (code >= 300 && code < 600) return 2;
		if (code >= 600 && code < 700) return 4;
		if (code >= 700 && code < 800) return 5;
		return code == 800 ? 0 : 1;
	}

	@Override
	public String toString() {
		return NAME + " (" + server + ")";
	}
}
