/*
 * Fired by a repeating alarm, this receiver starts WeatherSyncService while holding a wake lock.
 * startSchedule sets or cancels that alarm based on the update-frequency preference.
 */
package com.jaldevan.smartapps;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class WeatherSyncServiceStarter extends WakefulBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, WeatherSyncService.class);
        startWakefulService(context, i);
    }

    public static void startSchedule(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(context, WeatherSyncServiceStarter.class);
        // The same request code and intent yield the same PendingIntent, so rescheduling replaces
        // the alarm and cancel matches it.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        int interval = PreferenceHelper.getWeatherUpdateFrequency(context);
        if (interval > 0) {
            // Minutes become milliseconds, so 30 gives 1,800,000; start time 0 is in the past, so
            // the first run is due right away.
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, 0, interval * 60 * 1000L, pi);

        } else {
            // A frequency of 0 or less cancels any existing schedule.
            am.cancel(pi);
        }

    }
}
