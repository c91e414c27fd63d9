package be.melletia.mobile.schedule;

import com.alamkanak.weekview.WeekViewEvent;
import com.alamkanak.weekview.WeekViewLoader;

import java.util.Calendar;
import java.util.List;

/**
 * Loads {@link WeekViewEvent}s in three week chunks around the requested period through
 * {@link WeekChangeListener#onWeekChange(Calendar, Calendar)}.
 */
public class WeekLoader implements WeekViewLoader {
    // Four days after the epoch
    private static final long OFFSET_EPOCH_THURSDAY = 345600000;
    /**
     * 7 * 24 * 3600 * 1000 milliseconds.
     */
    private static final long NUMBER_OF_MILLIS_IN_WEEK = 604800000;
    private static final long MILLIS_IN_HALF_DAY = 43200000;

    private WeekChangeListener mOnWeekChangeListener;

    /**
     * Constructs a WeekLoader with a listener for week changes
     * @param listener where to obtain events
     */
    public WeekLoader(WeekChangeListener listener) {
        this.mOnWeekChangeListener = listener;
    }

    @Override
    public double toWeekViewPeriodIndex(Calendar instance) {
        // Fractional count of weeks since the offset. The added hour makes an instant one hour
        // before a boundary count as the next period.
        long millis = instance.getTimeInMillis() -
                OFFSET_EPOCH_THURSDAY +
                (60 * 60 * 1000); // plus one hour
        return (millis * 1.0) / NUMBER_OF_MILLIS_IN_WEEK;
    }

    @Override
    public List<? extends WeekViewEvent> onLoad(int normalPeriodIndex) {
        // From one week before to two weeks after the period start, with half a day margin
        Calendar startDate = Calendar.getInstance();
        // Long arithmetic keeps large indexes from overflowing int. For index n the range runs
        // from period n-1's start plus 12 h to period n+2's start minus 12 h, which is three weeks
        // less a day.
        startDate.setTimeInMillis(
                (normalPeriodIndex -1) *
                        NUMBER_OF_MILLIS_IN_WEEK +
                        OFFSET_EPOCH_THURSDAY +
                        MILLIS_IN_HALF_DAY
        );

        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(
                (normalPeriodIndex +2) *
                        NUMBER_OF_MILLIS_IN_WEEK +
                        OFFSET_EPOCH_THURSDAY -
                        MILLIS_IN_HALF_DAY
        );

        // The listener must be set. Its list is returned as is.
        return mOnWeekChangeListener.onWeekChange(startDate, endDate);
    }

    public WeekChangeListener getOnWeekChangeListener() {
        return mOnWeekChangeListener;
    }

    public void setOnWeekChangeListener(WeekChangeListener mOnWeekChangeListener) {
        this.mOnWeekChangeListener = mOnWeekChangeListener;
    }

    public interface WeekChangeListener {
        List<? extends WeekViewEvent> onWeekChange(Calendar startDate, Calendar endDate);
    }
}
