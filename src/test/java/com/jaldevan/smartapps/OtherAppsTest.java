/*
 * Covers the lists and details that read other apps' content providers: Any.do tasks, football
 * matches and contacts. FakeProvider rows stand in for each app's provider. The tests without a
 * registered provider check the fallback rows shown when an app is missing.
 */
package com.jaldevan.smartapps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OtherAppsTest extends WatchTest {

    @Test
    public void anydoTasksListAndDetailWithNotes() {
        // The notes path is longer than /tasks, so FakeProvider's longest-prefix match serves the
        // task's notes from it.
        FakeProvider.register("com.anydo.provider")
                .add("/tasks", "_id,title,priority,due_date,status", 7, "Buy milk", 3, 0L, 1)
                .add("/tasks/7/notes", "title", "fresh");
        assertEquals(1, (long) count(9, 0).getUnsignedIntegerAsLong(2));
        // Priority 3 gives the leading "! ", and a due date of 0 gives "Today".
        assertEquals("! Buy milk / Today", row(9, 0));
        assertEquals("! Today | Buy milk\n    Notes:\nfresh\n", detail(10, 0));
    }

    @Test
    public void withoutAnydoTheNotInstalledRowShows() {
        assertEquals(1, (long) count(9, 0).getUnsignedIntegerAsLong(2));
        // Each half of the row is cut to 19 characters: "Any.do is not insta" and "Please check
        // docume".
        assertEquals("Any.do is not insta / Please check docume", row(9, 0));
    }

    @Test
    public void footballMatchesListAndDetail() {
        FakeProvider.register("com.visualdesign.livefootballontv.matches")
                .add("/dailytoday", "date,teams,times,mychannels", "Sat 12", "Ajax v PSV", "19:45", "BBC");
        assertEquals(1, (long) count(11, 0).getUnsignedIntegerAsLong(2));
        assertEquals("Ajax v PSV / Sat 12 19:45 BBC", row(11, 0));
        assertEquals("Sat 12 19:45 | Ajax v PSV\nBBC", detail(12, 0));
    }

    @Test
    public void withoutTheFootballAppTheNotInstalledRowShows() {
        // The second half here is cut shorter, to 16 characters: "Footy app must b" followed by "e
        // i" only makes 19 with the space counted, so the row and the detail differ in length.
        assertEquals("Not installed / Footy app must be i", row(11, 0));
        assertEquals("Not installed | Footy app must be installed", detail(12, 0));
    }

    @Test
    public void contactsAreListed() {
        FakeProvider.register("com.android.contacts")
                .add("/contacts", "_id,display_name,in_visible_group", 1, "Anna", 1)
                .add("/contacts", "_id,display_name,in_visible_group", 2, "Boris", 1);
        assertEquals(2, (long) count(13, 0).getUnsignedIntegerAsLong(2));
        // Without a sort order, FakeProvider keeps insertion order, so Boris is the second row.
        assertEquals("Boris / ", row(13, 1));
    }
}
