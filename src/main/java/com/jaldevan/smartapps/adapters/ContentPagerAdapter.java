package com.jaldevan.smartapps.adapters;

/** This Adapter deals with long text. It splits the body into zero-terminated pages after the title item. */
public abstract class ContentPagerAdapter extends ListPagerAdapter {
	byte[][] bodyData;
	Byte icon;
	String title;

	public void setTitleAndBody(String title, String body) {
		this.title = title;

		final byte[] fullBodyData = body.getBytes();
		// Each page holds 40 bytes plus a 0 terminator. A 95-byte body gives pages of 40, 40 and
		// 15 bytes.
		final int PAGE_SIZE = 40;
		int nParts = fullBodyData.length / PAGE_SIZE;
		int remaining = fullBodyData.length % PAGE_SIZE;  

		// An empty body gives no pages, so getCount is 1 and only the title item remains.
		bodyData = new byte[nParts + (remaining > 0 ? 1 : 0)][];  
		for (int i = 0; i < nParts; i++) {
			byte[] part = new byte[PAGE_SIZE + 1];
			System.arraycopy(fullBodyData, PAGE_SIZE * i, part, 0, PAGE_SIZE);
			part[PAGE_SIZE] = 0; // zero-terminate
			bodyData[i] = part;
		}

		if (remaining > 0) {
			byte[] part = new byte[remaining + 1];  
			System.arraycopy(fullBodyData, PAGE_SIZE * nParts, part, 0, remaining);
			part[remaining] = 0; // zero-terminate
			bodyData[nParts] = part;
		}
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
