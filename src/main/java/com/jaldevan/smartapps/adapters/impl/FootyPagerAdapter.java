/*
 * Lists today's football matches from the Footy app's content provider URI, reading the date,
 * teams, times and mychannels columns. A null cursor, such as when the provider cannot be
 * resolved, makes the adapter report one row saying the app must be installed. getCursor lets
 * FootyDetailAdapter read the same rows by position.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.jaldevan.smartapps.adapters.ListPagerAdapter;

public class FootyPagerAdapter extends ListPagerAdapter {
	public static final Uri FOOTY_TODAY_URI = Uri.parse("content://com.visualdesign.livefootballontv.matches/dailytoday");
	public static final String TABLE = "todays_match";

	/**
	 * Column names shared with FootyDetailAdapter.
	 */
	public interface Columns {
		String date = "date";
		String teams = "teams";
		String times = "times";
		String mychannels = "mychannels";
	}
	
	private Cursor cursor;
	
	public FootyPagerAdapter() { }
	
	@Override
	public void populate(Context context, int startPos) {
		cursor = context.getContentResolver().query(FOOTY_TODAY_URI, new String[] { "date", "teams", "times", "mychannels" }, null, null, null);
	}

	@Override
	public int getCount() {
		// With no cursor, the single hint row is reported.
		return cursor != null ? cursor.getCount() : 1;
	}

	@Override
	public BaseItem getItem(int pos) {
        Item item;
        if (cursor != null) {
	        cursor.moveToPosition(pos);
	        String date = cursor.getString(cursor.getColumnIndex(Columns.date));
	        String times = cursor.getString(cursor.getColumnIndex(Columns.times));
	        String teams = cursor.getString(cursor.getColumnIndex(Columns.teams));
	        String myChannels = cursor.getString(cursor.getColumnIndex(Columns.mychannels));
	        Log.d("PebbleSmartApps", "date " + date + " times " + times + " " + myChannels);
	        
	        // Teams form the title; date, times and channels are joined with spaces into the
	        // content.
	        item = new Item((byte) 0, teams, date + " " + times + " " + myChannels);
        } else {
        	item = new Item((byte) 0, "Not installed", "Footy app must be installed");
        }
        return item;
	}

	/**
	 * Null when the query returned no cursor; FootyDetailAdapter checks for this.
	 */
	public Cursor getCursor() {
		return cursor;
	}
}
