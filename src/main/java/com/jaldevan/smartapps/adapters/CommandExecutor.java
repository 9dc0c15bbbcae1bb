/*
 * Abstract command, run with a context, a list position and an action.
 */
package com.jaldevan.smartapps.adapters;

import android.content.Context;

public abstract class CommandExecutor {
	public abstract void execute(Context context, int pos, int action);
}
