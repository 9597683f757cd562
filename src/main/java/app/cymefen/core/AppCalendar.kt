package app.cymefen.core

import java.time.LocalDate

/** The calendar that the profile editor's date picker opens on when no birth date is known. */
object AppCalendar {
    fun currentYear(): Int = LocalDate.now().year
}
