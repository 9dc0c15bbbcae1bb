/*
 * Checks the calendar list and its event details, and the utilities list, by sending watch
 * requests through WatchTest helpers. The calendar data comes from a FakeProvider registered for
 * the calendar authority, with instance rows pointing at event rows by id. The utilities test sets
 * a sticky battery broadcast and reads the network name from the system, so that its expectations
 * match the runtime.
 */
package com.jaldevan.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarAndUtilitiesTest extends WatchTest {

    @Test
    public void calendarListsTheNextMonthAndDetailsAnEvent() {
        // 86400000 ms is one day, so the timed event starts three days from now and lasts 3600000
        // ms, one hour.
        long start = System.currentTimeMillis() + 3 * 86400000L;
        Calendar allDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Five days ahead, moved to hour zero of that UTC day; minutes, seconds and milliseconds
        // from the current time are kept.
        allDay.setTimeInMillis(start + 2 * 86400000L);
        allDay.set(Calendar.HOUR_OF_DAY, 0);
        // Instance rows link to event rows by event_id: 11 is the timed event and 12 the all-day
        // event, which has no location or description.
        FakeProvider.register("com.android.calendar")
                .add("/instances/when", "begin,end,event_id", start, start + 3600000, 11)
                .add("/instances/when", "begin,end,event_id", allDay.getTimeInMillis(), allDay.getTimeInMillis() + 86400000, 12)
                .add("/events/11", "title,allDay,eventLocation,description", "Dentist", 0, "Main st", "Checkup")
                .add("/events/12", "title,allDay,eventLocation,description", "Holiday", 1, null, null);

        assertEquals(2, (long) count(6, 0).getUnsignedIntegerAsLong(2));
        assertTrue(row(6, 0), row(6, 0).startsWith("Dentist / "));
        // The all-day date is a three-letter month and a day, with an optional year after a comma.
        assertTrue(row(6, 1), row(6, 1).matches("Holiday / [A-Z][a-z]{2} \\d+(, \\d{4})?"));
        // (?s) lets .+ match across newlines. The detail is the title, then the time range, then
        // location and description on their own lines.
        assertTrue(detail(7, 0), detail(7, 0).matches("(?s)Dentist \\| .+-.+\nMain st\nCheckup"));
        // The null location and description come out as two empty lines after the header.
        assertTrue(detail(7, 1), detail(7, 1).matches("Holiday \\| [A-Z][a-z]{2} \\d+(, \\d{4})?\n\n"));
    }

    @Test
    public void utilitiesListShowsBatteryAndNetwork() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        // The network type name is read at run time, so the expected row matches whatever network
        // Robolectric reports.
        String network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo().getTypeName();

        assertEquals(5, (long) count(8, 0).getUnsignedIntegerAsLong(2));
        assertEquals("System info / 80% " + network + " Chrg", row(8, 0));
        assertEquals("Find my phone / ", row(8, 1));
        assertEquals("Camera / Close camera", row(8, 4));
    }
}
