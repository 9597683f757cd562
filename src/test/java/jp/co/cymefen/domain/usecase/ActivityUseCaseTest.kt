/*
 * Writes a map and a saved, not yet uploaded activity straight into the local database, then asks
 * ActivityUseCase for the activities not yet uploaded. The test checks that the map is attached to
 * the activity. ServerTest supplies the preferences, the local database, the user repository and
 * both API clients that the use case is built from.
 */
package jp.co.cymefen.domain.usecase

import app.db2.DbActivity
import java.util.Date
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Map
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The activities recorded on the device and not yet uploaded, as my page lists them.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityUseCaseTest : ServerTest() {
    private val useCase by lazy { ActivityUseCase(preferences, localDb, ActivityRepository(rx, coroutines), userRepository, MapRepository(rx, coroutines)) }

    @Test
    fun anActivityNotYetUploadedIsListedUnderTheMapItWasRecordedOn() {
        val listed = io {
            // The map row must be present before the listing, because the activity row refers to
            // it only by map id 7 among its positional arguments.
            localDb.insertDbMapWithoutIsDownloadedOrReplaceDbMapWithOldStyleUrl(
                Map(id = 7L, name = "Mt. Seven", bound = listOf(listOf(137.9, 35.1), listOf(138.1, 34.9)), coord = listOf(138.0, 35.0)).toDbMap()
            )
            // Recorded on map 7 for 4800 s of walking, saved and not uploaded.
            localDb.insertDbActivity(DbActivity(
                null, null, null, null, false, true, false, 0, null, null, 1, null, 7L, Date(5400000L), Date(0L), null,
                null, 4800L, 4800L, 0.0, 0L, null, null
            ))
            useCase.getUnUploadedActivities()
        }

        // The listed activity carries the Map read from that row, so its name is the one inserted.
        assertEquals("Mt. Seven", listed.single().map?.name)
    }
}
