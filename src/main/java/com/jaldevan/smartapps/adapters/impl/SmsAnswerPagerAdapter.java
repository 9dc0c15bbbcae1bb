/*
 * Lists the saved canned answers for replying to one SMS row, chosen by startPos in
 * SmsPagerAdapter. The heading comes from R.string.answer_to, filled in with that row's title.
 * populate must run first, because getCount and getItem read the list it loads.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;

import com.jaldevan.smartapps.PreferenceHelper;
import com.jaldevan.smartapps.R;
import com.jaldevan.smartapps.adapters.ListPagerAdapter;

import java.util.List;

public class SmsAnswerPagerAdapter extends ListPagerAdapter {
	List<String> answers;
	String contact;
	String title;
	
	@Override
	public void populate(Context context, int startPos) {
		// get sms item for startPos
		contact = SmsPagerAdapter.getInstance().getItem(startPos).title;
		answers = PreferenceHelper.getSmsAnswerList(context);
		title = context.getResources().getString(R.string.answer_to, contact);
	}

	@Override
	public int getCount() {
		return answers.size();
	}

	@Override
	public String getTitle() {
		return title;
	}
	
	@Override
	public BaseItem getItem(int pos) {
		// Each answer becomes a row title with empty content.
		return new Item((byte) 0, answers.get(pos), "");
	}
}
