package com.jaldevan.smartapps.misc.anydo;

import android.net.Uri;

/**
 * Content URIs of the Any.do app's tasks provider.
 */
public class TasksContract {
	public static final Uri TASKS_URI = Uri.parse("content://com.anydo.provider/tasks");

	public static Uri getTaskNotesUri(int taskId) {
		return TASKS_URI.buildUpon().appendPath(String.valueOf(taskId)).appendPath("notes").build();
	}
}
