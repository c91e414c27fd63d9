/*
 * Adds an event-type string to a library week-view event and changes how the event is titled and
 * split across days. Timed events show their clock span in the title. Splitting keeps same-day
 * events whole and folds an end at exactly midnight the next day back into the start day. Longer
 * spans become a partial first day, all-day middle days and a partial last day. The two remake
 * helpers build each piece and copy the parent's fields.
 */
package be.melletia.mobile.schedule;

import android.graphics.Shader;

import com.alamkanak.weekview.WeekViewEvent;
import com.alamkanak.weekview.WeekViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds type of event(lesson/exam...) available in getEventType()
 * Allows long events (with 3+ days)
 * Handles events ending at midnight
 */
class QuivrWeekViewEvent extends WeekViewEvent {

    /**
     * Formats the start and end as 24-hour clock times, such as 08:30, using English rather than
     * the device locale.
     */
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    private String eventType;

    public QuivrWeekViewEvent(String identifier, String name, String location, Calendar startTime, Calendar endTime, boolean isAllDay, String eventType) {
        this(identifier, name, location, startTime, endTime, isAllDay, eventType, null);
    }
    public QuivrWeekViewEvent(String identifier, String name, String location, Calendar startTime, Calendar endTime, boolean isAllDay, String eventType, Shader shader) {
        super(identifier, name, location, startTime, endTime, isAllDay, shader);
        this.eventType = eventType;
    }
    
    /**
     * True only when the end is exactly 00:00:00 on the day after the start; for example, start
     * Mon 22:00 and end Tue 00:00.
     */
    private static boolean isMidnightAfterDay(Calendar endTime, Calendar startTime) {
        // check if is midnight and equals day after startTime
        return isMidnight(endTime) &&
                WeekViewUtil.isSameDay(getNextDay(startTime), endTime);
    }

    /**
     * Milliseconds are not checked, so 00:00:00.500 still counts as midnight.
     */
    private static boolean isMidnight(Calendar cal) {
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        return (
                (hour == 0) && (minute == 0) && (second == 0)
        );
    }

    /**
     * Works on a new calendar, so adding a day leaves the caller's calendar unchanged.
     */
    private static Calendar getNextDay(Calendar cal) {
        Calendar nextDay = Calendar.getInstance();
        nextDay.clear();
        nextDay.setTime(cal.getTime());
        nextDay.add(Calendar.DATE, 1);
        return nextDay;
    }

    private static Calendar getEndOfDay(Calendar startTime) {
        // Cloned so the input keeps its time; the piece ends at 23:59:59 of that same day.
        Calendar endTime = (Calendar) startTime.clone();
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        return endTime;
    }

    private static Calendar getStartOfDay(Calendar endTime) {
        Calendar startTime = (Calendar) endTime.clone();
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        return startTime;
    }

    @Override
    public String getName() {
        Date start = this.getStartTime().getTime();
        Date end = this.getEndTime().getTime();

        // The bare name from the superclass; the remake helpers also pass this, so pieces do not
        // show the times twice. Math from 08:30 to 10:00 reads "Math (08:30-10:00)".
        String result = super.getName();
        if (!this.isAllDay()) {
            result += String.format(" (%s-%s)", hourFormat.format(start), hourFormat.format(end));
        }
        return result;
    }

    public String getEventType() {
        return this.eventType;
    }

    /**
     * Splits this event into multiple parts
     */
    @Override
    public List<WeekViewEvent> splitWeekViewEvents() {
        List<WeekViewEvent> events = new ArrayList<>();

        Calendar startTime = this.getStartTime();
        Calendar endTime = this.getEndTime();

        if (WeekViewUtil.isSameDay(startTime, endTime)) {
            // Not multiday, simple return this
            events.add(this);
        } else if (isMidnightAfterDay(endTime, startTime)) {
            // is midnight the next day (so basically the end of the startDay)
            events.add(
                    remakeEventWithStartAndEnd(startTime, getEndOfDay(startTime))
            );
        } else {
            // It is a real multi day event. So create the events for each day...

            Calendar date = (Calendar) startTime.clone();
            // Walks one day at a time and stops when date reaches the day after the end. Start Mon
            // 22:00 and end Thu 02:00 give Mon 22:00-23:59:59, Tue and Wed all-day, and Thu
            // 00:00-02:00.
            while (!WeekViewUtil.isSameDay(date, getNextDay(endTime))) {
                if (WeekViewUtil.isSameDay(date, startTime)) {
                    events.add(remakeEventWithStartAndEnd(startTime, getEndOfDay(startTime)));
                } else if (WeekViewUtil.isSameDay(date, endTime)) {
                    events.add(remakeEventWithStartAndEnd(getStartOfDay(endTime), endTime));
                } else {
                    events.add(remakeEventAsAllDayOnDay(date));
                }
                date.add(Calendar.DATE, 1);
            }
        }

        return events;
    }

    /**
     * Builds a piece covering the whole of date's day, always flagged all-day.
     */
    private QuivrWeekViewEvent remakeEventAsAllDayOnDay(Calendar date) {
        QuivrWeekViewEvent event = new QuivrWeekViewEvent(
                this.getIdentifier(),
                super.getName(),
                this.getLocation(),
                getStartOfDay(date),
                getEndOfDay(date),
                true,
                this.eventType,
                this.getShader()
        );
        // Color is not a constructor argument, so it is copied here; without this the pieces would
        // not carry the parent's color.
        event.setColor(this.getColor());
        return event;
    }

    /**
     * Builds a piece with the given bounds and keeps this event's all-day flag.
     */
    private QuivrWeekViewEvent remakeEventWithStartAndEnd(Calendar start, Calendar end) {
        QuivrWeekViewEvent event = new QuivrWeekViewEvent(
                this.getIdentifier(),
                super.getName(),
                this.getLocation(),
                start,
                end,
                this.isAllDay(),
                this.eventType,
                this.getShader()
        );
        event.setColor(this.getColor());
        return event;
    }
}
