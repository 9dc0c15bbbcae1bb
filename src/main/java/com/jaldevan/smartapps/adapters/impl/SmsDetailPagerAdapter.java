/*
 * Builds the detail pages for one SMS, reading row detailId from the shared SmsPagerAdapter
 * cursor. The title is the contact name from PhoneLookup, or the raw number if no contact matches.
 * The body is the relative time, passed through IOUtils.capitalize, then a newline and the
 * transliterated message text. getInstance creates one shared instance on first use.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.format.DateUtils;

import com.jaldevan.smartapps.adapters.ContentPagerAdapter;
import com.jaldevan.smartapps.misc.IOUtils;
import com.jaldevan.smartapps.misc.Transliterator;

public class SmsDetailPagerAdapter extends ContentPagerAdapter {
	private static SmsDetailPagerAdapter instance;
	
	public static SmsDetailPagerAdapter getInstance() {
		if (instance == null) {
			instance = new SmsDetailPagerAdapter();
		}
		return instance;
	}

	@Override
	public void populate(Context context, int detailId) {
		Cursor cursor = SmsPagerAdapter.getInstance().getCursor();
		// The SMS list must be populated, and detailId must be a row in its cursor.
		cursor.moveToPosition(detailId);
		// SMS cursor columns: 1 = date, 2 = number, 3 = body
		String body = Transliterator.transliterate(cursor.getString(3));
		String number = cursor.getString(2);
		long tstamp = cursor.getLong(1);
		
		String contactName = number;
		
		Uri lookupUri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));
		Cursor c = context.getContentResolver().query(lookupUri,
				new String[] {
						ContactsContract.PhoneLookup.DISPLAY_NAME
	        }, null, null, null);
		
	    // With no match, contactName keeps the number.
	    if (c != null && c.getCount() > 0) {
	        c.moveToFirst();
	        contactName = c.getString(0);
	    }
	    // The lookup cursor is closed whether or not it matched.
	    if (c != null) c.close();
	    
	    // Example: a message sent five minutes ago with text "Hi" gives the relative-time line, a
	    // newline, then "Hi".
	    body = IOUtils.capitalize(DateUtils.getRelativeTimeSpanString(context, tstamp, true).toString()) + "\n" + body;
		setTitleAndBody(contactName, body);
	}
}
