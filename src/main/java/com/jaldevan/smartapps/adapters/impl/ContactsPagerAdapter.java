/*
 * Lists visible contacts by display name, sorted with localized collation. Rows carry icon 1 and
 * empty content. getInstance creates one shared adapter on first use, while the public constructor
 * still allows separate instances. populate must run before getCount or getItem, because both read
 * the cursor it opens.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.jaldevan.smartapps.adapters.ListPagerAdapter;

public class ContactsPagerAdapter extends ListPagerAdapter {
	private Cursor cursor;
	private static ContactsPagerAdapter instance;

	public static ContactsPagerAdapter getInstance() {
		if (instance == null) {
			instance = new ContactsPagerAdapter();
		}
		return instance;
	}

	public ContactsPagerAdapter() {
	}

	@Override
	public void populate(Context context, int startPos) {
		// Any cursor from an earlier populate is closed before it is replaced.
		if (cursor != null) cursor.close();
		Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
		String[] projection = {
				ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME};
		// The selection literal gives IN_VISIBLE_GROUP = '1', so selectionArgs stays null.
		String selection = ContactsContract.Contacts.IN_VISIBLE_GROUP + " = '" +
				("1") + "'";
		String[] selectionArgs = null;
		String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
		cursor = context.getContentResolver().query(contactsUri, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public int getCount() {
		return cursor.getCount();
	}

	@Override
	public Item getItem(int pos) {
		cursor.moveToPosition(pos);
		// Icon 1 marks contact rows; their content is left empty.
		return new Item((byte) 1, cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)), "");
	}
	

}
