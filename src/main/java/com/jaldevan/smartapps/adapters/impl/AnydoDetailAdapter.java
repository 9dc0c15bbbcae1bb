/*
 * Builds the detail pages for one Any.do row, read from the populated AnydoPagerAdapter stored
 * under key 9 in MyPebbleDataReceiver.adapters. For a task row, the title is the row's due-date
 * text, with "! " added for priority 3. The body is the task title, followed by any notes read
 * from the Any.do notes URI for that task id. Any other row, such as the "not installed" hint, has
 * its title and content swapped into the page title and body.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jaldevan.smartapps.MyPebbleDataReceiver;
import com.jaldevan.smartapps.adapters.ContentPagerAdapter;
import com.jaldevan.smartapps.adapters.ListPagerAdapter;
import com.jaldevan.smartapps.misc.anydo.TasksContract;

public class AnydoDetailAdapter extends ContentPagerAdapter {
	@Override
	public void populate(Context context, int detailId) {
		AnydoPagerAdapter pagerAdapter = (AnydoPagerAdapter) MyPebbleDataReceiver.adapters.get(9);
		// detailId is a row index in that adapter, so it must already be populated.
		ListPagerAdapter.Item item = (ListPagerAdapter.Item) pagerAdapter.getItem(detailId);
		
		if (item instanceof AnydoPagerAdapter.TaskItem) {
			AnydoPagerAdapter.TaskItem taskItem = (AnydoPagerAdapter.TaskItem) item;
			// A TaskItem's content holds the formatted due date, so the date becomes the page
			// title and the unprefixed task title goes to the body.
			String title = item.content;
			String content = taskItem.taskTitle;
			if (taskItem.priority == 3) title = "! " + title; 
			
			String notes = fetchNotes(context, taskItem.id);
			
			if (notes != null && notes.length() > 0) {
				content = content + "\n    Notes:\n" + notes;
			}
			setTitleAndBody(title, content);
		} else {
			// For the error row this gives the title "Please check documentation" and the body
			// "Any.do is not installed".
			setTitleAndBody(item.content, item.title);
		}
	}

	/** Fetches list of task notes from Any.do content provider database */
	private String fetchNotes(Context context, int id) {
		try {
			// Only the "title" column of each note row is read.
			Cursor cursor = context.getContentResolver().query(TasksContract.getTaskNotesUri(id), new String[] { "title" }, null, null, null);
			if (cursor != null) {
				try {
					StringBuilder sb = new StringBuilder();

					while(cursor.moveToNext()) {
						String note = cursor.getString(cursor.getColumnIndex("title"));	
						sb.append(note);
						sb.append("\n");
					}
					// Returns each note followed by a newline, or an empty string if the task has
					// no notes. A null cursor or any exception yields null, and the caller checks
					// for both.
					return sb.toString();
				} finally {
					// The cursor is closed in the finally block even when reading a row throws.
					cursor.close();
				}
			}
		} catch (Exception e) {
			Log.e("PebbleApps", "Error while fetching notes", e);
		}
		return null;
	}

}
