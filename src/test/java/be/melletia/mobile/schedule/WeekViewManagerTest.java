/*
 * Each test gets a new Screen, so the view, the manager and the recorded JS events start fresh.
 * Props, commands and direct listener calls go in, and assertions read back the view's state and
 * the payloads that JS recorded. Times come from march in the default zone and are compared as
 * JS_DATE strings, so both sides of each comparison are formatted in the same zone.
 */
package be.melletia.mobile.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.view.View;

import com.alamkanak.weekview.WeekViewEvent;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each job of the calendar, through WeekViewPackage, WeekViewManager and QuivrWeekView as the
 * example joins them, then the manager's rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekViewManagerTest {

    /**
     * Because this is an instance field, JUnit builds a new Screen for each test method, and no
     * recorded events carry over between tests.
     */
    private final WeekViewExample.Screen screen = new WeekViewExample.Screen(false);

    /** A time in March 2026, in the default time zone. */
    static Calendar march(int day, int hour, int minute) {
        // clear() drops the current seconds and milliseconds, so two calls with the same arguments
        // give equal instants.
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(2026, Calendar.MARCH, day, hour, minute);
        return time;
    }

    private static String js(Calendar time) {
        return WeekViewExample.JS_DATE.format(time.getTime());
    }

    private static JavaOnlyMap event(String id, String type, Calendar start, Calendar end) {
        // start and end are sent as seconds since the epoch with a fraction, i.e. millis / 1000.0.
        // The colour is hex with no leading #, and the test below expects it to show as #1E88E5.
        JavaOnlyMap event = JavaOnlyMap.of("id", id, "title", id, "location", "Room 4",
                "start", start.getTimeInMillis() / 1000.0, "end", end.getTimeInMillis() / 1000.0,
                "fullDay", false, "color", "1E88E5");
        // Leaving out type lets a test check what happens to untyped events.
        if (type != null) event.putString("type", type);
        return event;
    }

    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (WeekViewEvent event : screen.view.getEvents()) names.add(event.getName());
        return names;
    }

    private int count(String jsEvent) {
        int count = 0;
        for (String name : screen.js.names) if (name.equals(jsEvent)) count++;
        return count;
    }

    @Test
    public void packageRegistersTheViewManagerAndItsCommands() {
        ReactApplicationContext context = screen.js.getReactApplicationContext();
        WeekViewPackage weekViewPackage = new WeekViewPackage();
        List<ViewManager> managers = weekViewPackage.createViewManagers(context);

        // Exactly these three command names are registered. unknownCommandThrows covers a command
        // id outside them.
        assertTrue(weekViewPackage.createNativeModules(context).isEmpty());
        assertEquals(1, managers.size());
        assertEquals("AndroidWeekView", managers.get(0).getName());
        assertEquals(new HashSet<>(Arrays.asList("goToHour", "goToMoment", "setHourHeight")),
                managers.get(0).getCommandsMap().keySet());
    }

    @Test
    public void eventsPropShowsTypedEventsOfTheWindowOncePerDay() {
        // 2 March 2026 is a Monday, so this display day sets the window to that week.
        screen.props("displayDay", js(march(2, 8, 0)), "events", JavaOnlyArray.of(
                event("Maths", "Lesson", march(3, 9, 0), march(3, 10, 30)),
                event("Untyped", null, march(3, 11, 0), march(3, 12, 0)),
                event("Trip", "Activity", march(3, 14, 0), march(5, 11, 0)),
                event("Later", "Lesson", march(30, 9, 0), march(30, 10, 0))));

        ReadableMap range = screen.js.last("eventLoadNeeded");
        // Comparing the strings orders them by time here, because both come from JS_DATE in one
        // zone with the year first. The asked range must start before 2 March and end after 6
        // March.
        assertTrue(range.getString("start").compareTo(js(march(2, 0, 0))) < 0);
        assertTrue(range.getString("end").compareTo(js(march(6, 0, 0))) > 0);
        // The test expects the untyped event to be dropped and 30 March to fall outside the
        // window. Trip, from 3 to 5 March, becomes three parts; the middle part is all-day and so
        // is named without times.
        assertEquals(Arrays.asList("Maths (09:00-10:30)", "Trip (14:00-23:59)", "Trip", "Trip (00:00-11:00)"),
                shownNames());

        // After the events prop is cleared, a reload shows nothing.
        screen.props("events", null);
        screen.view.notifyDatasetChanged();
        assertTrue(screen.view.getEvents().isEmpty());
    }

    @Test
    public void tapOnAnEventSendsItsId() {
        screen.props("displayDay", js(march(2, 8, 0)),
                "events", JavaOnlyArray.of(event("lesson-7", "Lesson", march(3, 9, 0), march(3, 10, 0))));
        // The listener is called directly, in place of a real tap.
        screen.view.getEventClickListener().onEventClick(screen.view.getEvents().get(0), new RectF());

        assertEquals("lesson-7", screen.js.last("eventTap").getString("eventId"));
    }

    @Test
    public void anotherFirstVisibleDaySendsActiveDayChange() {
        // Moving to 15:00 on 4 March reports the new first visible day at midnight.
        screen.view.goToDate(march(4, 15, 0));

        assertEquals(js(march(4, 0, 0)), screen.js.last("activeDayChange").getString("day"));
    }

    @Test
    public void longPressOnAnEmptySlotSendsThePressedTime() {
        // The start of the pressed slot is reported, not its end.
        screen.view.getAddEventClickListener().onAddEventClicked(march(4, 10, 30), march(4, 11, 30));

        assertEquals(js(march(4, 10, 30)), screen.js.last("dayLongPress").getString("pressedDate"));
    }

    @Test
    public void endOfAPinchSendsTheHourHeight() {
        screen.view.getZoomEndListener().onZoomEnd(72);

        assertEquals(72, screen.js.last("zoomEnd").getInt("hourHeight"));
    }

    @Test
    public void showingSendsMountedAndHidingSendsTheFirstVisibleHour() {
        // Building the Screen mounts the view once. Hiding it reports the hour set by goToHour,
        // and showing it again counts a second mount.
        assertEquals(1, count("weekViewMounted"));
        screen.command("goToHour", 7.0);

        screen.view.setVisibility(View.GONE);
        assertEquals(7.0, screen.js.last("initialHourChange").getDouble("initialHour"), 0);
        screen.view.setVisibility(View.VISIBLE);
        assertEquals(2, count("weekViewMounted"));
    }

    @Test
    public void commandsMoveAndResizeTheViewAndDoNothingWithoutArgument() {
        screen.command("goToHour", 9.5);
        assertEquals(9.5, screen.view.getFirstVisibleHour(), 0);
        // goToMoment keeps only the whole hour: 14:45 on 4 March gives first visible hour 14.0 and
        // first visible day 4 March.
        screen.command("goToMoment", js(march(4, 14, 45)));
        assertEquals(14.0, screen.view.getFirstVisibleHour(), 0);
        assertEquals(js(march(4, 0, 0)), js(screen.view.getFirstVisibleDay()));
        screen.command("setHourHeight", 70.0);
        assertEquals(70, screen.view.getHourHeight());

        // A missing argument, a null argument or a null args array changes nothing, so the hour,
        // day and height stay as set above.
        screen.command("goToHour");
        screen.command("goToMoment", (Object) null);
        screen.command("setHourHeight");
        screen.manager.receiveCommand(screen.view, screen.manager.getCommandsMap().get("goToHour"), null);
        assertEquals(14.0, screen.view.getFirstVisibleHour(), 0);
        assertEquals(js(march(4, 0, 0)), js(screen.view.getFirstVisibleDay()));
        assertEquals(70, screen.view.getHourHeight());
    }

    @Test
    public void propsSteerDayRedrawLanguageAndAppearance() {
        // The fr locale gives French labels, and the time in displayDay is dropped, leaving 2
        // March at midnight.
        screen.props("displayDay", js(march(2, 8, 0)), "languageLocale", "fr");
        assertEquals(js(march(2, 0, 0)), js(screen.view.getFirstVisibleDay()));
        assertEquals("lun. 2 mars", screen.view.getDateTimeInterpreter().interpretDate(march(2, 0, 0)));

        // redraw false sends no load request, while redraw true sends exactly one eventLoadNeeded.
        int loads = count("eventLoadNeeded");
        screen.props("redraw", false);
        assertEquals(loads, count("eventLoadNeeded"));
        screen.props("redraw", true);
        assertEquals(loads + 1, count("eventLoadNeeded"));

        // Props arrive as JS sends them, as strings and doubles. The view receives them converted:
        // the colour string becomes an int, the sizes and minTime become ints (14.0 becomes 14),
        // and the scrolling speed becomes the float 1.5.
        screen.props("dayBackgroundColor", "#FF0000", "eventTextSize", 14.0, "eventCornerRadius", 6.0,
                "showNowLine", true, "minTime", 7.0, "xScrollingSpeed", 1.5);
        assertEquals(Color.RED, screen.view.getSettings().get("dayBackgroundColor"));
        assertEquals(14, screen.view.getSettings().get("eventTextSize"));
        assertEquals(6, screen.view.getSettings().get("eventCornerRadius"));
        assertEquals(true, screen.view.getSettings().get("showNowLine"));
        assertEquals(7, screen.view.getSettings().get("minTime"));
        assertEquals(1.5f, screen.view.getSettings().get("xScrollingSpeed"));
    }

    @Test
    public void windowKeepsEventsThatOverlapItAndLeavesOutTheRest() throws Exception {
        // The window's own edges are read back from the load request, so the events below can sit
        // one hour either side of each edge.
        screen.props("displayDay", js(march(2, 8, 0)));
        ReadableMap range = screen.js.last("eventLoadNeeded");
        Calendar start = Calendar.getInstance();
        start.setTime(WeekViewExample.JS_DATE.parse(range.getString("start")));
        Calendar end = Calendar.getInstance();
        end.setTime(WeekViewExample.JS_DATE.parse(range.getString("end")));
        Calendar afterStart = (Calendar) start.clone();
        afterStart.add(Calendar.HOUR_OF_DAY, 1);
        Calendar beforeStart = (Calendar) start.clone();
        beforeStart.add(Calendar.HOUR_OF_DAY, -1);
        Calendar beforeEnd = (Calendar) end.clone();
        beforeEnd.add(Calendar.HOUR_OF_DAY, -1);
        Calendar afterEnd = (Calendar) end.clone();
        afterEnd.add(Calendar.HOUR_OF_DAY, 1);

        // Overlap is strict at both ends: an event that ends exactly at the start, or starts
        // exactly at the end, is left out. Events that touch an edge from inside are kept.
        screen.props("events", JavaOnlyArray.of(
                event("inside", "Lesson", afterStart, beforeEnd),
                event("crossesStart", "Lesson", beforeStart, afterStart),
                event("startsAtStart", "Lesson", start, afterStart),
                event("endsAtEnd", "Lesson", beforeEnd, end),
                event("endsAtStart", "Lesson", beforeStart, start),
                event("startsAtEnd", "Lesson", end, afterEnd)));

        Set<String> shownIds = new HashSet<>();
        for (WeekViewEvent shown : screen.view.getEvents()) shownIds.add(shown.getIdentifier());
        assertEquals(new HashSet<>(Arrays.asList("inside", "crossesStart", "startsAtStart", "endsAtEnd")), shownIds);
    }

    @Test
    public void calendarEventGetsAStripedGradientOtherTypesAPlainColour() {
        screen.props("displayDay", js(march(2, 8, 0)), "events", JavaOnlyArray.of(
                event("meeting", "CalendarEvent", march(3, 9, 0), march(3, 10, 0)),
                event("lesson", "Lesson", march(3, 11, 0), march(3, 12, 0))));
        List<WeekViewEvent> shown = screen.view.getEvents();

        // The CalendarEvent gets a LinearGradient shader. The Lesson gets no shader, and its hex
        // string becomes its colour.
        assertTrue(shown.get(0).getShader() instanceof LinearGradient);
        assertNull(shown.get(1).getShader());
        assertEquals(Color.parseColor("#1E88E5"), shown.get(1).getColor());
    }

    @Test
    public void dateThatDoesNotParseMovesNothing() {
        screen.props("displayDay", js(march(2, 8, 0)));
        screen.command("goToHour", 9.0);
        int dayChanges = count("activeDayChange");

        // Neither a bare date nor a moment with a space, no T and no zone offset matches the full
        // JS date form. The view therefore keeps 2 March and 9.0 and sends no day change.
        screen.props("displayDay", "2026-03-04");
        screen.command("goToMoment", "2026-03-04 14:00");
        assertEquals(js(march(2, 0, 0)), js(screen.view.getFirstVisibleDay()));
        assertEquals(9.0, screen.view.getFirstVisibleHour(), 0);
        assertEquals(dayChanges, count("activeDayChange"));
    }

    @Test
    public void unknownCommandThrows() {
        try {
            // Id 99 matches no registered command, and the exception message must name it.
            screen.manager.receiveCommand(screen.view, 99, JavaOnlyArray.of());
            fail("command 99 was accepted");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("99"));
        }
    }
}
