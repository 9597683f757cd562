package jp.co.cymefen.domain.usecase

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import jp.co.cymefen.data.repository.CalendarRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.TableProvider
import jp.co.cymefen.domain.entity.Plan
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A plan in the device's calendar: one all-day event while the plan is in it, kept in step as the
 * plan is added again and removed.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarUseCaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceRepository(app)
    private val useCase = CalendarUseCase(CalendarRepository(app), preferences)

    @Test
    fun aPlanHasOneEventWhileItIsInTheCalendar() = runBlocking {
        Robolectric.setupContentProvider(TableProvider::class.java, CalendarContract.AUTHORITY)
        val calendar = app.contentResolver.insert(Calendars.CONTENT_URI, ContentValues().apply {
            put(Calendars.CALENDAR_DISPLAY_NAME, "Ken")
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
        })!!
        useCase.setCalendarIdentifier(ContentUris.parseId(calendar))
        useCase.setCalendarPlanConfirmationEnabled(false)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR)
        // 2026-08-01 to 2026-08-02, noon UTC: the same dates in the zones the app is used in.
        val plan = Plan(id = 4L, title = "Mt. Seven", startAt = 1785585600L, finishAt = 1785672000L)

        // Off until the user turns it on.
        assertFalse(useCase.addPlanWithConfirmation(app, plan))

        useCase.setCalendarEnabled(true)
        assertTrue(useCase.addPlanWithConfirmation(app, plan))
        plan.title = "Mt. Seven by the ridge"
        assertTrue(useCase.addPlanWithConfirmation(app, plan))
        // The event spans both days: its end is the day after the finish, at midnight.
        assertEquals(listOf("Mt. Seven by the ridge 1785542400000-1785715200000"), events())

        useCase.removePlanEvent(app, plan)
        assertEquals(emptyList<String>(), events())
    }

    private fun events() = app.contentResolver.query(
        Events.CONTENT_URI, arrayOf(Events.TITLE, Events.DTSTART, Events.DTEND), null, null, null,
    )!!.use { generateSequence { if (it.moveToNext()) "${it.getString(0)} ${it.getLong(1)}-${it.getLong(2)}" else null }.toList() }
}
