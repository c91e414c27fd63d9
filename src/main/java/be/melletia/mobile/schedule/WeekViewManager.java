/*
 * Exposes a QuivrWeekView calendar to React Native as a native component. JavaScript sends data in
 * through props: chiefly an events array, which setEvents turns into QuivrWeekViewEvent objects
 * held in one list, and each view's WeekLoader filters that list for the date range it shows. User
 * actions and view changes go back to JavaScript as device events (eventLoadNeeded, eventTap,
 * activeDayChange, dayLongPress, zoomEnd, weekViewMounted, initialHourChange), with timestamps
 * written in the shared date format. Three commands scroll the view or set its hour height.
 * createViewInstance must store its context before setNewEventIconResource runs, because that
 * method reads it.
 */
package be.melletia.mobile.schedule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

import be.melletia.mobile.R;
import be.melletia.mobile.util.MapUtil;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeekViewManager extends SimpleViewManager<QuivrWeekView> {

	/**
	 * Command ids returned by getCommandsMap and matched in receiveCommand; JavaScript sends these
	 * numbers when it dispatches a command.
	 */
	private static final int COMMAND_GO_TO_HOUR = 1;
	private static final int COMMAND_GO_TO_MOMENT = 2;
	private static final int COMMAND_SET_HOUR_HEIGHT = 3;

	/**
	 * Events for every view this manager instance creates; setEvents replaces the whole list, and
	 * each view's loader reads it whenever a range is loaded.
	 */
	private ArrayList<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
	/**
	 * Context of the most recently created view; setNewEventIconResource loads the add icon
	 * through it, so it stays null until createViewInstance runs.
	 */
	private Context rContext = null;
	/**
	 * One pattern serves both directions: dates sent to JavaScript and dates parsed from
	 * displayDay and goToMoment. The zone ends in a numeric offset such as +0200.
	 */
	private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

	/**
	 * Converts one element of the events array to a plain map. An element that is not a map, or a
	 * null map, yields an empty map instead.
	 */
	private static Map<String, Object> getEventMap(ReadableArray events, int index) {

		Map<String, Object> eventMap = new HashMap<String, Object>();
		if (events.getType(index) == ReadableType.Map) {

			ReadableMap event = events.getMap(index);
			if (event != null) {
				eventMap = MapUtil.toMap(event);
			}
		}
		return eventMap;
	}

	@Override
	protected QuivrWeekView createViewInstance(final ThemedReactContext reactContext) {
		// Stored for setNewEventIconResource, which is called at the end of this method.
		rContext = reactContext;
		final QuivrWeekView weekView = new QuivrWeekView(reactContext);
		weekView.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));


		// The loader runs when the view needs events for a date range. It first tells JavaScript
		// which range is shown, then answers at once from the list held now, without waiting for a
		// reply.
		weekView.setWeekViewLoader(new WeekLoader(new WeekLoader.WeekChangeListener() {
			@Override
			public List<? extends WeekViewEvent> onWeekChange(Calendar startDate, Calendar endDate) {
				WritableMap event = Arguments.createMap();
				event.putString("start", format.format(startDate.getTime()));
				event.putString("end", format.format(endDate.getTime()));
				if (reactContext != null) {
					reactContext
       					.getJSModule(RCTDeviceEventEmitter.class)
                        .emit("eventLoadNeeded", event);
	    		}

				ArrayList<WeekViewEvent> eventsInRange = new ArrayList<WeekViewEvent>();

				// Range ends are exclusive. An event from 10:00 to 11:00 is dropped for a range
				// starting at 11:00, because its end is not after the start, and an event starting
				// exactly at endDate is dropped too.
				for (WeekViewEvent evt : events) {
					// An event that overlaps the range is kept, also when it starts exactly at
					// startDate or crosses either boundary.
					if (evt.getStartTime().before(endDate) && evt.getEndTime().after(startDate)) {
						eventsInRange.add(evt);
					}
				}


				return eventsInRange;
			}
		}));

		weekView.setOnEventClickListener(new WeekView.EventClickListener() {

			@Override
			public void onEventClick(WeekViewEvent event, RectF eventRect) {
				// Only taps on QuivrWeekViewEvent instances reach JavaScript, and only the
				// identifier is sent; taps on other event kinds are ignored.
				if (event instanceof QuivrWeekViewEvent) {
					WritableMap wEvent = Arguments.createMap();
					wEvent.putString("eventId", event.getIdentifier());
					if (reactContext != null) {
						reactContext.getJSModule(RCTDeviceEventEmitter.class)
							.emit("eventTap", wEvent);
					}
				}
			}
		});

		weekView.setScrollListener(new WeekView.ScrollListener() {
			@Override
			public void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay) {
				WritableMap event = Arguments.createMap();
				event.putString("day", format.format(newFirstVisibleDay.getTime()));

				if (reactContext != null) {
					reactContext
						.getJSModule(RCTDeviceEventEmitter.class)
						.emit("activeDayChange", event);
				}
			}
		});

		weekView.setAddEventClickListener(new WeekView.AddEventClickListener() {
			@Override
			public void onAddEventClicked(Calendar startTime, Calendar endTime) {
				// Sends only the start of the pressed slot as pressedDate; endTime is not used.
				WritableMap event = Arguments.createMap();
				event.putString("pressedDate", format.format(startTime.getTime()));

				if (reactContext != null) {
					reactContext
						.getJSModule(RCTDeviceEventEmitter.class)
						.emit("dayLongPress", event);
				}
			}
		});

		weekView.setZoomEndListener(new WeekView.ZoomEndListener() {
			@Override
			public void onZoomEnd(int height) {
				WritableMap event = Arguments.createMap();
				// The hour height when a pinch ends, the same unit the setHourHeight command
				// takes.
				event.putInt("hourHeight", height);
				if (reactContext != null) {
					reactContext
						.getJSModule(RCTDeviceEventEmitter.class)
						.emit("zoomEnd", event);
				}
			}
		});

		weekView.setVisibilityListener(new VisibilityListener() {

			@Override
			public void onVisibilityChanged(int visibility) {
				if (reactContext == null ) {
					return;
				}

				// Becoming visible sends weekViewMounted with no payload. Any other visibility,
				// INVISIBLE or GONE, sends the first visible hour as initialHour.
				if (visibility == View.VISIBLE) {
					reactContext
						.getJSModule(RCTDeviceEventEmitter.class)
						.emit("weekViewMounted", null);
				} else {
					WritableMap event = Arguments.createMap();
					event.putDouble("initialHour", weekView.getFirstVisibleHour());
					reactContext
						.getJSModule(RCTDeviceEventEmitter.class)
						.emit("initialHourChange", event);
				}
			}
		});

		// Must come after rContext is set above, since the icon is loaded through it.
		setNewEventIconResource(weekView);
		// Starts with the device locale; the languageLocale prop later replaces this interpreter.
		weekView.setDateTimeInterpreter(new QuivrDateTimeInterpreter(Locale.getDefault()));
		return weekView;
	}

	public void setNewEventIconResource(WeekView calendarView) {
		// A null view is ignored. rContext is set by createViewInstance before it calls this
		// method.
		if (calendarView == null) return;
		calendarView.setNewEventIconDrawable(rContext.getResources().getDrawable(R.drawable.ic_add));

	}

	@Override
	public Map<String, Integer> getCommandsMap() {
		// Maps the command names JavaScript uses to the ids that receiveCommand switches on.
		return MapBuilder.of(
			"goToHour", COMMAND_GO_TO_HOUR,
			"goToMoment", COMMAND_GO_TO_MOMENT,
			"setHourHeight", COMMAND_SET_HOUR_HEIGHT);
	}

	@Override
	public void receiveCommand(final QuivrWeekView view, int commandId, final ReadableArray args) {
		if (view == null) return;
		switch (commandId) {
			case COMMAND_GO_TO_HOUR:
				// A missing or null first argument makes the command do nothing; the hour is
				// passed on as a double.
				if (args != null && args.size() > 0 && !args.isNull(0)) {
					view.goToHour(args.getDouble(0));
				}
				break;
			case COMMAND_GO_TO_MOMENT:
				try {
					if (args != null && args.size() > 0 && !args.isNull(0)) {
						String date = args.getString(0);
						// The parsed instant is read in the device's default time zone, so the
						// hour below is a local hour.
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(format.parse(date));
						// Only the hour of day is used for the vertical scroll, so 14:45 scrolls
						// to hour 14; goToDate then moves to that day.
						view.goToHour(calendar.get(Calendar.HOUR_OF_DAY));
						view.goToDate(calendar);
					}
				} catch (ParseException e) {
					// An unparseable string is only logged, and the view does not move.
					e.printStackTrace();
				}
				break;
			case COMMAND_SET_HOUR_HEIGHT:
				if (args != null && args.size() > 0 && !args.isNull(0)) {
					view.setHourHeight(args.getInt(0));
				}
				break;
			default:
				// Any id not listed in getCommandsMap ends in an exception.
				throw new IllegalArgumentException(String.format(
					"Unsupported command %d received by %s.",
					commandId,
					getClass().getSimpleName()));
		}
	}

 	@ReactProp(name = "events")
  	public void setEvents(WeekView view, ReadableArray eventsRaw) {
		// The list is cleared first, so a null array empties it and returns before the refresh
		// below.
		events.clear();

		if (eventsRaw == null) return;

		for (int i = 0; i < eventsRaw.size(); i++) {

			Map<String, Object> eventMap = getEventMap(eventsRaw, i);

			String id = (String) eventMap.get("id");
			Calendar startTime = Calendar.getInstance();
			// Start and end arrive as seconds, possibly fractional; multiplying by 1000 and
			// rounding gives milliseconds, so 1.5 becomes 1500.
			startTime.setTimeInMillis(Math.round((Double) eventMap.get("start") * 1000));
			Calendar endTime = Calendar.getInstance();
			endTime.setTimeInMillis(Math.round((Double) eventMap.get("end") * 1000));


			String title = (String) eventMap.get("title");
			String location = (String) eventMap.get("location");
			boolean fullDay = (Boolean) eventMap.get("fullDay");
			String eventType = (String) eventMap.get("type");
			// An entry without a type is skipped; the later entries are still read.
			if (eventType == null) continue;
			String color = (String) eventMap.get("color");
			// color is read without a leading '#', as six hex digits; for example "3366ff" becomes
			// the opaque color #3366ff.
			int parsedColor = Color.parseColor("#" + color);

			QuivrWeekViewEvent event;
			// CalendarEvent entries get a gradient instead of a flat color. The second color
			// prefixes the alpha byte cc, so "3366ff" becomes #cc3366ff, the same color at 204/255
			// opacity.
			if (eventType.equals("CalendarEvent")) {
				int[] colors = new int[]{
					parsedColor,
					Color.parseColor("#cc" + color) };
				float[] gradientPositions = new float[]{ 0.6f, 0.4f };

				// The gradient is built along the line from (20,50) to (0,0) and repeats beyond
				// that span.
				LinearGradient gradient = new LinearGradient(20, 50, 0, 0, colors, gradientPositions, Shader.TileMode.REPEAT);
				event = new QuivrWeekViewEvent(
					id,
    				title,
    				location,
    				startTime,
    				endTime,
    				fullDay,
					eventType,
					gradient);

			} else {
				event = new QuivrWeekViewEvent(
					id,
    				title,
    				location,
    				startTime,
    				endTime,
    				fullDay,
					eventType);
				// Every other type is drawn in the parsed color as given.
				event.setColor(parsedColor);
			}
			events.add(event);
		}

		// The refresh comes only after the whole list is rebuilt, so the loader never reads a
		// partial set.
		view.notifyDatasetChanged();
  	}

	@ReactProp(name = "displayDay")
	public void setDisplayDay(WeekView view, String day) {
		try {
			Calendar time = Calendar.getInstance();
			time.setTime(format.parse(day));
			// An unparseable day is logged, and the view stays where it is.
			view.goToDate(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@ReactProp(name = "redraw")
	public void setRedraw(WeekView view, boolean redraw) {
		// false does nothing, so only a true value forces a redraw with the current event list.
		if (redraw)
			view.notifyDatasetChanged();
	}

	@ReactProp(name = "languageLocale")
	public void setLanguageLocale(WeekView view, String locale) {
		// Takes a language code such as "nl" and replaces the interpreter set in
		// createViewInstance.
		view.setDateTimeInterpreter(new QuivrDateTimeInterpreter(new Locale(locale)));
	}

	@ReactProp(name = "allDayEventHeight")
	public void setAllDayEventHeight(WeekView view, int allDayEventHeight) {
		view.setAllDayEventHeight(allDayEventHeight);
	}

	@ReactProp(name = "autoLimitTime")
	public void setAutoLimitTime(WeekView view, boolean autoLimitTime) {
		view.setAutoLimitTime(autoLimitTime);
	}


	@ReactProp(name = "columnGap")
	public void setColumnGap(WeekView view, int columnGap) {
		view.setColumnGap(columnGap);
	}

 	@ReactProp(name = "dayBackgroundColor")
  	public void setDayBackgroundColor(WeekView view, String dayBackgroundColor) {
		// Unlike event colors, color props must include the '#', as in "#ffffff"; Color.parseColor
		// throws an exception on formats it does not recognise.
		view.setDayBackgroundColor(Color.parseColor(dayBackgroundColor));
  	}

  	@ReactProp(name = "dayNameLength")
  	public void setDayNameLength(WeekView view, int dayNameLength) {
		view.setDayNameLength(dayNameLength);
  	}

  	@ReactProp(name = "eventCornerRadius")
  	public void setEventCornerRadius(WeekView view, int eventCornerRadius) {
		view.setEventCornerRadius(eventCornerRadius);
  	}

  	@ReactProp(name = "eventMarginVertical")
  	public void setEventMarginVertical(WeekView view, int eventMarginVertical) {
		view.setEventMarginVertical(eventMarginVertical);
  	}

  	@ReactProp(name = "eventPadding")
  	public void setEventPadding(WeekView view, int eventPadding) {
		view.setEventPadding(eventPadding);
  	}

  	@ReactProp(name = "eventTextColor")
  	public void setEventTextColor(WeekView view, String eventTextColor) {
		view.setEventTextColor(Color.parseColor(eventTextColor));
  	}

  	@ReactProp(name = "eventTextSize")
  	public void setEventTextSize(WeekView view, int eventTextSize) {
		view.setEventTextSize(eventTextSize);
  	}

  	@ReactProp(name = "firstDayOfWeek")
  	public void setFirstDayOfWeek(WeekView view, int firstDayOfWeek) {
		view.setFirstDayOfWeek(firstDayOfWeek);
  	}

  	@ReactProp(name = "futureBackgroundColor")
  	public void setFutureBackgroundColor(WeekView view, String futureBackgroundColor) {
		view.setFutureBackgroundColor(Color.parseColor(futureBackgroundColor));
  	}

  	@ReactProp(name = "futureWeekendBackgroundColor")
  	public void setFutureWeekendBackgroundColor(WeekView view, String futureWeekendBackgroundColor) {
		view.setFutureWeekendBackgroundColor(Color.parseColor(futureWeekendBackgroundColor));
  	}

  	@ReactProp(name = "headerColumnBackgroundColor")
  	public void setHeaderColumnBackgroundColor(WeekView view, String headerColumnBackgroundColor) {
		view.setHeaderColumnBackgroundColor(Color.parseColor(headerColumnBackgroundColor));
  	}

  	@ReactProp(name = "headerColumnPadding")
  	public void setHeaderColumnPadding(WeekView view, int headerColumnPadding) {
		view.setHeaderColumnPadding(headerColumnPadding);
  	}


  	@ReactProp(name = "headerColumnTextColor")
  	public void setHeaderColumnTextColor(WeekView view, String headerColumnTextColor) {
		view.setHeaderColumnTextColor(Color.parseColor(headerColumnTextColor));
  	}

  	@ReactProp(name = "headerRowBackgroundColor")
  	public void setHeaderRowBackgroundColor(WeekView view, String headerRowBackgroundColor) {
		view.setHeaderRowBackgroundColor(Color.parseColor(headerRowBackgroundColor));
  	}

  	@ReactProp(name = "headerRowPadding")
  	public void setHeaderRowPadding(WeekView view, int headerRowPadding) {
		view.setHeaderRowPadding(headerRowPadding);
  	}

  	@ReactProp(name = "horizontalFlingEnabled")
  	public void setHorizontalFlingEnabled(WeekView view, boolean horizontalFlingEnabled) {
		view.setHorizontalFlingEnabled(horizontalFlingEnabled);
  	}

  	@ReactProp(name = "hourSeparatorColor")
  	public void setHourSeparatorColor(WeekView view, String hourSeparatorColor) {
		view.setHourSeparatorColor(Color.parseColor(hourSeparatorColor));
  	}


  	@ReactProp(name = "hourSeparatorHeight")
  	public void setHourSeparatorHeight(WeekView view, int hourSeparatorHeight) {
		view.setHourSeparatorHeight(hourSeparatorHeight);
  	}

  	@ReactProp(name = "maxHourHeight")
  	public void setMaxHourHeight(WeekView view, int maxHourHeight) {
		view.setMaxHourHeight(maxHourHeight);
  	}

  	@ReactProp(name = "maxTime")
  	public void setMaxTime(WeekView view, int maxTime) {
		view.setMaxTime(maxTime);
  	}

  	@ReactProp(name = "minHourHeight")
  	public void setMinHourHeight(WeekView view, int minHourHeight) {
		view.setMinHourHeight(minHourHeight);
  	}

  	@ReactProp(name = "minTime")
  	public void setMinTime(WeekView view, int minTime) {
		view.setMinTime(minTime);
  	}

  	@ReactProp(name = "newEventColor")
  	public void setNewEventColor(WeekView view, String newEventColor) {
		view.setNewEventColor(Color.parseColor(newEventColor));
  	}

  	@ReactProp(name = "newEventId")
  	public void setNewEventId(WeekView view, int newEventId) {
		view.setNewEventId(newEventId);
  	}

  	@ReactProp(name = "newEventLengthInMinutes")
  	public void setNewEventLengthInMinutes(WeekView view, int newEventLengthInMinutes) {
		view.setNewEventLengthInMinutes(newEventLengthInMinutes);
  	}

  	@ReactProp(name = "newEventTimeResolutionInMinutes")
  	public void setNewEventTimeResolutionInMinutes(WeekView view, int newEventTimeResolutionInMinutes) {
		view.setNewEventTimeResolutionInMinutes(newEventTimeResolutionInMinutes);
  	}

  	@ReactProp(name = "nowLineColor")
  	public void setNowLineColor(WeekView view, String nowLineColor) {
		view.setNowLineColor(Color.parseColor(nowLineColor));
  	}

  	@ReactProp(name = "nowLineThickness")
  	public void setNowLineThickness(WeekView view, int nowLineThickness) {
		view.setNowLineThickness(nowLineThickness);
  	}

  	@ReactProp(name = "numberOfVisibleDays")
  	public void setNumberOfVisibleDays(WeekView view, int numberOfVisibleDays) {
		view.setNumberOfVisibleDays(numberOfVisibleDays);
  	}

  	@ReactProp(name = "overlappingEventGap")
  	public void setOverlappingEventGap(WeekView view, int overlappingEventGap) {
		view.setOverlappingEventGap(overlappingEventGap);
  	}

  	@ReactProp(name = "pastBackgroundColor")
  	public void setPastBackgroundColor(WeekView view, String pastBackgroundColor) {
		view.setPastBackgroundColor(Color.parseColor(pastBackgroundColor));
  	}


  	@ReactProp(name = "pastWeekendBackgroundColor")
  	public void setPastWeekendBackgroundColor(WeekView view, String pastWeekendBackgroundColor) {
		view.setPastWeekendBackgroundColor(Color.parseColor(pastWeekendBackgroundColor));
  	}

  	@ReactProp(name = "scrollDuration")
  	public void setScrollDuration(WeekView view, int scrollDuration) {
		view.setScrollDuration(scrollDuration);
  	}


  	@ReactProp(name = "showFirstDayOfWeekFirst")
  	public void showFirstDayOfWeekFirst(WeekView view, boolean showFirstDayOfWeekFirst) {
		view.setShowFirstDayOfWeekFirst(showFirstDayOfWeekFirst);
  	}


  	@ReactProp(name = "showDistinctPastFutureColor")
  	public void setShowDistinctPastFutureColor(WeekView view, boolean showDistinctPastFutureColor) {
		view.setShowDistinctPastFutureColor(showDistinctPastFutureColor);
  	}

  	 @ReactProp(name = "showDistinctWeekendColor")
  	 public void setShowWeekendColor(WeekView view, boolean showDistinctWeekendColor) {
		 view.setShowDistinctWeekendColor(showDistinctWeekendColor);
  	 }

  	@ReactProp(name = "showNowLine")
  	public void setShowNowLine(WeekView view, boolean showNowLine) {
		view.setShowNowLine(showNowLine);
  	}


  	@ReactProp(name = "textSize")
  	public void setTextSize(WeekView view, int textSize) {
		view.setTextSize(textSize);
  	}

 	@ReactProp(name = "timeColumnResolution")
  	public void setTimeColumnResolution(WeekView view, int timeColumnResolution) {
		view.setTimeColumnResolution(timeColumnResolution);
  	}

  	@ReactProp(name = "todayBackgroundColor")
  	public void setTodayBackgroundColor(WeekView view, String todayBackgroundColor) {
		view.setTodayBackgroundColor(Color.parseColor(todayBackgroundColor));
  	}

  	@ReactProp(name = "todayHeaderTextColor")
  	public void setTodayHeaderTextColor(WeekView view, String todayHeaderTextColor) {
		view.setTodayHeaderTextColor(Color.parseColor(todayHeaderTextColor));
  	}

 	@ReactProp(name = "verticalFlingEnabled")
  	public void setVerticalFlingEnabled(WeekView view, boolean verticalFlingEnabled) {
		view.setVerticalFlingEnabled(verticalFlingEnabled);
  	}

  	@ReactProp(name = "xScrollingSpeed")
  	public void setXScrollingSpeed(WeekView view, float xScrollingSpeed) {
		view.setXScrollingSpeed(xScrollingSpeed);
  	}

	@Override
	public String getName() {
		// The name the JavaScript side uses to refer to this native component.
		return "AndroidWeekView";
	}
}
