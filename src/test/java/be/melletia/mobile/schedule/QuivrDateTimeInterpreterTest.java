/*
 * Checks that QuivrDateTimeInterpreter labels a day in its locale's short form and labels an hour
 * as two digits alone, so 9:45 shows as "09" and the minutes are dropped.
 */
package be.melletia.mobile.schedule;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

public class QuivrDateTimeInterpreterTest {

    @Test
    public void dayAndHourLabelsFollowTheLocale() {
        Calendar monday = Calendar.getInstance();
        // Clearing first leaves no seconds or milliseconds from the current time.
        monday.clear();
        monday.set(2026, Calendar.MARCH, 2, 15, 30);
        QuivrDateTimeInterpreter english = new QuivrDateTimeInterpreter(Locale.ENGLISH);
        QuivrDateTimeInterpreter dutch = new QuivrDateTimeInterpreter(new Locale("nl"));

        assertEquals("Mon 2 Mar", english.interpretDate(monday));
        assertEquals("09", english.interpretTime(9, 45));
        assertEquals("ma 2 mrt.", dutch.interpretDate(monday));
        assertEquals("17", dutch.interpretTime(17, 0));
    }
}
