/*
 * Downloads the map tiles covering a map's bounding box over a range of zoom levels, and its
 * elevation tiles at zoom 14, writing each tile through MapTileCache under the map's id.
 * downloadMapTiles first totals the tile count across all zooms so that progress covers the whole
 * run, then handles one zoom at a time, launching parallel IO downloads in batches. Altitude work
 * has two steps: createAltitudeTileRequests fetches every tile and returns file name and Deferred
 * pairs, then downloadAltitudeTiles saves the bodies that were received. downloadedTileCount is
 * shared by all map-tile coroutines and is reset on each run.
 */
package jp.co.cymefen.domain.usecase

import android.content.Context
import android.util.Pair
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.cymefen.data.repository.AltitudeTileDownloadRepository
import jp.co.cymefen.data.repository.MapTileDownloadRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.util.MapTileCache
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import timber.log.Timber

class TileDownloadUseCase(
    private val mapTileRepository: MapTileDownloadRepository,
    private val altitudeTileRepository: AltitudeTileDownloadRepository,
) {
    /**
     * Incremented concurrently by every successful map-tile coroutine, so each access is
     * synchronized on this instance.
     */
    private var downloadedTileCount = 0

    /**
     * マップタイルの一括ダウンロード
     */
    suspend fun downloadMapTiles(
        context: Context,
        map: Map,
        minZoom: Int,
        maxZoom: Int,
        onProgress: ((Int) -> Unit)? = null,
    ) {
        downloadedTileCount = 0
        coroutineScope {
            var allTileNum = 0
            for (zoom in minZoom..maxZoom) {
                val nwTilePoint = MapTileCache.getTileIndex(map.north, map.west, zoom)
                val seTilePoint = MapTileCache.getTileIndex(map.south, map.east, zoom)
                // Each zoom adds the inclusive rectangle between the NW and SE tile indices; for
                // example, x 10..12 and y 5..6 give 3*2=6 tiles.
                allTileNum += ((seTilePoint.x - nwTilePoint.x + 1) * (seTilePoint.y - nwTilePoint.y + 1))
            }
            for (zoom in minZoom..maxZoom) {
                // Zooms run one after another; a non-404 failure propagates out of this loop and
                // stops the remaining zooms.
                downloadMapTilesForZoom(context, allTileNum, map, zoom, onProgress)
            }
        }
    }

    /**
     * マップタイルを指定されたズームレベルで一括ダウンロード
     */
    private suspend fun downloadMapTilesForZoom(
        context: Context,
        allTileNum: Int,
        map: Map,
        zoom: Int,
        onProgress: ((Int) -> Unit)?,
    ) {
        withContext(Dispatchers.IO) {
            val nwTilePoint = MapTileCache.getTileIndex(map.north, map.west, zoom)
            val seTilePoint = MapTileCache.getTileIndex(map.south, map.east, zoom)
            val tasks = mutableListOf<Deferred<Unit>>()
            for (y in nwTilePoint.y..seTilePoint.y) {
                for (x in nwTilePoint.x..seTilePoint.x) {
                    // The zoom is part of the name so that tiles from different zoom levels can
                    // share one directory without colliding.
                    val filename = "${zoom}_${x}_${y}.png"
                    tasks += async<Unit> {
                        try {
                            val response = mapTileRepository.download(x, y, zoom)
                            MapTileCache.writeTileFile(
                                context = context,
                                inputStream = response.byteStream(),
                                dirName = "map_tiles",
                                fileName = filename,
                                mapId = map.id
                            )
                            val count = synchronized(this@TileDownloadUseCase) { ++downloadedTileCount }
                            Timber.d("downloadedTileNum: $count, allTileNum: $allTileNum")
                            // The percentage is measured against the total for all zooms, so 37 of
                            // 150 tiles reports 24, truncated by toInt.
                            onProgress?.invoke((count.toDouble() * 100 / allTileNum).toInt())
                        } catch (throwable: Throwable) {
                            Timber.d("throwable: $throwable")
                            // A 404 skips the tile without counting it. Any other error fails this
                            // async, which cancels its siblings within the structured scope.
                            if (throwable is HttpException && throwable.code() == 404) {
                                // マップタイルが存在しない場合は無視する
                            } else {
                                throw throwable
                            }
                        }
                    }
                    // When more than 100 deferreds are pending, the whole batch is awaited before
                    // more are launched, which bounds the number of requests in flight.
                    if (tasks.size > 100) {
                        tasks.awaitAll()
                        tasks.clear()
                    }
                }
            }
            // Waits for the last partial batch, which the size check above does not cover.
            if (tasks.isNotEmpty()) {
                tasks.awaitAll()
                tasks.clear()
            }
        }
    }

    suspend fun downloadAltitudeTiles(
        context: Context,
        tiles: List<Pair<String, Deferred<ResponseBody?>>>,
        mapId: Long,
    ) {
        // Tiles are saved one at a time in list order, and await returns each request's result.
        tiles.forEach { tile ->
            val filename = tile.first
            val response = tile.second.await()
            Timber.d("[MapTile] saved: https://dem-tiles.example/xyz/dem_png/14/%s", filename.replace("_", "/"))
            // A null body means the request failed and was already logged, so no file is written.
            response?.let {
                MapTileCache.writeTileFile(
                    context = context,
                    inputStream = response.byteStream(),
                    dirName = "altitude_tiles",
                    fileName = filename,
                    mapId = mapId
                )
            }
        }
    }

    suspend fun createAltitudeTileRequests(
        map: Map,
    ): List<Pair<String, Deferred<ResponseBody?>>> {
        // Elevation tiles are fetched only at zoom 14, whatever range the map uses, so their file
        // names leave out the zoom.
        val minZoom = 14
        val nwTilePoint = MapTileCache.getTileIndex(map.north, map.west, minZoom)
        val seTilePoint = MapTileCache.getTileIndex(map.south, map.east, minZoom)
        Timber.d("[MapTile] nwTilePoint: %s", nwTilePoint)
        Timber.d("[MapTile] seTilePoint: %s", seTilePoint)
        val tasks = mutableListOf<Pair<String, Deferred<ResponseBody?>>>()
        return coroutineScope {
            for (y in nwTilePoint.y..seTilePoint.y) {
                for (x in nwTilePoint.x..seTilePoint.x) {
                    tasks += Pair(
                        "${x}_${y}.png",
                        async<ResponseBody?> {
                            // Errors are turned into null so that one failed tile neither cancels
                            // the scope nor fails the other requests.
                            try {
                                altitudeTileRepository.download(x, y)
                            } catch (throwable: Throwable) {
                                Timber.e("[MapTile] error: %s", throwable.toString())
                                // 404以外のエラーはcrashlyticsにログを送る
                                if (throwable is HttpException && throwable.code() != 404) {
                                    val url = "https://dem-tiles.example/xyz/dem_png/$minZoom/$x/$y"
                                    val exception = RuntimeException("AltitudeTile download failed. code: ${throwable.code()}, url: $url")
                                    FirebaseCrashlytics.getInstance().recordException(exception)
                                }
                                null
                            }
                        }
                    )
                }
            }
            // coroutineScope returns only after all its async children finish, so every Deferred
            // in the returned list is already complete.
            tasks
        }
    }
}
