// Stand-in for the com.alamkanak.weekview calendar widget library, which no registry here serves.
package com.alamkanak.weekview;

import java.util.Calendar;
import java.util.List;

/**
 * Supplies the events of a period, found from a day by its period index.
 */
public interface WeekViewLoader {
    double toWeekViewPeriodIndex(Calendar instance);

    List<? extends WeekViewEvent> onLoad(int periodIndex);
}
