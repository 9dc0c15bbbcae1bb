/*
 * Lists Any.do tasks whose status is "1", ordered by due_date, read from the Any.do content
 * provider. populate closes any earlier cursor, stores the application context and runs the query.
 * A thrown exception or a null cursor sets anyDoError, and the adapter then reports one hint row
 * instead. Rows become TaskItem objects, whose due-date text comes from formatTimestamp. That
 * method needs the context stored by populate, so populate must run before getItem.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.util.Log;

import com.jaldevan.smartapps.R;
import com.jaldevan.smartapps.adapters.ListPagerAdapter;
import com.jaldevan.smartapps.misc.IOUtils;
import com.jaldevan.smartapps.misc.anydo.TasksContract;

import java.util.Date;

public class AnydoPagerAdapter extends ListPagerAdapter {
	private static final String[] projection = new String[] {
        "_id", "title", "priority",
        "due_date", "status"
    };

	/**
	 * Open task cursor, replaced on each populate.
	 */
	private Cursor cursor;
	/**
	 * When true, getCount and getItem ignore the cursor.
	 */
	private boolean anyDoError;
	private Context context;

	public AnydoPagerAdapter() {
		
	}
	
	@Override
	public void populate(Context context, int startPos) {
		if (cursor != null) cursor.close();
		// Kept because TaskItem later formats dates with R.string.today and DateUtils.
		this.context = context.getApplicationContext();
		anyDoError = false;
		try {
	        cursor = context.getContentResolver().query(TasksContract.TASKS_URI, projection, "status = ?", new String[] {"1"}, "due_date");
	        // A null cursor counts as an error, so getCount never dereferences it.
	        if (cursor == null) anyDoError = true;
		} catch (Exception e) {
			Log.w("PebbleApps", "Unable to query Any.do content provider", e);
			anyDoError = true;
		}
	}

	@Override
	public int getCount() {
		// In error mode the single row is the "not installed" hint.
		return anyDoError ? 1 : cursor.getCount();
	}

	@Override
	public BaseItem getItem(int pos) {
        Item item;
        
        if (!anyDoError) {
	        // pos is a cursor row index from 0 to getCount() - 1.
	        cursor.moveToPosition(pos);
	        int id = cursor.getInt(cursor.getColumnIndex("_id"));
	        String title = cursor.getString(cursor.getColumnIndex("title"));
	        long tstamp = cursor.getLong(cursor.getColumnIndex("due_date"));
	        int priority = cursor.getInt(cursor.getColumnIndex("priority"));
	        item = new TaskItem((byte) 0, title, tstamp, id, priority);
        } else {
        	item = new Item((byte) 0, "Any.do is not installed", "Please check documentation");
        }
        return item;
	}
    
	private String formatTimestamp(long tstamp) {
	    // A due date of 0, or a day no later than today by IOUtils.getDayDate, shows the "today"
	    // string. So a task due yesterday also reads as today; later days get a relative span such
	    // as "in 2 days".
	    return tstamp == 0 || IOUtils.getDayDate(new Date(tstamp)).getTime() <=
	    		IOUtils.getDayDate(new Date()).getTime() ? context.getString(R.string.today) :
	            DateUtils.getRelativeTimeSpanString(context, tstamp, false).toString();        
	}
	
	/**
	 * This is an inner (non-static) class so its constructor can call formatTimestamp. The title
	 * gets "! " for priority 3, the content is the due text, and taskTitle keeps the unprefixed
	 * title for the detail view.
	 */
	public class TaskItem extends Item {
		public String taskTitle;
		public int id, priority;

		public TaskItem(byte icon, String title, long timestamp, int id, int priority) {
			super(icon, (priority == 3 ? "! " : "") + title, formatTimestamp(timestamp));
			this.taskTitle = title;
			this.id = id;
			this.priority = priority;
		}
	}
}
