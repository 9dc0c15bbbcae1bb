/*
 * Maps a command code to a device action. Codes 1, 2 and 4 open an activity and code 2 starts the
 * weather sync schedule. The activities are started with FLAG_ACTIVITY_NEW_TASK because Android
 * requires that flag when an activity is started from a non-activity context. Both camera commands
 * open the same activity and differ only in the intent action, "TAKE_PHOTO" or "CLOSE". An unknown
 * code does nothing.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;
import android.content.Intent;

import com.jaldevan.smartapps.CameraActivity;
import com.jaldevan.smartapps.FindMyPhoneActivity;
import com.jaldevan.smartapps.WeatherSyncServiceStarter;
import com.jaldevan.smartapps.adapters.CommandExecutor;

public class UtilitiesExecutor extends CommandExecutor {
	static final int FIND_MY_PHONE_CMD = 1;
	static final int WEATHER_REFRESH_CMD = 2;
	static final int CAMERA_CMD = 3;
	static final int CAMERA_CLOSE_CMD = 4;
	
	@Override
	public void execute(Context context, int arg, int cmd) {
		if (cmd == FIND_MY_PHONE_CMD) {
			context.startActivity(new Intent(context, FindMyPhoneActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else if (cmd == WEATHER_REFRESH_CMD) {
			WeatherSyncServiceStarter.startSchedule(context);
		} else if (cmd == CAMERA_CMD) {
			context.startActivity(new Intent(context, CameraActivity.class)
					.setAction("TAKE_PHOTO")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else if (cmd == CAMERA_CLOSE_CMD) {
			context.startActivity(new Intent(context, CameraActivity.class)
					.setAction("CLOSE")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
	
}
