/*
 * Holds a city name and its forecast days in the order they were added.
 */
package com.jaldevan.smartapps.weather;

import java.util.ArrayList;
import java.util.List;

public class WeatherForecast {
	public String cityName;
	public List<WeatherData> data = new ArrayList<WeatherData>();
}
