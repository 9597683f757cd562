/*
 * Converts calendar fields to epoch milliseconds in the default time zone, taking one-based months
 * and always clearing milliseconds to zero.
 */
package app.time;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class DateUtils {

    public static final long toEpochMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar instance = new GregorianCalendar();
        // 14 is Calendar.MILLISECOND
        instance.set(14, 0);
        // Calendar months are zero-based, so month 1 is stored as 0 (January) and month 12 as 11.
        instance.set(year, month - 1, day, hour, minute, second);
        return instance.getTime().getTime();
    }
}
