// Stand-in for the com.alamkanak.weekview calendar widget library, which no registry here serves.
package com.alamkanak.weekview;

import java.util.Calendar;

public class WeekViewUtil {

    public static boolean isSameDay(Calendar dayOne, Calendar dayTwo) {
        return dayOne.get(Calendar.YEAR) == dayTwo.get(Calendar.YEAR)
                && dayOne.get(Calendar.DAY_OF_YEAR) == dayTwo.get(Calendar.DAY_OF_YEAR);
    }
}
