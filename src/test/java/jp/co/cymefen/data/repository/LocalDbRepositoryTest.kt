/*
 * Checks LocalDbRepository against the database of the Robolectric application: an activity with
 * its track points, a map's layers and lines, and the image cache. Each test runs its repository
 * calls inside io, which hands the block to a new single-thread executor and blocks until it
 * returns, so database work runs off the thread the test itself runs on. The repository is built
 * once per test instance from the application, and each test reads back what it wrote in the same
 * run.
 */
package jp.co.cymefen.data.repository

import app.db2.DbActivity
import app.db2.Track2
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Layer
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.entity.response.MapLayersMetaResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * LocalDbRepository saving and listing through the app's own database and its DAOs.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDbRepositoryTest {
    /**
     * Built by JUnit once for each test, from the application Robolectric sets up.
     */
    private val repository = LocalDbRepository(RuntimeEnvironment.getApplication())

    @Test
    fun savesAnActivityWithItsTrackAndListsThePointsInTimeOrder() {
        // All writes and reads happen in one io block, and the three results come back as a Triple
        // so the asserts run on the test thread afterwards.
        val points = io {
            // The activity is inserted first because its returned id is what each track row points
            // to through activity.
            val id = repository.insertDbActivity(DbActivity(
                null, null, null, null, true, true, false, 0, null, null, 1, null, 7L, null, null, "memo",
                null, null, null, 0.0, null, null, null
            ))
            // Times go in out of order (3000, 1000, 2000 ms) and latitude is time / 1000, so
            // latitude shows which point is which: 3000 ms becomes 3.0.
            listOf(3000L, 1000L, 2000L).forEach { repository.insertDbTrack(Track2(activity = id, latitude = it / 1000.0, time = Date(it))) }
            // A count of 1 for unUploadedDbActivities shows the activity just saved is listed as
            // not yet uploaded.
            Triple(repository.getDbTracksByDbActivityTimeAsc(id), repository.getLastDbTrack(id), repository.unUploadedDbActivities.size)
        }

        // Sorting by time turns the stored order 3.0, 1.0, 2.0 into 1.0, 2.0, 3.0.
        assertEquals(listOf(1.0, 2.0, 3.0), points.first.map { it.latitude })
        // The last point stored, whatever its time.
        assertEquals(2.0, points.second?.latitude)
        assertEquals(1, points.third)
    }

    @Test
    fun savesAMapsLayersWithTheirLinesAndListsThemByLayer() {
        // Map id 7 is the key each later call uses; layer ids 35 and 2 and line ids 1 to 3 are
        // distinct, so each can be told apart in the asserts.
        val map = Map(id = 7L, name = "Mt. Seven", bound = listOf(listOf(137.9, 35.1), listOf(138.1, 34.9)), coord = listOf(138.0, 35.0))
        val meta = MapLayersMetaResponse(listOf(
            Layer(id = 35L, lines = listOf(MapLine(mapLineId = 1L))),
            Layer(id = 2L, lines = listOf(MapLine(mapLineId = 2L), MapLine(mapLineId = 3L))),
        ))

        val (layers, allLines, sightseeingLines) = io {
            // The third argument is true, and a layer not changed afterwards reads display true,
            // as layer 35 does below.
            repository.saveMapLayersMeta(map, meta, true)
            // Hides only layer 2 of map 7, so its display turns false while layer 35 keeps true.
            repository.updateDbLayerMapVisibility(7L, 2L, false)
            // A null layer id reads the lines of every layer of the map; layer id 2 reads just
            // that layer's two lines.
            Triple(repository.getDbLayersByMapId(7L), repository.getMapLinesByIds(7L, null), repository.getMapLinesByIds(7L, 2L))
        }

        // The map's own row comes with its layers, not downloaded.
        assertEquals(false, io { repository.getDbMap(7L) }?.isDownloaded)
        assertEquals(mapOf(35L to true, 2L to false), layers.associate { it.id to it.display })
        assertEquals(setOf(1L, 2L, 3L), allLines.map { it.mapLineId }.toSet())
        assertEquals(setOf(2L, 3L), sightseeingLines.map { it.mapLineId }.toSet())

        // deleteMapMeta removes both the layers and their lines, so the sum of both counts is 0.
        io { repository.deleteMapMeta(7L) }
        assertEquals(0, io { repository.getMapLinesByIds(7L, null).size + repository.getDbLayersByMapId(7L).size })
    }

    @Test
    fun leavesASmallImageListOutOfTheCache() {
        // A list of one image counts as small here: insertDbImagesCacheIfNeeded returns null and
        // image 1 is not recorded as cached.
        val (id, known) = io { repository.insertDbImagesCacheIfNeeded(listOf(Image(id = 1L))) to repository.isInsertedDbImagesCache(1L) }

        assertNull(id)
        assertFalse(known)
    }

    /** Room refuses queries on the main thread, where Robolectric runs the test. */
    private fun <T> io(block: () -> T): T {
        // A new executor for each call, shut down in finally even when the block throws; get()
        // rethrows a failure of the block wrapped in ExecutionException.
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(Callable { block() }).get()
        } finally {
            executor.shutdown()
        }
    }
}
