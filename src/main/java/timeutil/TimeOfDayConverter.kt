package timeutil

import java.util.Calendar
import java.util.Date

/** Time of day of a date, in the default time zone. */
object TimeOfDayConverter {

    /** Seconds since that day's local midnight, e.g. 08:00:00 gives 28800. */
    fun toSecondsOfDay(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar[Calendar.HOUR_OF_DAY] * 3600 + calendar[Calendar.MINUTE] * 60 + calendar[Calendar.SECOND]
    }
}
