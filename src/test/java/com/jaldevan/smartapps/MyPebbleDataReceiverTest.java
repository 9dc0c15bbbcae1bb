/*
 * Sends raw watch requests to the data receiver and checks what it does in reply: the reply
 * dictionary, the ACK or NACK broadcasts, that MyService is started, and the rotating log file.
 * The logging test relies on the same request failing, so that the receiver's error path writes to
 * the file once logging is on.
 */
package com.jaldevan.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.getpebble.android.kit.util.PebbleDictionary;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class MyPebbleDataReceiverTest extends WatchTest {

    @Test
    public void menuRequestRepliesWithTheEnabledItemsMask() {
        // Items 0, 2 and 5 set bits 0, 2 and 5: 1 + 4 + 32 = 37, which is the mask expected under
        // key 0.
        prefs().edit().putString("menu_items", "0,2,5").commit();
        List<PebbleDictionary> replies = send(1, 255);
        assertEquals(1, replies.size());
        assertEquals(-1, (long) replies.get(0).getUnsignedIntegerAsLong(1));
        assertEquals(37, (long) replies.get(0).getUnsignedIntegerAsLong(0));
    }

    @Test
    public void requestIsAckedAndKeepsMyServiceRunning() {
        // A valid request must be acknowledged and must start MyService, which keeps the process
        // alive between requests.
        send(1, 8, 0, 0);
        assertEquals(1, broadcasts("com.getpebble.action.app.ACK").size());
        assertEquals(MyService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void pageRequestWithoutItsPageIsNacked() {
        // Even a request that is rejected with NACK still starts MyService.
        send(1, 8, 0, 1);
        assertEquals(0, broadcasts("com.getpebble.action.app.ACK").size());
        assertEquals(1, broadcasts("com.getpebble.action.app.NACK").size());
        assertEquals(MyService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void loggingWritesToTheLogFileOnlyWhenEnabled() throws Exception {
        // This is the same path under the files folder that LoggerHelper creates its RotatingLog
        // on.
        File log = new File(app.getFilesDir(), "logs/smartapps.log");
        send(1, 8, 0, 1);
        // With logging off, the failing request writes nothing, and not even the file is created.
        assertFalse(log.exists());

        prefs().edit().putBoolean("log_enabled", true).commit();
        send(1, 8, 0, 1);
        String text = new String(Files.readAllBytes(log.toPath()));
        // The file must hold both the receiver's message and the stack trace text that Logger.e
        // appends.
        assertTrue(text, text.contains("Caught unhandled exception"));
        assertTrue(text, text.contains("NullPointerException"));
    }
}
