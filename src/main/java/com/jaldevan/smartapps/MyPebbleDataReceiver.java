/*
 * Answers messages from the Pebble watch app with the fixed UUID by reading KEY_ID to pick a
 * handler. The id -1 sends the enabled-menu bitmask. Ids below 100 go to list pager adapters,
 * which take a count request followed by page requests. Ids from 100 to 254 go to command
 * executors. Adapters and executors live in static maps that the first constructor fills and that
 * every instance shares. After each message carrying an id, the receiver acks or nacks it and
 * starts MyService.
 */
package com.jaldevan.smartapps;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.getpebble.android.kit.PebbleKit;
import com.getpebble.android.kit.util.PebbleDictionary;
import com.jaldevan.smartapps.adapters.CommandExecutor;
import com.jaldevan.smartapps.adapters.ListPagerAdapter;
import com.jaldevan.smartapps.adapters.impl.AnydoDetailAdapter;
import com.jaldevan.smartapps.adapters.impl.AnydoPagerAdapter;
import com.jaldevan.smartapps.adapters.impl.CalendarAdapter14;
import com.jaldevan.smartapps.adapters.impl.CalendarDetailAdapter;
import com.jaldevan.smartapps.adapters.impl.CalendarMissingAdapter;
import com.jaldevan.smartapps.adapters.impl.ContactsPagerAdapter;
import com.jaldevan.smartapps.adapters.impl.FootyDetailAdapter;
import com.jaldevan.smartapps.adapters.impl.FootyPagerAdapter;
import com.jaldevan.smartapps.adapters.impl.SmsAnswerExecutor;
import com.jaldevan.smartapps.adapters.impl.SmsAnswerPagerAdapter;
import com.jaldevan.smartapps.adapters.impl.SmsDetailPagerAdapter;
import com.jaldevan.smartapps.adapters.impl.SmsPagerAdapter;
import com.jaldevan.smartapps.adapters.impl.UtilitiesExecutor;
import com.jaldevan.smartapps.adapters.impl.UtilitiesPagerAdapter;
import com.jaldevan.smartapps.adapters.impl.WeatherDetailAdapter;
import com.jaldevan.smartapps.adapters.impl.WeatherPagerAdapter;
import com.jaldevan.smartapps.misc.IOUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MyPebbleDataReceiver extends PebbleKit.PebbleDataReceiver {

    /**
     * Passed to the superclass and used as the target of every outgoing sendDataToPebble, so
     * replies go to the same watch app.
     */
    public static final UUID uuid = UUID.fromString("AF29C74B-1C40-4DED-A48A-6E6C8C0EFCC1");

    /**
     * Keys written in replies; several share numbers with the request keys below, so a slot's
     * meaning depends on the message type.
     */
    public static final int KEY_ID = 1;
    public static final int KEY_COUNT = 2;
    public static final int KEY_CONTENT = 5;
    public static final int KEY_DETAIL = 3;
    public static final int KEY_TITLE = 4;
    public static final int KEY_RAW = 6;

    /**
     * Request keys: KEY_PAGE and KEY_ARG both read slot 2, and KEY_DETAIL and KEY_ARG2 both read
     * slot 3.
     */
    public static final int KEY_REQ = 0;
    public static final int KEY_PAGE = 2;
    public static final int KEY_ARG = 2;
    public static final int KEY_ICON = 3;
    public static final int KEY_ARG2 = 3;

    public static final int REQ_COUNT = 0;
    public static final int REQ_PAGE = 1;

    /**
     * Keyed by the message id; static, so they outlive receiver instances and are shared by all of
     * them.
     */
    public static Map<Integer, ListPagerAdapter> adapters;
    public static Map<Integer, CommandExecutor> executors;

    public MyPebbleDataReceiver() {

        super(uuid);

        // Only the first construction fills the maps; later receivers reuse the same adapter
        // objects and any state they hold.
        if (adapters == null) {
            adapters = new HashMap<Integer, ListPagerAdapter>();
            adapters.put(1, SmsPagerAdapter.getInstance());
            adapters.put(2, WeatherPagerAdapter.getInstance());
            adapters.put(3, SmsDetailPagerAdapter.getInstance());
            adapters.put(4, new SmsAnswerPagerAdapter());
            adapters.put(5, new WeatherDetailAdapter());
            // API 14 or later gets CalendarAdapter14; older devices get CalendarMissingAdapter
            // under the same id.
            adapters.put(6, Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? new CalendarAdapter14() : new CalendarMissingAdapter());
            adapters.put(7, new CalendarDetailAdapter());
            adapters.put(8, new UtilitiesPagerAdapter());
            adapters.put(9, new AnydoPagerAdapter());
            adapters.put(10, new AnydoDetailAdapter());
            adapters.put(11, new FootyPagerAdapter());
            adapters.put(12, new FootyDetailAdapter());
            adapters.put(13, ContactsPagerAdapter.getInstance());
        }

        if (executors == null) {
            executors = new HashMap<Integer, CommandExecutor>();
            executors.put(100, new SmsAnswerExecutor());
            executors.put(101, new UtilitiesExecutor());
        }

    }


    @Override
    public void receiveData(final Context context, final int transactionId,
                            final PebbleDictionary data) {

        try {

            Long idVal = data.getUnsignedIntegerAsLong(KEY_ID);

            // A message without KEY_ID returns inside the try, so it gets no ack or nack and
            // MyService is not started.
            if (idVal == null)
                return;

            long id = idVal;
            if (id == -1) {
                sendMenuItems(context);
            }

            // -1 also lands here, but no adapter has that key, so nothing more is sent; ids of 255
            // and above are only acked.
            if (id < 100) {
                handlePagerRequest(context, data, id);
            } else if (id < 255) {
                handleCmdRequest(context, data, id);
            }

            // Reached only if the handler did not throw.
            PebbleKit.sendAckToPebble(context, transactionId);

        } catch (Throwable th) {
            // Any Throwable, including a missing page key, is logged and answered with a nack
            // instead of an ack.
            LoggerHelper.getLogger(context).e(th, "Caught unhandled exception");
            PebbleKit.sendNackToPebble(context, transactionId);
        }

        // Runs after both ack and nack.
        context.startService(new Intent(context, MyService.class));
    }


    /**
     * Replies with id 255 and a bitmask where bit n is set for each enabled menu item n; items
     * "1,3" give 0b1010 = 10. The compound assignment narrows to short, so items 16 and above are
     * lost.
     */
    public static void sendMenuItems(Context context) {

        PebbleDictionary resp = new PebbleDictionary();
        resp.addUint8(KEY_ID, (byte) 255);

        // build the enabled menu items bitmask
        short enabledItemsMask = 0;
        int[] enabledItems = PreferenceHelper.getEnabledMenuItems(context);
        for (int enabledItem : enabledItems) {
            enabledItemsMask |= 1 << enabledItem;
        }
        resp.addUint16(KEY_REQ, enabledItemsMask);

        PebbleKit.sendDataToPebble(context, uuid, resp);

    }

    /**
     * Returns without a reply when no adapter is registered for the id.
     */
    private void handlePagerRequest(Context context, PebbleDictionary data, long id) {
        ListPagerAdapter adapter = adapters.get((int) id);
        if (adapter != null) {

            Long detailVal = data.getUnsignedIntegerAsLong(KEY_DETAIL);
            // A missing detail value is treated as 0 and passed to populate.
            long detail = detailVal != null ? detailVal : 0;
            Log.d("PebbleSmartApps", "received " + data.toJsonString());

            Long req = data.getUnsignedIntegerAsLong(KEY_REQ);
            if (req != null) {
                if (req == REQ_COUNT) {
                    // This is the only call to populate, so page requests index into whatever the
                    // last count request loaded.
                    adapter.populate(context, (int) detail);
                    PebbleDictionary resp = new PebbleDictionary();
                    resp.addUint8(KEY_ID, (byte) id);
                    resp.addUint8(KEY_REQ, (byte) REQ_COUNT);
                    int count = adapter.getCount();
                    // Caps the reported count; 700 items are reported as 512.
                    if (count > 512) count = 512;
                    resp.addUint16(KEY_COUNT, (short) count);

                    String title = adapter.getTitle();
                    if (title != null) {
                        resp.addString(KEY_TITLE, IOUtils.subsB(title, 40));
                    }

                    PebbleKit.sendDataToPebble(context, uuid, resp);
                } else if (req == REQ_PAGE) {

                    // Unboxes directly, so a page request without KEY_PAGE throws
                    // NullPointerException and receiveData nacks it.
                    long page = data.getUnsignedIntegerAsLong(KEY_PAGE);
                    PebbleDictionary resp = new PebbleDictionary();
                    resp.addUint8(KEY_ID, (byte) id);
                    resp.addUint8(KEY_REQ, (byte) REQ_PAGE);
                    resp.addUint16(KEY_PAGE, (short) page);
                    ListPagerAdapter.BaseItem item = adapter.getItem((int) page);

                    // The item adds its own fields to the same reply.
                    item.writeToDict(resp);

                    PebbleKit.sendDataToPebble(context, uuid, resp);
                }

            }

        }
    }

    /**
     * Both arguments must be present; otherwise no reply is sent, though receiveData still acks.
     */
    private void handleCmdRequest(Context context, PebbleDictionary data, long id) {
        Long argOption = data.getUnsignedIntegerAsLong(KEY_ARG);
        Long arg2Option = data.getUnsignedIntegerAsLong(KEY_ARG2);

        if (argOption == null || arg2Option == null)
            return;

        long arg = argOption;
        long arg2 = arg2Option;
        Log.d("PebbleSmartApps", String.format("Received command (%d, %d, %d)", id, arg, arg2));
        CommandExecutor executor = executors.get((int) id);
        // An unknown command id runs nothing but still gets the reply below.
        if (executor != null) executor.execute(context, (int) arg, (int) arg2);

        // ack
        PebbleDictionary resp = new PebbleDictionary();
        resp.addUint8(KEY_ID, (byte) id);
        PebbleKit.sendDataToPebble(context, uuid, resp);

    }
}
