/*
 * Runs the weather lists through the watch message path of WatchTest. A forecast saved straight
 * into the weather store, or no forecast at all, is read back as count, row and detail replies. A
 * refresh request's hourly alarm starts WeatherSyncService, which waits for a network location and
 * fetches from a local ForecastServer. Tests that fetch must call server first.
 */
package com.jaldevan.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.jaldevan.smartapps.weather.WeatherData;
import com.jaldevan.smartapps.weather.WeatherForecast;
import com.jaldevan.smartapps.weather.WeatherProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Date;

import stubs.ForecastServer;

public class WeatherTest extends WatchTest {

    @Test
    public void storedForecastGivesDayRowsAndDetails() {
        WeatherForecast forecast = new WeatherForecast();
        forecast.cityName = "Moscow";
        // The first day shows 21.6 as 22 and 12.2 as 12. The second has no condition and icon 0,
        // so its detail holds only the Max and Min lines.
        forecast.data.add(day(21.6, 12.2, "clear", 3));
        forecast.data.add(day(15, 10, null, 0));
        WeatherSyncService.getWeatherStore(app).save("loc", forecast);

        // The count reply for list 2 carries the city name under key 4 and the row count under key
        // 2.
        assertEquals("Moscow", count(2, 0).getString(4));
        assertEquals(2, (long) count(2, 0).getUnsignedIntegerAsLong(2));
        assertTrue(row(2, 0), row(2, 0).endsWith(" / 22°/12° - clear"));
        // List 5 gives one day's detail, chosen by the detail row sent with the count request.
        assertTrue(detail(5, 0), detail(5, 0).endsWith(" | clear\nMax 22°\nMin 12°"));
        assertEquals(3, (long) page(5, 0).getUnsignedIntegerAsLong(3));
        assertTrue(detail(5, 1), detail(5, 1).endsWith(" | Max 15°\nMin 10°"));
    }

    @Test
    public void withoutForecastThePlaceholderRowShows() {
        assertEquals(1, (long) count(2, 0).getUnsignedIntegerAsLong(2));
        // With nothing stored, the single row is a placeholder; the expected content stops
        // mid-word, so this pins the exact cut length.
        assertEquals("No weather data / Weather will be syn", row(2, 0));
        assertEquals("No weather | No weather", detail(5, 0));
    }

    @Test
    public void refreshSchedulesAlarmThatSyncsTheForecastOfTheNetworkLocation() throws Exception {
        server("Moscow\n" + LocalDate.now() + " 12.2 21.6 800 clear\n");
        send(1, 101, 2, 0, 3, 2);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The refresh request leaves a repeating alarm of one hour, 3,600,000 ms.
        assertEquals(60 * 60 * 1000L, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started;
        // Other services may have been started first, so intents are skipped until the one for
        // WeatherSyncService.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(WeatherSyncService.class.getName()));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WeatherSyncService service = Robolectric.buildService(WeatherSyncService.class, started).create().get();
        Intent intent = started;
        // onHandleIntent blocks waiting for a location, so it runs on its own thread while this
        // thread delivers one.
        Thread sync = new Thread(() -> service.onHandleIntent(intent));
        sync.start();
        ShadowLocationManager locations = shadowOf((LocationManager) service.getSystemService(Context.LOCATION_SERVICE));
        // Polls up to 500 times 10 ms, five seconds in all, until the service registers a
        // listener; a location simulated earlier would reach no listener.
        for (int i = 0; i < 500 && locations.getLocationUpdateListeners().isEmpty(); i++) {
            Thread.sleep(10);
        }
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(55.75);
        location.setLongitude(37.62);
        locations.simulateLocation(location);
        // Waits up to ten seconds for the fetch and save before the lists are read.
        sync.join(10000);

        assertEquals("Moscow", count(2, 0).getString(4));
        assertTrue(row(2, 0), row(2, 0).endsWith(" / 22°/12° - clear"));
    }

    @Test
    public void fahrenheitUnitsReachTheRequestAndConditionCodesTheIcon() throws Exception {
        server("Oslo\n" + LocalDate.now() + " 10 20 501 rain\n" + LocalDate.now().plusDays(1) + " 0 5 211 storm\n");
        // Units "1" makes the request imperial, so the server sends 20 °C as 68 and 10 °C as 50.
        // Asking for one day drops the second line served.
        prefs().edit().putString("weather_units", "1").commit();
        WeatherForecast forecast = WeatherProvider.getConfiguredProvider(app, 59.9, 10.7,
                PreferenceHelper.getWeatherUnits(app)).getForecast(1);
        assertEquals(1, forecast.data.size());
        assertEquals(68, forecast.data.get(0).maxTemp, 0.01);
        assertEquals(50, forecast.data.get(0).minTemp, 0.01);
        assertEquals(2, forecast.data.get(0).icon);
    }

    private void server(String data) throws Exception {
        File file = File.createTempFile("forecast", ".txt");
        Files.write(file.toPath(), data.getBytes("UTF-8"));
        int port;
        // Port 0 lets the system pick a free port, which is closed again so ForecastServer can
        // bind it. Its main returns once the server runs in the background.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ForecastServer.main(new String[] {String.valueOf(port), file.getPath()});
        prefs().edit().putString("weather_server", "http://127.0.0.1:" + port).commit();
    }

    private static WeatherData day(double max, double min, String condition, int icon) {
        WeatherData w = new WeatherData();
        w.date = new Date();
        w.maxTemp = max;
        w.minTemp = min;
        w.condition = condition;
        w.icon = icon;
        return w;
    }
}
