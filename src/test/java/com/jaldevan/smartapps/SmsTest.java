/*
 * Exercises the SMS inbox list, its paged detail, the answer list, and sending an answer, all
 * through watch requests. Before each test, a FakeProvider for "sms" holds two inbox messages, and
 * a contacts provider maps one sender to a name. The sending test then replays the sent intent
 * with a success and an error code and reads the two watch alerts that result.
 */
package com.jaldevan.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

public class SmsTest extends WatchTest {
    /**
     * The Cyrillic body checks transliteration, and it is long enough to span several detail
     * pages.
     */
    private static final String LONG_BODY = "Привет! Как дела? Позвони мне вечером, пожалуйста";

    @Before
    public void messages() {
        long now = System.currentTimeMillis();
        // The older message (two hours old, read) comes from the number that has a contact name;
        // the newer one (one hour old, unread) has none.
        FakeProvider.register("sms")
                .add("/inbox", "_id,date,address,body,read", 1, now - 7200000, "+7900", LONG_BODY, 1)
                .add("/inbox", "_id,date,address,body,read", 2, now - 3600000, "+7911", "Hi", 0);
        FakeProvider.register("com.android.contacts")
                .add("/phone_lookup/+7900", "display_name", "Ivan");
    }

    @Test
    public void inboxListsNewestFirstWithContactNamesTransliterated() {
        assertEquals(2, (long) count(1, 0).getUnsignedIntegerAsLong(2));
        // Newest first: the unnamed number is row 0, and its row shows the raw address.
        assertTrue(row(1, 0), row(1, 0).matches("\\+7911 / .*-Hi"));
        assertTrue(row(1, 1), row(1, 1).startsWith("Ivan / "));
        assertTrue(row(1, 1), row(1, 1).contains("-Privet"));
    }

    @Test
    public void detailComesInFortyBytePages() {
        count(1, 0);
        String detail = detail(3, 1);
        assertTrue(detail, detail.startsWith("Ivan | "));
        assertTrue(detail, detail.endsWith("\nPrivet! Kak dela? Pozvoni mne vecherom, pozhaluysta"));
        // The text of a detail page is 40 bytes, one fewer than the byte value read under key 6.
        assertEquals(40, page(3, 1).getBytes(6).length - 1);
    }

    @Test
    public void detailPagesNeverCutACharacter() {
        // Each € is three bytes in UTF-8, so 30 of them make 90 bytes, and a 40-byte limit falls
        // inside the fourteenth euro; every page must end on a whole character.
        String euros = "€".repeat(30);
        FakeProvider.register("sms")
                .add("/inbox", "_id,date,address,body,read", 3, System.currentTimeMillis(), "+7922", euros, 1);
        count(1, 0);
        assertTrue(detail(3, 0), detail(3, 0).endsWith("\n" + euros));
    }

    @Test
    public void answersAreListedUnderTheirTitle() {
        prefs().edit().putString("sms_answers", "Yes\nNo").commit();
        count(1, 0);
        // The title of the answer list names the contact it replies to.
        assertEquals("Answer to Ivan", count(4, 1).getString(4));
        assertEquals(2, (long) count(4, 1).getUnsignedIntegerAsLong(2));
        assertEquals("No / ", row(4, 1));
    }

    @Test
    public void chosenAnswerIsSentAndItsResultAlertsTheWatch() throws Exception {
        count(1, 0);
        send(1, 100, 2, 1, 3, 2);
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        assertEquals("+7900", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("I'm busy", sms.getLastSentTextMessageParams().getText());

        Intent sent = shadowOf(sms.getLastSentTextMessageParams().getSentIntent()).getSavedIntent();
        // The same sent intent is replayed first with RESULT_OK and then with an error code, and
        // each replay must produce its own alert in that order.
        app.sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        app.sendOrderedBroadcast(sent, null, null, null, SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SMS sent to Ivan", alert(0));
        assertEquals("SMS to Ivan failed", alert(1));
    }

    /**
     * Reads the title of the alert at the given index from the SEND_NOTIFICATION broadcasts, after
     * checking that it is a PEBBLE_ALERT.
     */
    private String alert(int index) throws Exception {
        Intent alert = broadcasts("com.getpebble.action.SEND_NOTIFICATION").get(index);
        assertEquals("PEBBLE_ALERT", alert.getStringExtra("messageType"));
        return new JSONArray(alert.getStringExtra("notificationData")).getJSONObject(0).getString("title");
    }
}
