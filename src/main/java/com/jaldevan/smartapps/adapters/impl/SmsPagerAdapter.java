/*
 * Lists incoming SMS messages, newest first, as pager items. populate() closes any earlier cursor
 * and queries the SMS inbox into a cursor that getCount() and getItem() then read, so populate()
 * must run before either of them. getItem() turns each row into an SmsItem: it transliterates the
 * body, looks up a contact name for the sender's number, and prefixes the body with the message's
 * relative time. A single shared instance is handed out by getInstance().
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.format.DateUtils;

import com.jaldevan.smartapps.adapters.ListPagerAdapter;
import com.jaldevan.smartapps.misc.Transliterator;

public class SmsPagerAdapter extends ListPagerAdapter {
	private static SmsPagerAdapter instance = null;
	private Context context;
	private Cursor cursor;

	public static SmsPagerAdapter getInstance() {
		if (instance == null) {
			instance = new SmsPagerAdapter();
		}
		return instance;
	}
	
	@Override
	public void populate(Context context, int detailId) {
		if (cursor != null) {
			cursor.close();
		}
		// Column order matters: getItem() reads body, address and date by index 3, 2 and 1 of this
		// projection.
		String[] proj = new String[] {"_id", "date", "address", "body", "read"};
		cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
				proj, null, null, "date desc");
		// Only the application context is kept, and getItem() and lookupNumber() use it for later
		// queries.
		this.context = context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return cursor.getCount();
	}
	
	public Cursor getCursor() {
		return cursor;
	}

	@Override
	public Item getItem(int pos) {
		cursor.moveToPosition(pos);
		String body = Transliterator.transliterate(cursor.getString(3));
		String number = cursor.getString(2);
		long tstamp = cursor.getLong(1);

		String contactName = lookupNumber(number);
		// For example, a message received five minutes ago with body "Hi" yields something like "5
		// minutes ago-Hi".
		body = DateUtils.getRelativeTimeSpanString(context, tstamp, false) + "-" + body;
		return new SmsItem((byte) 1, contactName, body, number);
	}
	
	/**
	 * Returns the display name of the first matching contact, or the number itself when there is
	 * no match or the query returns null.
	 */
	public String lookupNumber(String number) {
		String contactName = number;
		Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));
		Cursor c = context.getContentResolver().query(
				lookupUri,  new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			contactName = c.getString(0);
		}
		if (c != null) {
			c.close();
		}
		return contactName;
	}
	
	/**
	 * Keeps the sender's raw number next to the display name, which may be a contact name.
	 */
	static class SmsItem extends Item {
		String number;

		public SmsItem(byte icon, String title, String content, String number) {
			super(icon, title, content);
			this.number = number;
		}
	}
}
