/*
 * Builds the detail pages for one calendar instance, chosen by its row position in the
 * CalendarAdapter14 stored under key 6. It reads that adapter's cursor directly, so that adapter
 * must be populated. It queries the Events table for title, all-day flag, location and
 * description. The body is the time line on one line, the location on the next and the description
 * after it; setTitleAndBody then splits it into pages.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateUtils;

import com.jaldevan.smartapps.MyPebbleDataReceiver;
import com.jaldevan.smartapps.adapters.ContentPagerAdapter;

import java.util.Date;

public class CalendarDetailAdapter extends ContentPagerAdapter {
	private String[] eventProjection = new String[] {
		"title",
		"allDay",
		"eventLocation",
		"description"
	};

    @Override
	public void populate(Context context, int detailId) {
		// detailId is the same row index that was used with CalendarAdapter14.getItem.
		CalendarAdapter14 adapter = (CalendarAdapter14) MyPebbleDataReceiver.adapters.get(6);
		Cursor cursor = adapter.getCursor();
		// These column names come from the list adapter's instance projection.
		cursor.moveToPosition(detailId);
		
		int beginIdx = cursor.getColumnIndex("begin"); 
		int endIdx = cursor.getColumnIndex("end");
		int idIdx = cursor.getColumnIndex("event_id");
		
	    Date startDate = new Date(cursor.getLong(beginIdx));
	    Date endDate = new Date(cursor.getLong(endIdx));
	    long eventId = cursor.getLong(idIdx);
	    
	    Uri uri = Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI,"" + eventId);
	    Cursor localCursor = context.getContentResolver().query(uri, eventProjection, null, null, null);
	    
        // Title, start - end time
        if(localCursor != null && localCursor.moveToFirst()) {
        	int titleIdx = localCursor.getColumnIndex("title");
        	int allDayIdx = localCursor.getColumnIndex("allDay");
        	int locationIdx = localCursor.getColumnIndex("eventLocation");
        	int descriptionIdx = localCursor.getColumnIndex("description");
        			
        	String title = localCursor.getString(titleIdx);
        	boolean allDay = localCursor.getInt(allDayIdx) > 0;
        	String location = localCursor.getString(locationIdx);
        	String description = localCursor.getString(descriptionIdx);
        	localCursor.close();

        	String timeStr;
        	// The time line uses the same format as the list rows, so list and detail agree.
        	if (!allDay) {
        		timeStr = DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_TIME) + "-" +
        				DateUtils.formatDateTime(context, endDate.getTime(), DateUtils.FORMAT_SHOW_TIME);
                if (!DateUtils.isToday(startDate.getTime())) {
                	timeStr = DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH) + " " + timeStr;
                }
        	} else {
        		long time = com.jaldevan.smartapps.misc.DateUtils.getLocalTimeFromUTCAllDayTime(startDate.getTime());
        		timeStr = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        	}

        	// A null location or description leaves its line empty.
        	String body = timeStr + "\n" + (location != null ? location : "") + "\n" + (description != null ? description : ""); 
        	// Example: a timed event today in "Room 4" with no description gives
        	// "10:00-11:00\nRoom 4\n".
        	setTitleAndBody(title, body);
        } else if (localCursor != null) {
        	// When the event row is missing, setTitleAndBody is not called, so the title and pages
        	// from the earlier populate stay in place.
        	localCursor.close();
        }
	}
}
