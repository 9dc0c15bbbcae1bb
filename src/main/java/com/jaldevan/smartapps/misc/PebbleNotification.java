/*
 * Asks the Pebble phone app to show a titled alert on the watch by sending its SEND_NOTIFICATION
 * broadcast, with the alert encoded as a JSON array and the app name as sender.
 */
package com.jaldevan.smartapps.misc;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaldevan.smartapps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows an alert on the watch through the Pebble phone app's notification broadcast.
 */
public class PebbleNotification {

	public static void sendAlert(Context context, String title, String body) {
		try {
			JSONObject alert = new JSONObject().put("title", title).put("body", body);
			Intent intent = new Intent("com.getpebble.action.SEND_NOTIFICATION");
			// PEBBLE_ALERT tells the Pebble app to show the data as a simple alert.
			intent.putExtra("messageType", "PEBBLE_ALERT");
			intent.putExtra("sender", context.getString(R.string.app_name));
			// The extra holds a JSON array with this one object, for example
			// [{"title":"T","body":"B"}].
			intent.putExtra("notificationData", new JSONArray().put(alert).toString());
			context.sendBroadcast(intent);
		} catch (JSONException e) {
			// Only the JSON building can fail here; if it does, the alert is dropped and the
			// failure is only logged.
			Log.e("PebbleSmartApps", "Unable to build the alert", e);
		}
	}
}
