/*
 * Shows the stored "loc" forecast as a list, one item per forecast entry, and the city name serves
 * as the list title. populate() loads the forecast and keeps the application context, which
 * getItem() later uses. Without a stored forecast there is still one item, a placeholder, with no
 * title.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;

import com.jaldevan.smartapps.WeatherSyncService;
import com.jaldevan.smartapps.adapters.ListPagerAdapter;
import com.jaldevan.smartapps.weather.WeatherData;
import com.jaldevan.smartapps.weather.WeatherForecast;
import com.jaldevan.smartapps.weather.WeatherTranslator;

public class WeatherPagerAdapter extends ListPagerAdapter {
	private static WeatherPagerAdapter instance = null;
	private WeatherForecast forecast;
	private Context context;
	
	public static WeatherPagerAdapter getInstance() {
		if (instance == null) {
			instance = new WeatherPagerAdapter();
		}
		return instance;
	}

	@Override
	public void populate(Context context, int detailId) {
		forecast = WeatherSyncService.getWeatherStore(context).load("loc");
		this.context = context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// Returns 1 for a missing forecast so that the placeholder item from getItem() can still
		// be shown.
		return forecast != null? forecast.data.size() : 1;
	}

	@Override
	public String getTitle() {
		return forecast != null? forecast.cityName : null;
	}

	@Override
	public Item getItem(int pos) {
		Item item;
		if (forecast != null) {
			WeatherData w = forecast.data.get(pos);
			String title = WeatherTranslator.getTitle(context, w);
			// Temperatures are rounded to whole degrees: a max of 21.6 and a min of 12.4 give
			// "22°/12° - " followed by the condition.
			String content = String.format("%.0f\u00B0/%.0f\u00B0 - %s", w.maxTemp, w.minTemp, w.condition);
			item = new Item((byte) w.icon, title, content);
		} else {
			item = new Item((byte) 1, "No weather data",
					"Weather will be synced later");
		}
		return item;
	}
}
