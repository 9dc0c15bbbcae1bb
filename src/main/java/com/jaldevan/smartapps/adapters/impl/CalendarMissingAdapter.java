/*
 * Fixed one-row list shown in place of the calendar, saying Android 4.0 is required; populate does
 * nothing.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;

import com.jaldevan.smartapps.adapters.ListPagerAdapter;

public class CalendarMissingAdapter extends ListPagerAdapter {
	@Override
	public void populate(Context c, int startPos) { }
	@Override
	public int getCount() { return 1; }
	@Override
	public BaseItem getItem(int pos) {
		return new Item((byte) 0, "Sorry, Android 4.0", "is required");
	}
}
