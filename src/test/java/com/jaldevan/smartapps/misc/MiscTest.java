package com.jaldevan.smartapps.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class MiscTest {

    @Test
    public void subsBCutsAtTheByteLimitNeverInsideACharacter() {
        assertEquals("abc", IOUtils.subsB("abcdef", 3));
        assertEquals("abc", IOUtils.subsB("abc", 3));
        assertEquals("Пр", IOUtils.subsB("Привет", 5));
        assertEquals("aП", IOUtils.subsB("aПр", 4));
    }

    @Test
    public void transliteratorCommandLinePrintsItsTwoSamples() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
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
