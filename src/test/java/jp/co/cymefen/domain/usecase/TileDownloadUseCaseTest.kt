/*
 * Builds the altitude tile requests from a map's bounds, downloads them from ApiServerRule and
 * reads the files back from MapTileCache under the map's id. Only one of the two tiles is served,
 * so both outcomes are checked in one run.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.AltitudeTileDownloadRepository
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.MapTileDownloadRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.util.MapTileCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A map's altitude tiles (zoom 14) are saved with it; a tile that the server lacks (404) is skipped. */
@RunWith(RobolectricTestRunner::class)
class TileDownloadUseCaseTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theAltitudeTilesOfTheMapAreSavedAndAMissingOneSkipped() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Two tiles side by side at zoom 14: 14505/6469 and 14506/6469.
        val map = Map(id = 3, bound = listOf(listOf(138.72, 35.36), listOf(138.74, 35.355)))
        // Only the first tile is served; the request for its neighbour gets a 404.
        server.put("/xyz/dem_png/14/14505/6469.png", byteArrayOf(1, 2, 3), "image/png")
        val useCase = TileDownloadUseCase(MapTileDownloadRepository(), AltitudeTileDownloadRepository())

        // The download has to finish without throwing despite the 404 for the assertions below to
        // run.
        useCase.downloadAltitudeTiles(app, useCase.createAltitudeTileRequests(map), map.id)
        // Saved under the map's id in the "altitude_tiles" folder as x_y.png, byte for byte as
        // served.
        assertEquals(listOf<Byte>(1, 2, 3), MapTileCache.getTileFile(app, "altitude_tiles", 3, "14505_6469.png")!!.readBytes().toList())
        // The tile the server lacked leaves no file behind.
        assertNull(MapTileCache.getTileFile(app, "altitude_tiles", 3, "14506_6469.png"))
    }
}
