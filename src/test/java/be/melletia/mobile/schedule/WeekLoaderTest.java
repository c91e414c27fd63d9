/*
 * Checks how WeekLoader maps a moment to a week index and which range it asks its callback to load
 * for an index.
 */
package be.melletia.mobile.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alamkanak.weekview.WeekViewEvent;

import org.junit.Test;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekLoaderTest {

    private static Calendar utc(String instant) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(Instant.parse(instant).toEpochMilli());
        return time;
    }

    @Test
    public void periodIndexCountsWeeksFromMondayLessAnHour() {
        // A null callback is enough here, because the index needs no loading.
        WeekLoader loader = new WeekLoader(null);

        // Weeks count from 1970-01-05, a Monday, one hour early: 23:00 UTC on the Sunday already
        // belongs to week 1.
        assertEquals(0, (int) loader.toWeekViewPeriodIndex(utc("1970-01-05T00:00:00Z")));
        assertEquals(0, (int) loader.toWeekViewPeriodIndex(utc("1970-01-11T22:59:59Z")));
        assertEquals(1, (int) loader.toWeekViewPeriodIndex(utc("1970-01-11T23:00:00Z")));
        // From 1970-01-05 to 2026-03-02 is 20510 days, which is exactly 2930 weeks, so 09:00 that
        // Monday falls in week 2930.
        assertEquals(2930, (int) loader.toWeekViewPeriodIndex(utc("2026-03-02T09:00:00Z")));
    }

    @Test
    public void onLoadAsksForThreeWeeksLessADayHalfADayInsideTheEdges() {
        List<Calendar> asked = new ArrayList<>();
        List<WeekViewEvent> given = new ArrayList<>();
        WeekLoader loader = new WeekLoader((startDate, endDate) -> {
            asked.add(startDate);
            asked.add(endDate);
            return given;
        });

        // Week 2930 starts on Monday 2 March. The asked range runs from noon on the Monday before
        // (23 February) to noon on Sunday 15 March, a span of 20 days.
        assertSame(given, loader.onLoad(2930));
        assertEquals(Instant.parse("2026-02-23T12:00:00Z").toEpochMilli(), asked.get(0).getTimeInMillis());
        assertEquals(Instant.parse("2026-03-15T12:00:00Z").toEpochMilli(), asked.get(1).getTimeInMillis());
    }
}
