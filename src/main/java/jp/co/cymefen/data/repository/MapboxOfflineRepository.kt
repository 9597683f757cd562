package jp.co.cymefen.data.repository

import com.google.gson.Gson
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.maps.OfflineRegion
import com.mapbox.maps.OfflineRegionManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.Map
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle

/**
 * The maps saved for use offline: each is a Mapbox offline region (the map's tiles) whose metadata
 * holds the map, as JSON, with its download state. A region with no map in its metadata (one still
 * being created) is not a saved map.
 */
class MapboxOfflineRepository {
    private val gson = Gson()
    private val regionManager = OfflineRegionManager()

    private suspend fun loadRegions(): List<Pair<OfflineRegion, Map>> = suspendCoroutine { continuation ->
        regionManager.getOfflineRegions { result ->
            val regions = result.value
            if (regions == null) {
                continuation.resumeWithException(IllegalStateException(result.error))
            } else {
                continuation.resume(regions.mapNotNull { region -> region.toMap()?.let { region to it } })
            }
        }
    }

    private fun OfflineRegion.toMap(): Map? =
        runCatching { gson.fromJson(String(metadata), Map::class.java) }.getOrNull()?.takeUnless { it.isEmpty }

    private suspend fun awaitOperation(operation: (callback: (Expected<String, None>) -> Unit) -> Unit) =
        suspendCoroutine { continuation -> operation { continuation.resume(it) } }

    suspend fun getMapList(): List<Map> = loadRegions().map { it.second }

    fun getMapListRx(): Observable<List<Map>> = rxSingle { getMapList() }.toObservable()

    /** The saved map of this id, or an empty [Map] when it is not saved. */
    suspend fun getMap(mapId: Long): Map = getMapList().firstOrNull { it.id == mapId } ?: Map()

    fun getMapRx(mapId: Long): Observable<Map> = rxSingle { getMap(mapId) }.toObservable()

    /** Saves the map as the region's map; fails when the region does not take it. */
    suspend fun updateMap(offlineRegion: OfflineRegion, map: Map) {
        val result = awaitOperation { callback -> offlineRegion.setMetadata(gson.toJson(map).toByteArray()) { callback(it) } }
        check(result.isValue) { result.error.toString() }
    }

    /**
     * Replaces a saved map with a newer copy of it (from the server), keeping its download: the
     * flag, the time, the style downloaded and the rental's end. A map not saved is left unsaved.
     */
    suspend fun updateMap(map: Map): Map {
        val (region, saved) = loadRegions().firstOrNull { it.second.id == map.id } ?: return map
        map.isDownloaded = saved.isDownloaded
        map.downloadedAt = saved.downloadedAt
        map.downloadedStyleUrl = saved.downloadedStyleUrl
        map.rentalExpireAt = saved.rentalExpireAt
        updateMap(region, map)
        return map
    }

    fun updateMapRx(map: Map): Observable<Map> = rxSingle { updateMap(map) }.toObservable()

    /** Removes the ambient cache, the tiles kept from browsing online. */
    fun clearAmbientCache() {
        regionManager.clearAmbientCache { }
    }

    /**
     * Deletes the saved maps of these ids (all saved maps when null), one region after another;
     * ids not saved are skipped. The callback hears of each region: its map's id, whether it went,
     * how many are done, of how many.
     */
    suspend fun deleteMaps(mapIds: List<Long>? = null, callback: (Long?, Boolean, Int, Int) -> Unit) {
        val targets = loadRegions().filter { mapIds == null || it.second.id in mapIds }
        targets.forEachIndexed { index, (region, map) ->
            val result = awaitOperation { done -> region.purge { done(it) } }
            callback(map.id, result.isValue, index + 1, targets.size)
        }
    }

    fun deleteMapsRx(mapIds: List<Long>, callback: (Long?, Boolean, Int, Int) -> Unit = { _, _, _, _ -> }): Completable =
        rxCompletable { deleteMaps(mapIds, callback) }
}
