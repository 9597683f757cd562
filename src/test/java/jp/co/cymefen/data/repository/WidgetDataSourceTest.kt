/*
 * Drives ActivityRecordingUseCase and reads the result through WidgetDataSource; the two share one
 * PreferenceRepository, which is their only common object. The order of calls matters.
 * saveNewActivity starts a recording with no data yet. recordLocation adds the first point with
 * its elapsed time and distance. finishActivity ends the recording.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.here
import jp.co.cymefen.domain.usecase.io
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home-screen widget shows the recording, with its time and distance, while it lasts. */
@RunWith(RobolectricTestRunner::class)
class WidgetDataSourceTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun showsTheRecordingWhileItLasts() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = PreferenceRepository(app)
        val recording = ActivityRecordingUseCase(
            preferences,
            LocalDbRepository(app),
            SafeWatchRepository(app, server.retrofit(rx = true), server.retrofit(rx = false)),
            GroupLocationSharingRepository(server.retrofit(rx = false)),
        )
        // The widget is built on a different API repository than the recording, so what it reports
        // must come through the shared preferences.
        val widget = WidgetDataSource(preferences, WidgetRepository(server.retrofit(rx = true)))
        assertFalse(widget.isActivityRunning())

        io { recording.saveNewActivity(7L) }
        // Once started, the recording is running but has no data until a point arrives.
        assertEquals(true to false, widget.isActivityRunning() to widget.hasActivityData())
        // The 120f and 60_000L passed here are the distance and time that the widget must report
        // next.
        io { recording.recordLocation(app, here(35.0), 1000.0, 120f, 60_000L, 0f, 0f, 0, null) }
        assertEquals(Triple(true, 60_000L, 120f), Triple(widget.hasActivityData(), widget.getActivityTime(), widget.getActivityDistance()))

        io { recording.finishActivity() }
        // After finishActivity the widget no longer sees a running recording.
        assertFalse(widget.isActivityRunning())
    }
}
