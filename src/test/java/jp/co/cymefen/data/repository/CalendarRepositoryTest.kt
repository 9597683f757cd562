/*
 * Tests CalendarRepository against a TableProvider registered under the calendar authority, so the
 * application's content resolver reaches a test table. Before each test, two calendars for one
 * account are added with different access levels. The test expects only the owner-level one to be
 * returned as editable. It inserts an event there, reads the titles stored under that calendar's
 * id, deletes the event, and then asks for an id that was never inserted.
 */
package jp.co.cymefen.data.repository

import android.content.ContentValues
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The device's calendars through its calendar provider: the ones a plan's event can go to, and the
 * event added and removed.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository = CalendarRepository(app)

    /** Ken's own calendar, and a holiday calendar that he may only read. */
    @Before
    fun fillTheCalendars() {
        // Must come before the inserts, since Robolectric routes the authority to a provider only
        // after this registration.
        Robolectric.setupContentProvider(TableProvider::class.java, CalendarContract.AUTHORITY)
        calendar("Ken", 1, Calendars.CAL_ACCESS_OWNER)
        calendar("Holidays", 0, Calendars.CAL_ACCESS_READ)
    }

    @Test
    fun addsAPlansEventToAnEditableCalendarAndRemovesIt() {
        // single() fails if the read-only holiday calendar is also counted as editable.
        val editable = repository.getEditableCalenderInfo().single()
        assertEquals(Triple("Ken", "ken@example.com", true), Triple(editable.name, editable.accountName, editable.isPrimary))

        val eventId = repository.insertEvent(editable.id, "Mt. Seven", "Start: the trailhead", 1000L, 87400000L, true, TimeZone.getTimeZone("Asia/Tokyo"))
        assertEquals(listOf("Mt. Seven"), titles(editable.id))
        // The id returned by insertEvent is what deleteEvent takes, and afterwards no title is
        // left under that calendar.
        repository.deleteEvent(eventId)
        assertEquals(emptyList<String>(), titles(editable.id))

        // A calendar that the device no longer has.
        assertNull(repository.getCalenderInfo(99L))
    }

    /**
     * Both calendars share the account name, so they differ only in display name, primary flag and
     * access level.
     */
    private fun calendar(name: String, primary: Int, accessLevel: Int) {
        app.contentResolver.insert(Calendars.CONTENT_URI, ContentValues().apply {
            put(Calendars.CALENDAR_DISPLAY_NAME, name)
            put(Calendars.ACCOUNT_NAME, "ken@example.com")
            put(Calendars.IS_PRIMARY, primary)
            put(Calendars.CALENDAR_COLOR, 0x3366CC)
            put(Calendars.CALENDAR_ACCESS_LEVEL, accessLevel)
        })
    }

    /**
     * Reads the TITLE column row by row, and generateSequence stops at the first null, which the
     * lambda returns once moveToNext is false.
     */
    private fun titles(calendarId: Long) = app.contentResolver.query(
        Events.CONTENT_URI, arrayOf(Events.TITLE), "${Events.CALENDAR_ID} = ?", arrayOf(calendarId.toString()), null,
    )!!.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
}
