/*
 * Checks three misc helpers: a byte-limited string cut, moving an all-day UTC time to local time,
 * and the transliterator's command-line output.
 */
package com.jaldevan.smartapps.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.TimeZone;

public class MiscTest {

    @Test
    public void subsBCutsAtTheByteLimitNeverInsideACharacter() {
        assertEquals("abc", IOUtils.subsB("abcdef", 3));
        assertEquals("abc", IOUtils.subsB("abc", 3));
        // Each Cyrillic letter is two UTF-8 bytes, so a limit of 5 keeps two letters (4 bytes)
        // rather than split the third.
        assertEquals("Пр", IOUtils.subsB("Привет", 5));
        assertEquals("aП", IOUtils.subsB("aПр", 4));
    }

    @Test
    public void allDayUtcTimeBecomesTheLocalStartOfThatDay() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(2026, Calendar.DECEMBER, 17);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(2026, Calendar.DECEMBER, 17);
        // UTC midnight of a date must map to local midnight of the same date, whatever the default
        // zone.
        assertEquals(local.getTimeInMillis(), DateUtils.getLocalTimeFromUTCAllDayTime(utc.getTimeInMillis()));
    }

    @Test
    public void transliteratorCommandLinePrintsItsTwoSamples() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            Transliterator.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("Dis iz a test. Is it working like 123? Very kool! Ya prodolzhayu!\nBVbbbAA\n",
                printed.toString());
    }
}
