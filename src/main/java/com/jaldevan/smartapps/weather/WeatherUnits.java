/*
 * Lists the two temperature units that a forecast can be requested in.
 */
package com.jaldevan.smartapps.weather;

public class WeatherUnits {

	public enum TemperatureUnit {
		CELSIUS, FAHRENHEIT
	}
}
