package com.jaldevan.smartapps.weather;

import java.util.Date;

/**
 * One forecast day. The temperatures are in the unit that was asked for.
 */
public class WeatherData {
	public Date date;
	public int icon;
	public double maxTemp;
	public double minTemp;
	/**
	 * Null for a day whose data holds temperatures only.
	 */
	public String condition;
}
