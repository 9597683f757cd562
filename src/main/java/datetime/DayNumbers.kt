package datetime

import java.util.Date

/**
 * A moment as the whole seconds since the epoch that the plans' arrival times are counted in.
 */
object DayNumbers {
    fun toDayNumber(date: Date): Int = (date.time / 1000).toInt()
}
