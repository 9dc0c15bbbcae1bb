/*
 * On each intent, gets a network location fix, waiting up to 25 seconds. It then fetches a 7-day
 * forecast from the configured provider in the user's units and saves it under "loc" in a shared
 * PreferenceWeatherStore. Without a fix, nothing is fetched and the stored forecast is kept.
 * Whatever happens, the wake lock taken by WeatherSyncServiceStarter is released at the end.
 */
package com.jaldevan.smartapps;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jaldevan.smartapps.weather.WeatherForecast;
import com.jaldevan.smartapps.weather.WeatherProvider;
import com.jaldevan.smartapps.weather.WeatherUnits;
import com.jaldevan.smartapps.weather.impl.PreferenceWeatherStore;

public class WeatherSyncService extends IntentService {

    /**
     * Set at the start of onHandleIntent before waitLocation runs, because the location thread's
     * callbacks log through it.
     */
    private LoggerHelper.Logger logger;

    private static PreferenceWeatherStore weatherStore;

    /**
     * Synchronized lazy creation; the first context passed is kept for every later caller.
     */
    public synchronized static PreferenceWeatherStore getWeatherStore(Context context) {
        if (weatherStore == null) {
            weatherStore = new PreferenceWeatherStore(context);
        }
        return weatherStore;
    }

    public WeatherSyncService() {
        super("WeatherSyncService");

    }

    // waits up to 25 seconds for a network location fix on a looper thread
    private Location waitLocation() {
        // A one-element array lets the inner thread publish the fix; join ensures the write is
        // visible when it is read after the thread ends.
        final Location[] result = new Location[1];
        final Thread locThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The thread gets its own Looper so the listener callbacks and the timeout are
                // delivered to it while the caller blocks in join.
                Looper.prepare();
                final Handler h = new Handler();
                final LocationManager man = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        logger.d("Coarse location obtained");
                        result[0] = location;
                        man.removeUpdates(this);
                        // Quitting the looper ends Looper.loop() and the thread, so the pending
                        // timeout never runs.
                        Looper.myLooper().quit();

                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {

                    }

                    @Override
                    public void onProviderEnabled(String s) {

                    }

                    @Override
                    public void onProviderDisabled(String s) {

                    }
                };
                // Zero minimum time and distance take the first network fix available.
                man.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logger.d("Coarse location timeout expired");
                        man.removeUpdates(listener);
                        // The timeout path leaves result[0] null, so the service skips this sync.
                        Looper.myLooper().quit();
                    }
                }, 25 * 1000);
                Looper.loop();
            }
        };

        locThread.start();
        try {
            locThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Null after a timeout or an interrupted join.
        return result[0];
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        logger = LoggerHelper.getLogger(this);

        try {
            logger.d("Weather sync started");
            logger.d("Obtaining coarse location");
            final Location location = waitLocation();

            if (location != null) {
                final WeatherUnits.TemperatureUnit units = PreferenceHelper.getWeatherUnits(this);
                logger.d("Downloading weather (unit %s)", units);

                WeatherProvider provider = WeatherProvider.getConfiguredProvider(this,
                        location.getLatitude(), location.getLongitude(), units);

                final WeatherForecast forecast = provider.getForecast(7);
                getWeatherStore(this).save("loc", forecast);
                logger.d("Weather sync done for %s with provider %s", forecast.cityName, provider);

            }

        } catch (Throwable th) {
            // Catching Throwable ensures the wake lock below is released even if the provider or
            // store fails.
            logger.e(th, "Error while syncing weather");
        }

        // Releases the wake lock acquired by startWakefulService; every path through this method
        // must reach it.
        WeatherSyncServiceStarter.completeWakefulIntent(intent);

    }
}
