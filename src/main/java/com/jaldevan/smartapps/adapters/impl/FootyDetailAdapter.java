/*
 * Builds the detail pages for one match from the FootyPagerAdapter stored under key 11. Without a
 * cursor, it shows that adapter's hint row. Otherwise, the title is the date and times, and the
 * body is the teams, a newline and the channels.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;
import android.database.Cursor;

import com.jaldevan.smartapps.MyPebbleDataReceiver;
import com.jaldevan.smartapps.adapters.ContentPagerAdapter;
import com.jaldevan.smartapps.adapters.ListPagerAdapter;

public class FootyDetailAdapter extends ContentPagerAdapter {
	@Override
	public void populate(Context context, int detailId) {
		FootyPagerAdapter adapter = (FootyPagerAdapter) MyPebbleDataReceiver.adapters.get(11);
		Cursor cursor = adapter.getCursor();
		if (cursor == null) {
			// The hint row of a missing app: its title and content become the title and the body.
			ListPagerAdapter.Item item = (ListPagerAdapter.Item) adapter.getItem(detailId);
			setTitleAndBody(item.title, item.content);
			return;
		}
		// detailId is a row index in the list adapter's cursor.
		cursor.moveToPosition(detailId);
		
		String date = cursor.getString(cursor.getColumnIndex(FootyPagerAdapter.Columns.date));
		String times = cursor.getString(cursor.getColumnIndex(FootyPagerAdapter.Columns.times));
		
		String teams = cursor.getString(cursor.getColumnIndex(FootyPagerAdapter.Columns.teams));
		String myChannels = cursor.getString(cursor.getColumnIndex(FootyPagerAdapter.Columns.mychannels));
		
		// Example: date "Sat" and times "15:00" give the title "Sat 15:00"; the body is the teams,
		// then the channels on the next line.
		setTitleAndBody(date + " " + times, teams + "\n" + myChannels);
	}

}
