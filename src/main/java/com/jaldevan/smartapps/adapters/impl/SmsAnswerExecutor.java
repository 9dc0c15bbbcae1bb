/*
 * Sends a chosen canned answer as an SMS to the sender of an SMS row. smsPos selects the row in
 * the shared SmsPagerAdapter, and pos indexes the answer list from PreferenceHelper. A sent-status
 * PendingIntent targets SmsSentReceiver and carries the number, display name and text.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.Log;

import com.jaldevan.smartapps.PreferenceHelper;
import com.jaldevan.smartapps.SmsSentReceiver;
import com.jaldevan.smartapps.adapters.CommandExecutor;

import java.util.List;

public class SmsAnswerExecutor extends CommandExecutor {
	private static PendingIntentSequence sequence = new PendingIntentSequence(); 

	/**
	 * Hands out action numbers 0 to 15 in a cycle, so after 15 comes 0. It is synchronized so that
	 * concurrent sends get distinct numbers.
	 */
	static class PendingIntentSequence {
		private int seq = 0;
		synchronized int getAndIncrement() {
			int old = seq;
			seq = (seq + 1) % 16;
			return old;
		}
	}

	@Override
	public void execute(Context context, int smsPos, int pos) {
		SmsPagerAdapter.SmsItem smsItem = (SmsPagerAdapter.SmsItem) SmsPagerAdapter.getInstance().getItem(smsPos);
		String number = smsItem.number;
		List<String> answers = PreferenceHelper.getSmsAnswerList(context);
		// pos must be a valid index into the current answer list.
		String answer = answers.get(pos);
		Log.d("PebbleSmartApps", String.format("Sending sms to %s, answer %s", number, answer));

		Intent intent = new Intent(context.getApplicationContext(), SmsSentReceiver.class);
		// PendingIntents that differ only in extras count as equal. A distinct action per send
		// stops FLAG_CANCEL_CURRENT from cancelling an earlier, still-pending send, for up to 16
		// sends at once.
		intent.setAction("SENT_" + sequence.getAndIncrement());
		intent.putExtra("number", number);
		intent.putExtra("displayName", smsItem.title);
		intent.putExtra("body", answer);

		PendingIntent sentPI = PendingIntent.getBroadcast(context.getApplicationContext(), 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// The answer goes as a single-part message with a sent intent and no delivery intent.
		SmsManager.getDefault().sendTextMessage(number, null, answer, sentPI, null);
	}
}
