/*
 * Defines the row types a Pebble list adapter produces and the contract every adapter fills. An
 * adapter is first given a context and a start position through populate, then asked for its row
 * count and for single rows by position. Each row writes itself into a PebbleDictionary under keys
 * from MyPebbleDataReceiver, trimming text through IOUtils.subsB before it is stored. getTitle
 * returns null unless a subclass gives the list a heading.
 */
package com.jaldevan.smartapps.adapters;

import android.content.Context;

import com.getpebble.android.kit.util.PebbleDictionary;
import com.jaldevan.smartapps.MyPebbleDataReceiver;
import com.jaldevan.smartapps.misc.IOUtils;

/** A class that is capable of populating static lists or cursors
 * for Pebble devices. Does not handle paging.
 */
public abstract class ListPagerAdapter {
	/**
	 * One row to send; each subclass decides which dictionary keys it fills.
	 */
	public static abstract class BaseItem {
		public abstract void writeToDict(PebbleDictionary dict);		
	}
	
	/** Just unformatted sequence of bytes to be sent */
	public static class ByteRawItem extends BaseItem {
		public byte[] data;
		
		public ByteRawItem(byte[] data) {
			this.data = data;
		}
		

		@Override
		public void writeToDict(PebbleDictionary dict) {
			// Raw bytes share KEY_RAW with RawItem, so a receiver reads bytes and text rows from
			// the same key.
			dict.addBytes(MyPebbleDataReceiver.KEY_RAW, data);
		}
	}
	
	/** Unformatted text to be sent, together with an icon */
	public static class RawItemWithIcon extends RawItem  {
		public byte icon;
		
		public RawItemWithIcon(String content, byte icon) {
			super(content);
			this.icon = icon;
		}

		@Override
		public void writeToDict(PebbleDictionary dict) {
			// Writes the trimmed text under KEY_RAW first, then adds the icon under KEY_ICON in
			// the same dictionary.
			super.writeToDict(dict);
			dict.addUint8(MyPebbleDataReceiver.KEY_ICON, icon);
		}
	}
	
	/** Unformatted text to be sent */
	public static class RawItem extends BaseItem {
		public String content;
		
		public RawItem(String content) {
			this.content = content;
		}

		@Override
		public void writeToDict(PebbleDictionary dict) {
			// Uses a limit of 40 here, the same size as the pages built by ContentPagerAdapter.
			String content = IOUtils.subsB(this.content, 40);
			dict.addString(MyPebbleDataReceiver.KEY_RAW, content);			
		}
	}
	
	public static class Item extends BaseItem {
		public byte icon;
		public String title;
		public String content;
		
		public Item(byte icon, String title, String content) {
			this.icon = icon;
			this.title = title;
			this.content = content;
		}
		
		@Override
		public void writeToDict(PebbleDictionary dict) {
			// Title and content each get a limit of 19 because both go into the same message.
			String title = IOUtils.subsB(this.title, 19);
			String content = IOUtils.subsB(this.content, 19);

			dict.addUint8(MyPebbleDataReceiver.KEY_ICON, icon);
			dict.addString(MyPebbleDataReceiver.KEY_TITLE, title);
			dict.addString(MyPebbleDataReceiver.KEY_CONTENT, content);			
		}
	}
	
	/**
	 * startPos is an index; detail adapters read it as a row position in another adapter.
	 */
	public abstract void populate(Context c, int startPos);
	public abstract int getCount();
	public abstract BaseItem getItem(int pos);
	public String getTitle() { return null; }
}
