/*
 * Handles the broadcast fired after an SMS send attempt. It reads the displayName, number and body
 * extras and sends a success or failure alert to the watch through PebbleNotification. On success
 * it also records the message in the sent-SMS provider on older Android versions.
 */
package com.jaldevan.smartapps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.jaldevan.smartapps.misc.PebbleNotification;

public class SmsSentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("PebbleSmartApps", "Received SMS sent broadcast, " + getResultCode() + " intent =" + intent);

        String displayName = intent.getStringExtra("displayName");
        String number = intent.getStringExtra("number");
        String body = intent.getStringExtra("body");
        // The result code is set by the system for the send PendingIntent; anything other than
        // RESULT_OK takes the failure alert.
        if (getResultCode() == Activity.RESULT_OK) {

            Log.d("PebbleSmartApps", String.format("Success sending message to %s : %s", number,
                    body));

            Resources res = context.getResources();

            // Uses the application context, which outlives this receiver's onReceive.
            PebbleNotification.sendAlert(context.getApplicationContext(),
                    res.getString(R.string.sms_sent_title, displayName),
                    res.getString(R.string.sms_sent_body, body));

            storeIntoSentMessages(context, number, body);

        } else {
            Resources res = context.getResources();

            PebbleNotification.sendAlert(context.getApplicationContext(),
                    res.getString(R.string.sms_failed_title, displayName),
                    res.getString(R.string.sms_failed_body, body));

        }

    }

    private void storeIntoSentMessages(Context context, String number, String body) {
        // Writes only on API 18 and below; newer releases skip the insert entirely.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                ContentValues values = new ContentValues();
                values.put("address", number);
                values.put("body", body);
                context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
            } catch(Exception ex) {
                Log.e("PebbleSmartApps", "Error while writing message to sent (" + number + ", " + body + ")", ex);
            }
        }
    }


}
