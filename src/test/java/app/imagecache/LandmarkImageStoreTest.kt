/*
 * Checks the landmark extensions that keep images for offline use and map database rows to other
 * forms. A landmark's image is fetched from its URL into a file named by the landmark's id. Here
 * the URL is a file URL pointing into the cache directory. The cached check, download and delete
 * run in sequence, and each step sees what the step before left on disk.
 */
package app.imagecache

import app.db2.DbLandmark
import app.db2.DbLandmarkType
import app.db2.DbMapLine
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LandmarkImageStoreTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a row whose id, image URL, coordinates 35.5 and 139.25 and route node 9 are the
     * values the tests read. The other arguments are fixed.
     */
    private fun landmark(id: Long, imageUrl: String?) = DbLandmark(
        id, "name", null, 35.5, 139.25, null, null, null, null, null, 9L, imageUrl, null, null, null, null, false,
    )

    @Test
    fun landmarkImageIsDownloadedOnceIntoTheOfflineStore() {
        // The file name contains a space and is put into the file URL unescaped, and the download
        // still reads it.
        val source = File(context.cacheDir, "summit photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val landmark = landmark(7, "file://" + source.absolutePath)
        assertFalse(landmark.isCached(context))

        val path = landmark.downloadIfMissing(context)
        assertTrue(path!!.endsWith("landmarks/7.jpg"))
        assertArrayEquals(byteArrayOf(1, 2, 3), File(path).readBytes())
        assertTrue(landmark.isCached(context))
        // A second call finds the file already stored and returns null instead of a path.
        assertNull(landmark.downloadIfMissing(context))

        assertTrue(landmark.deleteCached(context))
        // Deleting again finds no file and returns false.
        assertFalse(landmark.deleteCached(context))
        // Without an image URL there is nothing to fetch, and nothing counts as cached.
        assertNull(landmark(8, null).downloadImage(context))
        assertFalse(landmark(7, null).isCached(context))
    }

    @Test
    fun visitedLandmarkKeepsItsIdPlaceAndRouteNode() {
        val visited = landmark(7, null).toCacheEntity()
        // The visit entry has no id of its own yet, and the landmark's id is carried in
        // landmarkId.
        assertNull(visited.id)
        assertEquals(7L, visited.landmarkId)
        assertEquals(35.5, visited.latitude!!, 0.0)
        assertEquals(9L, visited.routeNodeId)
    }

    @Test
    fun landmarkTypeIconCountsAsCachedOnlyWithItsUrl() {
        fun type(iconUrl: String?) = DbLandmarkType(
            4, "hut", iconUrl, null, null, null, null, null, null, byteArrayOf(1), null, null, null, null, null,
        )
        // The same byte array is set in both cases, so the result turns on the URL alone.
        assertTrue(type("https://hikingapp.example/hut.png").isCached(context))
        assertFalse(type(null).isCached(context))
    }

    @Test
    fun routeLinePointsAreReadFromTheirJson() {
        val line = DbMapLine(
            1, 2, null, null, null, "[[1.0,2.0],[3.0,4.0]]", null, null, null, null, "[5.0,6.5]", null, null, null, null, null, null,
        )
        // Index 1 of the parsed matrix is the second pair, [3.0, 4.0].
        assertEquals(listOf(3.0, 4.0), line.parseDoubleMatrixList()!![1].toList())
        assertEquals(listOf(5.0, 6.5), line.parseDoubleList())
        // Without the points JSON, parsing gives null instead of throwing.
        assertNull(line.copy(pointsJson = null).parseDoubleMatrix())
    }
}
