// Stand-in for the com.alamkanak.weekview calendar widget library, which no registry here serves.
package com.alamkanak.weekview;

import java.util.Calendar;

/**
 * Gives the labels that the calendar shows for a day and for an hour.
 */
public interface DateTimeInterpreter {
    String interpretDate(Calendar date);

    String interpretTime(int hour, int minutes);
}
