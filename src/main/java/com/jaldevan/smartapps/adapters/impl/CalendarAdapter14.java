/*
 * Lists calendar event instances that fall between now and 30 days ahead, using
 * CalendarContract.Instances. populate closes any earlier cursor, queries the begin, end and
 * event_id columns, and stores the application context. For each requested row, getItem runs a
 * second query on the Events table for that event's title and all-day flag. It then builds a time
 * line: start-end times with the date added when not today, or the date alone for all-day events.
 * getCursor exposes the same cursor to CalendarDetailAdapter, so both use identical row positions.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateUtils;

import com.jaldevan.smartapps.adapters.ListPagerAdapter;

import java.util.Date;

public class CalendarAdapter14 extends ListPagerAdapter {
	private Cursor cursor;
	/**
	 * Columns read per event from the Events table.
	 */
	private String[] eventProjection = new String[] {
		"title",
		"allDay"
	};
	/**
	 * Columns read from each instance row.
	 */
	private String[] projection = new String[] {
		"begin",
		"end",
        "event_id"
	};
	private Context context;

	public CalendarAdapter14() { }

	@Override
	public void populate(Context context, int startPos) {
		if (cursor != null) cursor.close();

		long now = System.currentTimeMillis();
		// 30 days in milliseconds is 2,592,000,000, which is larger than the int maximum. The L on
		// the last factor makes that final multiplication long.
		long month = 30 * 24 * 60 * 60 * 1000L;
		cursor = CalendarContract.Instances.query(context.getContentResolver(), projection, now, now + month);
		
		this.context = context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// Reports zero rows until populate has produced a cursor.
		return cursor != null ? cursor.getCount() : 0;
	}
	
	/**
	 * Used by CalendarDetailAdapter so a list position maps to the same instance row.
	 */
	public Cursor getCursor() {
		return cursor;
	}

	@Override
	public BaseItem getItem(int pos) {
		Item item;
		cursor.moveToPosition(pos);
		int beginIdx = cursor.getColumnIndex("begin"); 
		int endIdx = cursor.getColumnIndex("end");
		int idIdx = cursor.getColumnIndex("event_id");
		
	    Date startDate = new Date(cursor.getLong(beginIdx));
	    Date endDate = new Date(cursor.getLong(endIdx));
	    long eventId = cursor.getLong(idIdx);
	    
	    // Appends the event id to the Events URI to reach that single event row.
	    Uri uri = Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI,"" + eventId);
	    Cursor localCursor = context.getContentResolver().query(uri, eventProjection, null, null, null);
	    
        // Title, start - end time
        if(localCursor != null && localCursor.moveToFirst()) {
        	int titleIdx = localCursor.getColumnIndex("title");
        	int allDayIdx = localCursor.getColumnIndex("allDay");
        	String title = localCursor.getString(titleIdx);
        	boolean allDay = localCursor.getInt(allDayIdx) > 0;
        	// Closed right after reading, before any formatting.
        	localCursor.close();

        	String timeStr;
        	if (!allDay) {
        		// Example: a timed event today gives something like "10:00-11:00". On another day
        		// the abbreviated date is added in front.
        		timeStr = DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_TIME) + "-" +
        				DateUtils.formatDateTime(context, endDate.getTime(), DateUtils.FORMAT_SHOW_TIME);
                if (!DateUtils.isToday(startDate.getTime())) {
                	timeStr = DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH) + " " + timeStr;
                }
        	} else {
        		// All-day start times are passed through getLocalTimeFromUTCAllDayTime before the
        		// date is formatted, and only the date is shown.
        		long time = com.jaldevan.smartapps.misc.DateUtils.getLocalTimeFromUTCAllDayTime(startDate.getTime());
            	timeStr = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        	}
	        item = new Item((byte) 0, title, timeStr);
        } else {
        	// A missing event yields a null row, which callers of getItem receive as is.
        	item = null;
        	if (localCursor != null) localCursor.close();
        }
		return item;
	}
}
