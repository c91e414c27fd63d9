// Stand-in for the com.alamkanak.weekview calendar widget library, which no registry here serves.
package com.alamkanak.weekview;

import android.graphics.Shader;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * An event that the calendar shows, filled with a colour or with a shader.
 */
public class WeekViewEvent {
    private final String identifier;
    private final String name;
    private final String location;
    private final Calendar startTime;
    private final Calendar endTime;
    private final boolean allDay;
    private final Shader shader;
    private int color;

    public WeekViewEvent(String identifier, String name, String location, Calendar startTime, Calendar endTime, boolean allDay, Shader shader) {
        this.identifier = identifier;
        this.name = name;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.allDay = allDay;
        this.shader = shader;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public Shader getShader() {
        return shader;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The parts of this event that the calendar shows, one per day: here the event alone.
     */
    public List<WeekViewEvent> splitWeekViewEvents() {
        return Collections.singletonList(this);
    }
}
