package com.jaldevan.smartapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.getpebble.android.kit.util.PebbleDictionary;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as the Pebble phone app does: a RECEIVE broadcast in, the PebbleKit broadcasts
 * that come back read out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WatchTest {
    protected Application app;
    private int transactionId;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new process: the receiver builds its adapters again and the weather store is new.
        MyPebbleDataReceiver.adapters = null;
        new MyPebbleDataReceiver();
        Field store = WeatherSyncService.class.getDeclaredField("weatherStore");
        store.setAccessible(true);
        store.set(null, null);
    }

    protected SharedPreferences prefs() {
        return PreferenceHelper.getAppPreferences(app);
    }

    /** Sends key, value pairs as the watch does and returns the dictionaries sent back. */
    protected List<PebbleDictionary> send(int... keyValues) {
        PebbleDictionary dict = new PebbleDictionary();
        for (int i = 0; i < keyValues.length; i += 2) {
            dict.addUint8(keyValues[i], (byte) keyValues[i + 1]);
        }
        int before = broadcasts("com.getpebble.action.app.SEND").size();
        app.sendBroadcast(new Intent("com.getpebble.action.app.RECEIVE")
                .putExtra("uuid", MyPebbleDataReceiver.uuid)
                .putExtra("transaction_id", ++transactionId)
                .putExtra("msg_data", dict.toJsonString()));
        shadowOf(Looper.getMainLooper()).idle();
        List<PebbleDictionary> replies = new ArrayList<>();
        List<Intent> sent = broadcasts("com.getpebble.action.app.SEND");
        for (Intent reply : sent.subList(before, sent.size())) {
            try {
                replies.add(PebbleDictionary.fromJson(reply.getStringExtra("msg_data")));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return replies;
    }

    protected List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found.add(intent);
        }
        return found;
    }

    /** Asks list id for its count with the detail row; the reply. */
    protected PebbleDictionary count(int id, int detail) {
        return send(1, id, 0, 0, 3, detail).get(0);
    }

    protected PebbleDictionary page(int id, int page) {
        return send(1, id, 0, 1, 2, page).get(0);
    }

    /** A list row as "title / content". */
    protected String row(int id, int page) {
        PebbleDictionary item = page(id, page);
        return item.getString(4) + " / " + item.getString(5);
    }

    /** A content adapter's title and its body pages joined, after its count request. */
    protected String detail(int id, int detail) {
        int count = count(id, detail).getUnsignedIntegerAsLong(2).intValue();
        StringBuilder text = new StringBuilder(page(id, 0).getString(6));
        for (int i = 1; i < count; i++) {
            byte[] part = page(id, i).getBytes(6);
            text.append(i == 1 ? " | " : "").append(new String(part, 0, part.length - 1));
        }
        return text.toString();
    }
}
