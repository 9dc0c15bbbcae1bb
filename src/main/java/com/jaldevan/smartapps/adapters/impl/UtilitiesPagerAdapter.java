/*
 * Builds a fixed list of five utility entries each time populate() runs, and getCount() and
 * getItem() read from that list. The first entry is a status line with the battery level, the
 * active network type and the power source. The other entries are static labels. Their order fixes
 * each position: 0 system info, 1 find my phone, 2 weather, 3 camera, 4 close camera, which
 * follows the numbering of the command codes in UtilitiesExecutor.
 */
package com.jaldevan.smartapps.adapters.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.jaldevan.smartapps.R;
import com.jaldevan.smartapps.adapters.ListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UtilitiesPagerAdapter extends ListPagerAdapter {
	List<BaseItem> items;
	
	@Override
	public void populate(Context context, int detailId) {
		// A new list is made on every call, so repeated calls do not pile up entries.
		items = new ArrayList<BaseItem>();
		addSystemInfoItem(context);
		addFindMyPhoneItem(context);
		
		items.add(new Item((byte) 0, "Weather data", "Request refresh"));
		items.add(new Item((byte) 0, "Camera", "Press button"));
		items.add(new Item((byte) 0, "Camera", "Close camera"));
	}

	public void addFindMyPhoneItem(Context context) {
		items.add(new Item((byte) 0, "Find my phone", ""));
	}

	private void addSystemInfoItem(Context context) {
		int battLevel = -1;
		boolean charging = false;
		// Registering a null receiver for the sticky battery broadcast just returns the last
		// battery intent, without a lasting registration.
		Intent battIntent = context.getApplicationContext().registerReceiver(null, 
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battIntent != null) {
			// The raw EXTRA_LEVEL is used without dividing by EXTRA_SCALE. It stays -1 when the
			// extra or the intent is missing.
			battLevel = battIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			// Any nonzero plug type counts as charging, and the status line then shows "Chrg"
			// instead of "Batt".
			charging = battIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) > 0;
		}
		
	    ConnectivityManager cm =  (ConnectivityManager)context.getSystemService(
	    		Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
	    String netInfo;
	    if (activeNetInfo != null) {
	    	netInfo = activeNetInfo.getTypeName();
	    } else {
	    	netInfo = "N/A";
	    }
	    Resources res = context.getResources();
	    items.add(new Item((byte) 0, res.getString(R.string.system_info), res.getString(
	    		R.string.system_info_value, battLevel, netInfo, charging? "Chrg" : "Batt")));
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BaseItem getItem(int pos) {
		return items.get(pos);
	}
}
