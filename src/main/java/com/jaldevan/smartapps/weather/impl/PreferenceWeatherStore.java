/*
 * Saves a WeatherForecast as one JSON string per key in the private "weather" shared preferences
 * and rebuilds it on load. Each field written by save is read back by load, and dates are kept as
 * epoch milliseconds. Broken JSON is turned into an unchecked exception rather than being ignored.
 */
package com.jaldevan.smartapps.weather.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldevan.smartapps.weather.WeatherData;
import com.jaldevan.smartapps.weather.WeatherForecast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Keeps forecasts as JSON in shared preferences, one per key.
 */
public class PreferenceWeatherStore {
	private final SharedPreferences prefs;

	public PreferenceWeatherStore(Context context) {
		prefs = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
	}

	public void save(String key, WeatherForecast forecast) {
		try {
			JSONArray days = new JSONArray();
			for (WeatherData w : forecast.data) {
				// putOpt leaves out the condition key when the condition is null, so that load can
				// restore null by checking has(). A null date would throw a NullPointerException
				// here.
				days.put(new JSONObject().put("date", w.date.getTime()).put("icon", w.icon)
						.put("maxTemp", w.maxTemp).put("minTemp", w.minTemp)
						.putOpt("condition", w.condition));
			}
			JSONObject json = new JSONObject().put("cityName", forecast.cityName).put("data", days);
			// commit() writes synchronously, so a load right after save on another instance sees
			// the new value.
			prefs.edit().putString(key, json.toString()).commit();
		} catch (JSONException e) {
			// With org.json, a JSONException here comes from a NaN or infinite temperature, which
			// JSON can't represent.
			throw new IllegalArgumentException("Unable to store the forecast", e);
		}
	}

	/**
	 * Null when nothing is stored under the key.
	 */
	public WeatherForecast load(String key) {
		String stored = prefs.getString(key, null);
		if (stored == null) return null;
		try {
			JSONObject json = new JSONObject(stored);
			WeatherForecast forecast = new WeatherForecast();
			forecast.cityName = json.getString("cityName");
			JSONArray days = json.getJSONArray("data");
			for (int i = 0; i < days.length(); i++) {
				JSONObject day = days.getJSONObject(i);
				WeatherData w = new WeatherData();
				// The stored date is already in milliseconds, unlike the provider's seconds, so it
				// isn't multiplied again.
				w.date = new Date(day.getLong("date"));
				w.icon = day.getInt("icon");
				w.maxTemp = day.getDouble("maxTemp");
				w.minTemp = day.getDouble("minTemp");
				w.condition = day.has("condition") ? day.getString("condition") : null;
				forecast.data.add(w);
			}
			return forecast;
		} catch (JSONException e) {
			// A stored value that is present but can't be parsed throws instead of returning null,
			// so callers can tell it apart from a missing key.
			throw new IllegalStateException("Unable to read the stored forecast", e);
		}
	}
}
