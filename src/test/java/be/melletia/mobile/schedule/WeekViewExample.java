/*
 * Screen builds the same chain the app uses, WeekViewPackage to WeekViewManager to QuivrWeekView,
 * inside a Robolectric activity. JsContext stands in for the JS event emitter by recording event
 * names and payloads side by side. fromJson turns the file's props and command arguments into the
 * JavaOnly maps and arrays that the bridge would pass. run feeds these through Screen, prints the
 * view's state and then calls the view's listeners directly. WeekViewManagerTest reuses Screen,
 * JsContext and JS_DATE.
 */
package be.melletia.mobile.schedule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.WeekViewEvent;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Plays React Native's part for the week calendar: it takes the view manager from WeekViewPackage,
 * mounts its view in an activity, applies the props and commands of a JSON file as JS would, prints
 * what the view shows, then plays a user's gestures and prints the events that reach JS.
 * Run: mvn -q test -Dtest=WeekViewExample -Dweek=src/test/java/be/melletia/mobile/schedule/week.json
 */
@RunWith(RobolectricTestRunner.class)
public class WeekViewExample {

    /**
     * The tests compare the date strings that reach JS against this pattern, which has a numeric
     * zone offset such as +0100. SimpleDateFormat is not thread-safe, so this one shared instance
     * only suits single-threaded use.
     */
    static final SimpleDateFormat JS_DATE = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

    /**
     * The JS side: records each device event that the view sends, and prints it when asked.
     */
    static class JsContext extends ThemedReactContext {
        /**
         * names and payloads grow together, so one index gives both the name and the data of an
         * event; last relies on this.
         */
        final List<String> names = new ArrayList<>();
        final List<Object> payloads = new ArrayList<>();
        private final boolean print;

        JsContext(Activity activity, boolean print) {
            super(new ReactApplicationContext(activity), activity);
            this.print = print;
        }

        /**
         * Every module request gets a new emitter lambda. The cast only succeeds for
         * RCTDeviceEventEmitter, so asking for any other JS module throws ClassCastException.
         */
        @Override
        public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
            DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (name, data) -> {
                names.add(name);
                payloads.add(data);
                if (print) System.out.println("JS <- " + name + " " + data);
            };
            return jsInterface.cast(emitter);
        }

        /** The payload of the last event sent under this name. */
        ReadableMap last(String name) {
            // lastIndexOf picks the newest event with that name. If no event with the name was
            // sent, the index is -1 and get throws IndexOutOfBoundsException.
            return (ReadableMap) payloads.get(names.lastIndexOf(name));
        }
    }

    /**
     * The calendar as a JS screen holds it: the package's view manager and its view, in an
     * activity's content.
     */
    static class Screen {
        final JsContext js;
        final WeekViewManager manager;
        final QuivrWeekView view;

        Screen(boolean print) {
            // setup() takes the activity through create, start and resume, so it can show content.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            js = new JsContext(activity, print);
            // The manager comes from the package rather than from its constructor, so the
            // package's registration is exercised too. Index 0 is the package's only manager.
            manager = (WeekViewManager) new WeekViewPackage()
                    .createViewManagers(js.getReactApplicationContext()).get(0);
            view = manager.createView(1, js, null, null, null);
            // Attaching the view to a window lets it get attach and visibility callbacks. Idling
            // the main looper then runs whatever was posted during mounting, before any test reads
            // the recorded events.
            activity.setContentView(view);
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** Applies props by their JS names, as the UI manager does. */
        void props(Object... namesAndValues) {
            // Names and values alternate, e.g. props("minTime", 7.0, "showNowLine", true).
            props(JavaOnlyMap.of(namesAndValues));
        }

        void props(JavaOnlyMap props) {
            // This goes through the manager's annotated prop setters by JS name, as the UI manager
            // does in the app.
            ViewManagerPropertyUpdater.updateProps(manager, view, new ReactStylesDiffMap(props));
        }

        void command(String name, Object... args) {
            command(name, JavaOnlyArray.of(args));
        }

        void command(String name, ReadableArray args) {
            // The command is looked up by name. An unknown name gives a null Integer, and unboxing
            // it for the int overload of receiveCommand throws NullPointerException.
            manager.receiveCommand(view, manager.getCommandsMap().get(name), args);
        }
    }

    /** JSON as the bridge hands it over: objects as maps, arrays as arrays, numbers as doubles. */
    static Object fromJson(Object json) throws Exception {
        // Keys and their converted values are gathered alternately, the layout that JavaOnlyMap.of
        // expects.
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            List<Object> namesAndValues = new ArrayList<>();
            for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                namesAndValues.add(name);
                namesAndValues.add(fromJson(object.get(name)));
            }
            return JavaOnlyMap.of(namesAndValues.toArray());
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> values = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                values.add(fromJson(array.get(i)));
            }
            return JavaOnlyArray.from(values);
        }
        // Every number becomes a Double, as the bridge delivers numbers, so an int such as 7
        // arrives as 7.0 and getDouble can read it.
        if (json instanceof Number) return ((Number) json).doubleValue();
        // JSONObject.NULL marks a JSON null and becomes Java null. Strings and booleans pass
        // through unchanged.
        return json == JSONObject.NULL ? null : json;
    }

    @Test
    public void run() throws Exception {
        String file = System.getProperty("week", "src/test/java/be/melletia/mobile/schedule/week.json");
        // getJSONObject throws if the file has no props object; commands, by contrast, are
        // optional.
        JSONObject week = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        Screen screen = new Screen(true);
        QuivrWeekView view = screen.view;

        System.out.println("== props and commands from " + file);
        screen.props((JavaOnlyMap) fromJson(week.getJSONObject("props")));
        JSONArray commands = week.optJSONArray("commands");
        // With no commands array, optJSONArray gives null and the loop runs zero times.
        for (int i = 0; commands != null && i < commands.length(); i++) {
            JSONObject command = commands.getJSONObject(i);
            screen.command(command.getString("name"), (ReadableArray) fromJson(command.getJSONArray("args")));
        }

        System.out.println("== the view shows");
        SimpleDateFormat time = new SimpleDateFormat("EEE yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // An event with a shader, which the manager test expects for type CalendarEvent, prints as
        // a striped gradient. Other events print their colour with the alpha masked off, so
        // 0xFF1E88E5 prints as #1E88E5.
        for (WeekViewEvent event : view.getEvents()) {
            System.out.printf("event %s \"%s\" %s - %s all-day=%b %s%n", event.getIdentifier(), event.getName(),
                    time.format(event.getStartTime().getTime()), time.format(event.getEndTime().getTime()),
                    event.isAllDay(), event.getShader() != null ? "striped gradient"
                            : String.format("colour #%06X", event.getColor() & 0xFFFFFF));
        }
        DateTimeInterpreter labels = view.getDateTimeInterpreter();
        Calendar day = view.getFirstVisibleDay();
        double hour = view.getFirstVisibleHour();
        System.out.println("first visible day: " + JS_DATE.format(day.getTime()) + " \"" + labels.interpretDate(day) + "\"");
        // interpretTime gets only the whole hour, so a first visible hour of 9.5 prints the label
        // for 9.
        System.out.println("first visible hour: " + hour + " \"" + labels.interpretTime((int) hour, 0) + "\"");
        System.out.println("hour height: " + view.getHourHeight());
        // WeekView keeps its settings in a TreeMap, so they print in name order. Names ending in
        // Color hold ints, which are shown as #AARRGGBB.
        for (Map.Entry<String, Object> setting : view.getSettings().entrySet()) {
            Object value = setting.getValue();
            System.out.println("setting " + setting.getKey() + " = " + (setting.getKey().endsWith("Color")
                    ? String.format("#%08X", (Integer) value) : value));
        }

        System.out.println("== the user taps the first event");
        // This is skipped when nothing is shown, because get(0) would throw on an empty list.
        if (!view.getEvents().isEmpty()) {
            view.getEventClickListener().onEventClick(view.getEvents().get(0), new RectF());
        }
        System.out.println("== the user long-presses an empty slot");
        // The clone keeps the view's own first visible day unchanged. The slot starts at the whole
        // part of the first visible hour and lasts one hour.
        Calendar slot = (Calendar) day.clone();
        slot.set(Calendar.HOUR_OF_DAY, (int) hour);
        Calendar slotEnd = (Calendar) slot.clone();
        slotEnd.add(Calendar.HOUR_OF_DAY, 1);
        view.getAddEventClickListener().onAddEventClicked(slot, slotEnd);
        System.out.println("== the user ends a pinch");
        // This passes the current height back, as a pinch that ends with no net change would.
        view.getZoomEndListener().onZoomEnd(view.getHourHeight());
        System.out.println("== the screen hides the view, then shows it again");
        // Hiding and then showing the view sends initialHourChange and then weekViewMounted again,
        // as WeekViewManagerTest checks.
        view.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }
}
