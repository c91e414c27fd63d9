/*
 * Checks how QuivrWeekViewEvent splits an event into one part per day and how it names each part.
 * An event that spans several days becomes a first part that ends at 23:59:59, middle days marked
 * all-day, and a last part that starts at midnight. Every part keeps the colour and the event
 * type. A name gets its own time span appended unless the event is all-day.
 */
package be.melletia.mobile.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static be.melletia.mobile.schedule.WeekViewManagerTest.march;

import com.alamkanak.weekview.WeekViewEvent;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class QuivrWeekViewEventTest {

    /**
     * Every test event has the same id, location, type Lesson and colour, so the parts can be
     * checked for keeping them.
     */
    private static QuivrWeekViewEvent event(String name, Calendar start, Calendar end, boolean allDay) {
        QuivrWeekViewEvent event = new QuivrWeekViewEvent("id-1", name, "Room 4", start, end, allDay, "Lesson");
        event.setColor(0xFF1E88E5);
        return event;
    }

    /** Each part as "start - end all-day colour type". */
    private static List<String> parts(QuivrWeekViewEvent event) {
        // The day of the month plus the time to the second is enough to tell the parts apart
        // within March.
        SimpleDateFormat time = new SimpleDateFormat("d HH:mm:ss", Locale.ENGLISH);
        List<String> parts = new ArrayList<>();
        for (WeekViewEvent part : event.splitWeekViewEvents()) {
            parts.add(time.format(part.getStartTime().getTime()) + " - " + time.format(part.getEndTime().getTime())
                    + " " + part.isAllDay() + " " + Integer.toHexString(part.getColor())
                    + " " + ((QuivrWeekViewEvent) part).getEventType());
        }
        return parts;
    }

    @Test
    public void splitGivesOnePartADayAndCutsAnEndAtTheNextMidnight() {
        QuivrWeekViewEvent oneDay = event("Maths", march(3, 9, 0), march(3, 10, 0), false);
        // An event that stays within one day comes back as the same object, not a copy.
        assertSame(oneDay, oneDay.splitWeekViewEvents().get(0));
        assertEquals(1, oneDay.splitWeekViewEvents().size());

        // An end exactly at the next midnight still gives one part, cut at 23:59:59 of the start
        // day.
        assertEquals(Arrays.asList("3 22:00:00 - 3 23:59:59 false ff1e88e5 Lesson"),
                parts(event("Late", march(3, 22, 0), march(4, 0, 0), false)));

        assertEquals(Arrays.asList(
                "2 10:00:00 - 2 23:59:59 false ff1e88e5 Lesson",
                "3 00:00:00 - 3 23:59:59 true ff1e88e5 Lesson",
                "4 00:00:00 - 4 23:59:59 true ff1e88e5 Lesson",
                "5 00:00:00 - 5 12:00:00 false ff1e88e5 Lesson"),
                parts(event("Trip", march(2, 10, 0), march(5, 12, 0), false)));
    }

    @Test
    public void nameEndsWithItsTimeSpanUnlessAllDay() {
        assertEquals("Maths (09:05-11:00)", event("Maths", march(3, 9, 5), march(3, 11, 0), false).getName());
        assertEquals("Holiday", event("Holiday", march(3, 0, 0), march(3, 23, 59), true).getName());
        // The first part names its own span, 10:00-23:59, not the span of the whole event.
        assertEquals("Trip (10:00-23:59)",
                event("Trip", march(2, 10, 0), march(3, 12, 0), false).splitWeekViewEvents().get(0).getName());
    }
}
