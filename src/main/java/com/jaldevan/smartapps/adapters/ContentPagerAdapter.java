package com.jaldevan.smartapps.adapters;

import java.util.ArrayList;
import java.util.List;

/** This Adapter deals with long text. It splits the body into zero-terminated pages after the title item. */
public abstract class ContentPagerAdapter extends ListPagerAdapter {
	byte[][] bodyData;
	Byte icon;
	String title;

	public void setTitleAndBody(String title, String body) {
		this.title = title;

		final byte[] fullBodyData = body.getBytes();
		// Each page holds up to 40 bytes plus a 0 terminator, and ends before a UTF-8 continuation
		// byte so that no character is cut. A 95-byte ASCII body gives pages of 40, 40 and 15 bytes.
		final int PAGE_SIZE = 40;
		List<byte[]> parts = new ArrayList<byte[]>();

		// An empty body gives no pages, so getCount is 1 and only the title item remains.
		for (int start = 0, end; start < fullBodyData.length; start = end) {
			end = Math.min(start + PAGE_SIZE, fullBodyData.length);
			while (end < fullBodyData.length && (fullBodyData[end] & 0xC0) == 0x80) end--;
			byte[] part = new byte[end - start + 1];
			System.arraycopy(fullBodyData, start, part, 0, end - start);
			part[end - start] = 0; // zero-terminate
			parts.add(part);
		}
		bodyData = parts.toArray(new byte[parts.size()][]);
	}

	public void setTitleAndBody(String title, String body, byte icon) {
		setTitleAndBody(title, body);
		this.icon = icon;
	}

	@Override
	public int getCount() {
		return bodyData.length + 1;
	}

	@Override
	public BaseItem getItem(int pos) {
		// Position 0 is the title item, so body page n is at position n + 1.
		return pos == 0 ?
				(icon != null ?
						new RawItemWithIcon(title, icon) :
							new RawItem(title))				
				:
				new ByteRawItem(bodyData[pos - 1]);
	}

}
