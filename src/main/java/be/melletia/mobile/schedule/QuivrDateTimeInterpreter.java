/*
 * Supplies the week view's header labels: locale-formatted short dates and two-digit hour marks.
 */
package be.melletia.mobile.schedule;

import com.alamkanak.weekview.DateTimeInterpreter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class QuivrDateTimeInterpreter implements DateTimeInterpreter {

    private final Locale locale;

    QuivrDateTimeInterpreter(Locale locale) {
        this.locale = locale;
    }

    @Override
    public String interpretDate(Calendar cal) {
        SimpleDateFormat sdf = new SimpleDateFormat("E d MMM", locale);
        return sdf.format(cal.getTime());
    }

    @Override
    public String interpretTime(int hour,  int minutes) {
        // Only the hour is shown, zero-padded, and minutes are ignored, so 9:30 renders as "09".
        return String.format(locale,"%02d", hour);
    }
}
