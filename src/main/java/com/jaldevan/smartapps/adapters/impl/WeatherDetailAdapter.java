package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;

import com.jaldevan.smartapps.WeatherSyncService;
import com.jaldevan.smartapps.adapters.ContentPagerAdapter;
import com.jaldevan.smartapps.weather.WeatherData;
import com.jaldevan.smartapps.weather.WeatherForecast;
import com.jaldevan.smartapps.weather.WeatherTranslator;

/**
 * Shows one forecast entry as a title and body. detailId picks the entry from the stored "loc"
 * forecast. A placeholder text is shown when nothing is stored or the index is too large, and
 * otherwise the entry's icon is shown too.
 */
public class WeatherDetailAdapter extends ContentPagerAdapter {
	@Override
	public void populate(Context context, int detailId) {
		WeatherForecast forecast = WeatherSyncService.getWeatherStore(context).load("loc");
		if (forecast == null || detailId >= forecast.data.size()) {
			setTitleAndBody("No weather", "No weather");
		} else {
			WeatherData w = forecast.data.get(detailId);
			String title = WeatherTranslator.getTitle(context, w);
			String body = WeatherTranslator.getBody(context, w);
			setTitleAndBody(title, body, (byte) w.icon);
		}
	}
}
