package app.core

import app.cymefen.core.AppCalendar

/** The years a birth year may be picked from, oldest first: from 1900 to this year. */
object YearRange {
    fun minYear(): Int = 1900

    fun maxYear(): Int = currentYear()

    fun currentYear(): Int = AppCalendar.currentYear()
}
