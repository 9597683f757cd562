package jp.co.cymefen.data.repository

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import java.util.TimeZone
import jp.co.cymefen.domain.entity.CalendarInfo

/**
 * The device's calendars, through its calendar provider: the ones that the plans' events can go
 * to, and the events themselves. The caller holds the calendar permissions.
 */
class CalendarRepository(private val context: Context) {
    private val projection = arrayOf(
        Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME, Calendars.ACCOUNT_NAME, Calendars.IS_PRIMARY, Calendars.CALENDAR_COLOR,
    )

    private fun queryCalendars(selection: String, args: Array<String>): ArrayList<CalendarInfo> {
        val calendars = arrayListOf<CalendarInfo>()
        context.contentResolver.query(Calendars.CONTENT_URI, projection, selection, args, Calendars._ID)?.use {
            while (it.moveToNext()) {
                calendars += CalendarInfo(it.getLong(0), it.getString(1).orEmpty(), it.getString(2).orEmpty(), it.getInt(3) == 1, it.getInt(4))
            }
        }
        return calendars
    }

    /** The calendar of this id, or null when the device has none of that id. */
    fun getCalenderInfo(calendarId: Long): CalendarInfo? =
        queryCalendars("${Calendars._ID} = ?", arrayOf(calendarId.toString())).firstOrNull()

    /** The calendars that events can be added to. */
    fun getEditableCalenderInfo(): ArrayList<CalendarInfo> =
        queryCalendars("${Calendars.CALENDAR_ACCESS_LEVEL} >= ?", arrayOf(Calendars.CAL_ACCESS_CONTRIBUTOR.toString()))

    /** Adds the event to the calendar and answers its id; an event the calendar refuses throws. */
    fun insertEvent(
        calendarIdentifier: Long,
        title: String,
        description: String,
        dtStart: Long,
        dtEnd: Long,
        allDay: Boolean,
        timeZone: TimeZone,
    ): Long {
        val values = ContentValues().apply {
            put(Events.CALENDAR_ID, calendarIdentifier)
            put(Events.TITLE, title)
            put(Events.DESCRIPTION, description)
            put(Events.DTSTART, dtStart)
            put(Events.DTEND, dtEnd)
            put(Events.ALL_DAY, if (allDay) 1 else 0)
            put(Events.EVENT_TIMEZONE, timeZone.id)
        }
        val uri = context.contentResolver.insert(Events.CONTENT_URI, values)
            ?: throw SQLiteException("The calendar $calendarIdentifier took no event")
        return ContentUris.parseId(uri)
    }

    fun deleteEvent(eventId: Long) {
        context.contentResolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null)
    }
}
