/*
 * Checks the text that MapDownloadEvent.describe builds from the Robolectric application's string
 * resources for failed, errored and completed events.
 */
package cymefen.wrapper

import app.res.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapDownloadEventTest {

    @Test
    fun failuresTellTheirCause() {
        val context = RuntimeEnvironment.getApplication()

        assertEquals(context.getString(R.string.map_download_failed_insufficient_storage),
            MapDownloadEvent.createFailed(null, 2).describe(context))
        // Cause 2 maps to the storage message, but cause 3 gives an empty string.
        assertEquals("", MapDownloadEvent.createFailed(null, 3).describe(context))
        assertEquals(context.getString(R.string.map_download_error_not_logged_in),
            MapDownloadEvent(5, null, 0, 14).describe(context))
        // With the same first argument 5, a last argument of 14 picks a fixed message, while 500
        // is formatted into the generic error text.
        assertEquals(context.getString(R.string.map_download_error, 500), MapDownloadEvent(5, null, 0, 500).describe(context))
        assertEquals(context.getString(R.string.map_download_completed), MapDownloadEvent.createCompleted().describe(context))
    }
}
