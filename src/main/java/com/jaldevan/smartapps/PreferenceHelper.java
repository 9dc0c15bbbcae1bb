/*
 * Typed getters over the default shared preferences. Each call first applies the defaults from the
 * prefs XML and then reads a single key. List-style values stored as strings are parsed into ints,
 * units or lists.
 */
package com.jaldevan.smartapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jaldevan.smartapps.weather.WeatherUnits;

import java.util.Arrays;
import java.util.List;

public class PreferenceHelper {

    public static final String KEY_WEATHER_UNITS = "weather_units";
    public static final String KEY_WEATHER_UPDATE_FREQ = "update_frequency";
    public static final String KEY_SMS_ANSWERS = "sms_answers";
    public static final String KEY_LOG_ENABLED = "log_enabled";
    public static final String KEY_CAM_SHUTTER_DELAY = "camera_shutter_delay";
    public static final String KEY_MENU_ITEMS = "menu_items";

    public static final String KEY_WEATHER_PROVIDER = "weather_provider";
    public static final String KEY_WEATHER_SERVER = "weather_server";

    public static final boolean CLEAR_PREFS = false;

    public static SharedPreferences getAppPreferences(Context context) {

        // With readAgain set to true, the XML is processed on every call; defaults are written
        // only for keys that have no value yet.
        PreferenceManager.setDefaultValues(context, R.xml.prefs, true);
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static WeatherUnits.TemperatureUnit getWeatherUnits(Context context) {
        // Only the stored value "0" means Celsius; any other value yields Fahrenheit.
        return getAppPreferences(context).getString(KEY_WEATHER_UNITS, "0").equals("0")
                ? WeatherUnits.TemperatureUnit.CELSIUS : WeatherUnits.TemperatureUnit.FAHRENHEIT;
    }

    public static int getWeatherUpdateFrequency(Context context) {
        String val = getAppPreferences(context).getString(KEY_WEATHER_UPDATE_FREQ, "0");
        // Integer.parseInt throws NumberFormatException if the stored value is not numeric.
        return Integer.parseInt(val);
    }

    public static String getWeatherProvider(Context context) {
        return getAppPreferences(context).getString(KEY_WEATHER_PROVIDER, null);
    }

    public static String getWeatherServer(Context context) {
        return getAppPreferences(context).getString(KEY_WEATHER_SERVER, null);
    }

    public static List<String> getSmsAnswerList(Context context) {
        String val = getAppPreferences(context).getString(KEY_SMS_ANSWERS, null);

        // One answer per line; "Yes\nLater" gives [Yes, Later]. The value must be non-null here.
        String[] tokens = val.split("\n");

        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove entries.
        return Arrays.asList(tokens);
    }

    public static boolean isLoggingEnabled(Context context) {
        return getAppPreferences(context).getBoolean(KEY_LOG_ENABLED, false);
    }

    public static int getCameraShutterDelay(Context context) {
        String val = getAppPreferences(context).getString(KEY_CAM_SHUTTER_DELAY, "0");
        return Integer.parseInt(val);
    }

    public static int[] getEnabledMenuItems(Context context) {

        String val = getAppPreferences(context).getString(KEY_MENU_ITEMS, null);
        // Comma-separated ids; "0,2,5" gives {0, 2, 5}. A space or empty token makes parseInt
        // throw.
        String[] tokens = val.split(",");
        int[] result = new int[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            result[i] = Integer.parseInt(tokens[i]);
        }
        return result;
    }
}
