// Stand-in for the com.alamkanak.weekview calendar widget library, which no registry here serves.
// It keeps what the calendar shows and calls its listeners, but draws nothing and handles no touch:
// a caller plays the user's gestures through the listener getters.
package com.alamkanak.weekview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WeekView extends View {

    /**
     * The setters below only record each value here by name, for getSettings to read back. The
     * library's setters change how the calendar is drawn.
     */
    private final Map<String, Object> settings = new TreeMap<>();
    private final List<WeekViewEvent> events = new ArrayList<>();
    private Calendar firstVisibleDay = startOfDay(Calendar.getInstance());
    private double firstVisibleHour;
    private int hourHeight = 50;
    private WeekViewLoader weekViewLoader;
    private DateTimeInterpreter dateTimeInterpreter;
    private Drawable newEventIconDrawable;
    private EventClickListener eventClickListener;
    private ScrollListener scrollListener;
    private AddEventClickListener addEventClickListener;
    private ZoomEndListener zoomEndListener;

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface ScrollListener {
        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);
    }

    public interface AddEventClickListener {
        void onAddEventClicked(Calendar startTime, Calendar endTime);
    }

    public interface ZoomEndListener {
        void onZoomEnd(int hourHeight);
    }

    public WeekView(Context context) {
        super(context);
    }

    private static Calendar startOfDay(Calendar time) {
        Calendar day = (Calendar) time.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * Loads the events of the first visible day's period from the loader, each split per day.
     */
    public void notifyDatasetChanged() {
        // This loads at once and only loads the period of the first visible day. The library
        // instead marks the events for refresh, and on its next draw loads the previous, current
        // and next periods.
        events.clear();
        if (weekViewLoader == null) return;
        int periodIndex = (int) weekViewLoader.toWeekViewPeriodIndex(firstVisibleDay);
        for (WeekViewEvent event : weekViewLoader.onLoad(periodIndex)) {
            events.addAll(event.splitWeekViewEvents());
        }
    }

    public void goToDate(Calendar date) {
        Calendar oldFirstVisibleDay = firstVisibleDay;
        firstVisibleDay = startOfDay(date);
        // The listener is called here at once whenever the day changes. In the library it is
        // called while drawing, once the scrolled view shows a different first day.
        if (scrollListener != null && !WeekViewUtil.isSameDay(firstVisibleDay, oldFirstVisibleDay)) {
            scrollListener.onFirstVisibleDayChanged(firstVisibleDay, oldFirstVisibleDay);
        }
        notifyDatasetChanged();
    }

    public void goToHour(double hour) {
        // Only the hour is stored here. The library scrolls the view to it, or keeps it until the
        // view is laid out.
        firstVisibleHour = hour;
    }

    public void setHourHeight(int hourHeight) {
        this.hourHeight = hourHeight;
    }

    public int getHourHeight() {
        return hourHeight;
    }

    public double getFirstVisibleHour() {
        return firstVisibleHour;
    }

    public Calendar getFirstVisibleDay() {
        return firstVisibleDay;
    }

    /**
     * The events shown now, as split per day.
     */
    public List<WeekViewEvent> getEvents() {
        return events;
    }

    /**
     * The appearance settings given so far, by name.
     */
    public Map<String, Object> getSettings() {
        return settings;
    }

    public void setWeekViewLoader(WeekViewLoader weekViewLoader) {
        this.weekViewLoader = weekViewLoader;
    }

    public void setDateTimeInterpreter(DateTimeInterpreter dateTimeInterpreter) {
        this.dateTimeInterpreter = dateTimeInterpreter;
    }

    public DateTimeInterpreter getDateTimeInterpreter() {
        return dateTimeInterpreter;
    }

    public void setNewEventIconDrawable(Drawable newEventIconDrawable) {
        this.newEventIconDrawable = newEventIconDrawable;
    }

    public void setOnEventClickListener(EventClickListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    public EventClickListener getEventClickListener() {
        return eventClickListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setAddEventClickListener(AddEventClickListener addEventClickListener) {
        this.addEventClickListener = addEventClickListener;
    }

    public AddEventClickListener getAddEventClickListener() {
        return addEventClickListener;
    }

    public void setZoomEndListener(ZoomEndListener zoomEndListener) {
        this.zoomEndListener = zoomEndListener;
    }

    public ZoomEndListener getZoomEndListener() {
        return zoomEndListener;
    }

    public void setAllDayEventHeight(int allDayEventHeight) {
        settings.put("allDayEventHeight", allDayEventHeight);
    }

    public void setAutoLimitTime(boolean autoLimitTime) {
        settings.put("autoLimitTime", autoLimitTime);
    }

    public void setColumnGap(int columnGap) {
        settings.put("columnGap", columnGap);
    }

    public void setDayBackgroundColor(int dayBackgroundColor) {
        settings.put("dayBackgroundColor", dayBackgroundColor);
    }

    public void setDayNameLength(int dayNameLength) {
        settings.put("dayNameLength", dayNameLength);
    }

    public void setEventCornerRadius(int eventCornerRadius) {
        settings.put("eventCornerRadius", eventCornerRadius);
    }

    public void setEventMarginVertical(int eventMarginVertical) {
        settings.put("eventMarginVertical", eventMarginVertical);
    }

    public void setEventPadding(int eventPadding) {
        settings.put("eventPadding", eventPadding);
    }

    public void setEventTextColor(int eventTextColor) {
        settings.put("eventTextColor", eventTextColor);
    }

    public void setEventTextSize(int eventTextSize) {
        settings.put("eventTextSize", eventTextSize);
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        settings.put("firstDayOfWeek", firstDayOfWeek);
    }

    public void setFutureBackgroundColor(int futureBackgroundColor) {
        settings.put("futureBackgroundColor", futureBackgroundColor);
    }

    public void setFutureWeekendBackgroundColor(int futureWeekendBackgroundColor) {
        settings.put("futureWeekendBackgroundColor", futureWeekendBackgroundColor);
    }

    public void setHeaderColumnBackgroundColor(int headerColumnBackgroundColor) {
        settings.put("headerColumnBackgroundColor", headerColumnBackgroundColor);
    }

    public void setHeaderColumnPadding(int headerColumnPadding) {
        settings.put("headerColumnPadding", headerColumnPadding);
    }

    public void setHeaderColumnTextColor(int headerColumnTextColor) {
        settings.put("headerColumnTextColor", headerColumnTextColor);
    }

    public void setHeaderRowBackgroundColor(int headerRowBackgroundColor) {
        settings.put("headerRowBackgroundColor", headerRowBackgroundColor);
    }

    public void setHeaderRowPadding(int headerRowPadding) {
        settings.put("headerRowPadding", headerRowPadding);
    }

    public void setHorizontalFlingEnabled(boolean horizontalFlingEnabled) {
        settings.put("horizontalFlingEnabled", horizontalFlingEnabled);
    }

    public void setHourSeparatorColor(int hourSeparatorColor) {
        settings.put("hourSeparatorColor", hourSeparatorColor);
    }

    public void setHourSeparatorHeight(int hourSeparatorHeight) {
        settings.put("hourSeparatorHeight", hourSeparatorHeight);
    }

    public void setMaxHourHeight(int maxHourHeight) {
        settings.put("maxHourHeight", maxHourHeight);
    }

    public void setMaxTime(int maxTime) {
        settings.put("maxTime", maxTime);
    }

    public void setMinHourHeight(int minHourHeight) {
        settings.put("minHourHeight", minHourHeight);
    }

    public void setMinTime(int minTime) {
        settings.put("minTime", minTime);
    }

    public void setNewEventColor(int newEventColor) {
        settings.put("newEventColor", newEventColor);
    }

    public void setNewEventId(int newEventId) {
        settings.put("newEventId", newEventId);
    }

    public void setNewEventLengthInMinutes(int newEventLengthInMinutes) {
        settings.put("newEventLengthInMinutes", newEventLengthInMinutes);
    }

    public void setNewEventTimeResolutionInMinutes(int newEventTimeResolutionInMinutes) {
        settings.put("newEventTimeResolutionInMinutes", newEventTimeResolutionInMinutes);
    }

    public void setNowLineColor(int nowLineColor) {
        settings.put("nowLineColor", nowLineColor);
    }

    public void setNowLineThickness(int nowLineThickness) {
        settings.put("nowLineThickness", nowLineThickness);
    }

    public void setNumberOfVisibleDays(int numberOfVisibleDays) {
        settings.put("numberOfVisibleDays", numberOfVisibleDays);
    }

    public void setOverlappingEventGap(int overlappingEventGap) {
        settings.put("overlappingEventGap", overlappingEventGap);
    }

    public void setPastBackgroundColor(int pastBackgroundColor) {
        settings.put("pastBackgroundColor", pastBackgroundColor);
    }

    public void setPastWeekendBackgroundColor(int pastWeekendBackgroundColor) {
        settings.put("pastWeekendBackgroundColor", pastWeekendBackgroundColor);
    }

    public void setScrollDuration(int scrollDuration) {
        settings.put("scrollDuration", scrollDuration);
    }

    public void setShowDistinctPastFutureColor(boolean showDistinctPastFutureColor) {
        settings.put("showDistinctPastFutureColor", showDistinctPastFutureColor);
    }

    public void setShowDistinctWeekendColor(boolean showDistinctWeekendColor) {
        settings.put("showDistinctWeekendColor", showDistinctWeekendColor);
    }

    public void setShowFirstDayOfWeekFirst(boolean showFirstDayOfWeekFirst) {
        settings.put("showFirstDayOfWeekFirst", showFirstDayOfWeekFirst);
    }

    public void setShowNowLine(boolean showNowLine) {
        settings.put("showNowLine", showNowLine);
    }

    public void setTextSize(int textSize) {
        settings.put("textSize", textSize);
    }

    public void setTimeColumnResolution(int timeColumnResolution) {
        settings.put("timeColumnResolution", timeColumnResolution);
    }

    public void setTodayBackgroundColor(int todayBackgroundColor) {
        settings.put("todayBackgroundColor", todayBackgroundColor);
    }

    public void setTodayHeaderTextColor(int todayHeaderTextColor) {
        settings.put("todayHeaderTextColor", todayHeaderTextColor);
    }

    public void setVerticalFlingEnabled(boolean verticalFlingEnabled) {
        settings.put("verticalFlingEnabled", verticalFlingEnabled);
    }

    public void setXScrollingSpeed(float xScrollingSpeed) {
        settings.put("xScrollingSpeed", xScrollingSpeed);
    }
}
