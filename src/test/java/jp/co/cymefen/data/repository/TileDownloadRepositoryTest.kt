package jp.co.cymefen.data.repository

import jp.co.cymefen.data.exception.ApiException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test

/**
 * Map tiles are downloaded by zoom and index from the tile server (here the replacement server),
 * and a missing tile fails with the 404 that the tile download skips.
 */
class TileDownloadRepositoryTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun downloadsTheTileStoredAtItsZoomAndIndex() = runBlocking {
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        server.put("/14/7/9.png", png, "image/png")

        assertArrayEquals(png, MapTileDownloadRepository().download(7, 9, 14).bytes())
    }

    @Test
    fun missingTileFailsAsApiExceptionWithTheServersMessage() {
        val e = assertThrows(ApiException::class.java) {
            runBlocking { MapTileDownloadRepository().download(1, 2, 14) }
        }
        assertEquals(404, e.code())
        assertEquals("Not found: /14/1/2.png", e.message())
    }
}
