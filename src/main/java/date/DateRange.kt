package date

import java.time.LocalDate
import java.time.ZoneId

/** The dates a birth date may be picked from, in epoch seconds: from 1 January 1900 to today. */
object DateRange {
    fun minDate(): Long = LocalDate.of(1900, 1, 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()

    fun maxDate(): Long = System.currentTimeMillis() / 1000
}
