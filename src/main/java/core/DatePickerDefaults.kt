package core

import java.time.LocalDate
import java.time.ZoneId

/**
 * Bounds of the birth date picker, in epoch seconds as `DatePickerDialogFragment` takes them.
 */
object DatePickerDefaults {
    /** The first day of 1900, the earliest year that the system's date picker offers. */
    val minYear: Long
        get() = LocalDate.of(1900, 1, 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()

    /** Now: a birth date lies in the past. */
    val maxYear: Long
        get() = System.currentTimeMillis() / 1000
}
