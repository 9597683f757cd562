/*
 * Gathers the map screens' data operations in one class, sending each call to the local database,
 * stored preferences, the remote map API or the Mapbox offline store. Most methods hand a call
 * straight to one of these four repositories, sometimes reshaping the result by unwrapping a
 * response field, filtering or sorting it. The composite paths combine them. loadMap fetches the
 * remote map, refreshes its stored layer metadata when the local copy is missing or stale, and
 * then builds a DbMapRelation from the database. deleteMaps removes offline regions and then
 * clears each removed map's local data and preference entry. Some methods return RxJava
 * Observables and others are suspend functions, two of which switch to the IO dispatcher
 * themselves.
 */
package jp.co.cymefen.domain.usecase

import android.location.Location
import com.mapbox.maps.OfflineRegion
import io.reactivex.rxjava3.core.Observable
import java.util.Collections
import java.util.Comparator
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.ArrivedPoint
import jp.co.cymefen.domain.entity.DbMapRelation
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.MapSearchParameter
import jp.co.cymefen.domain.entity.response.ActivitiesResponse
import jp.co.cymefen.domain.entity.response.MapLayersMetaResponse
import jp.co.cymefen.domain.entity.response.ModelCoursesResponse
import jp.co.cymefen.domain.entity.response.SuggestResponse
import jp.co.cymefen.util.MapDistanceSorter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapUseCase(
    private val localDbRepo: LocalDbRepository,
    private val preferenceRepo: PreferenceRepository,
    private val mapRepo: MapRepository,
    private val mapboxOfflineRepo: MapboxOfflineRepository
) {

    fun setShownMapId(mapId: Long) = preferenceRepo.setShownMapId(mapId)

    fun getDbMemoMarker(id: Long) = localDbRepo.getDbMemoMarkerByRemoteId(id)

    fun getDbMap(mapId: Long) = localDbRepo.getDbMap(mapId)

    /** Whether the map is saved on the device, so that it can be climbed offline. */
    fun isMapDownloaded(mapId: Long) = getDbMap(mapId)?.isDownloaded == true

    fun getMemoDisplaySetting() = preferenceRepo.getMemoVisibility()

    fun getDbMemoMarkers(mapId: Long) = localDbRepo.getDbMemoMarkerListByMapId(mapId)

    /**
     * The caller's south, north, west, east bounds are passed to the repository in east, west,
     * north, south order.
     */
    fun getDbMemoMarkersInBounds(
        mapId: Long,
        memoVisibility: MemoVisibility,
        txtSouth: Double,
        txtNorth: Double,
        txtWest: Double,
        txtEast: Double
    ) = localDbRepo.getDbMemoMarkerListByMapIdAndCategoryAndLatLng(
        mapId,
        memoVisibility,
        txtEast,
        txtWest,
        txtNorth,
        txtSouth
    )

    suspend fun getMapCategories() = mapRepo.getMapCategories()

    fun getDownloadedMaps() = localDbRepo.getDownloadedDbMaps()

    fun setArrivalTimePredictionEnable(enable: Boolean) = preferenceRepo.setArrivalTimePredictionEnable(enable)

    fun isArrivalTimePredictionEnabled() = preferenceRepo.isArrivalTimePredictionEnable()

    /**
     * The save runs synchronously on the caller's thread inside suspendCoroutine. A thrown
     * exception resumes the caller with that exception, and the return stops the code from also
     * resuming with true, because resuming a continuation twice throws.
     */
    suspend fun saveModelCourses(mapId: Long, resMapModelCourses: ModelCoursesResponse) = suspendCoroutine<Boolean> { continuation ->
        try {
            localDbRepo.saveModelCourses(mapId, resMapModelCourses)
        } catch (e: Exception) {
            continuation.resumeWithException(e)
            return@suspendCoroutine
        }
        continuation.resume(true)
    }

    /**
     * Always returns true once the save returns; an exception from the repository propagates to
     * the caller instead.
     */
    fun saveMapLayersMeta(map: Map, response: MapLayersMetaResponse, isVisible: Boolean): Boolean {
        localDbRepo.saveMapLayersMeta(map, response, isVisible)
        return true
    }

    /**
     * Runs on the IO dispatcher. When a map is selected it is excluded from the list,
     * and initMap, if given, is put first with selected cleared, so the caller sees it at index 0
     * even if it was filtered out.
     */
    suspend fun getMapListFiltered(currentLocation: Location?, selectedMapId: Long?, mapboxStyle: Boolean?, initMap: Map?) = withContext(Dispatchers.IO) {
        val maps = mapboxOfflineRepo.getMapList()
        val filter = { map: Map -> if (mapboxStyle == true) map.isMapboxStyle else true }
        val initFilter = { map: Map -> (selectedMapId != map.id) && filter(map) }
        // With a location, maps are ordered by distance from it; without one, the repository's
        // order is kept.
        val sortedMap = currentLocation?.let { MapDistanceSorter.sortByDistance(maps, it.latitude, it.longitude) } ?: maps
        // With mapboxStyle true, only Mapbox-style maps pass; null or false lets every style
        // through. Example: selectedMapId 5 and mapboxStyle null keep every map except id 5.
        val filteredMaps = sortedMap.filter { if (selectedMapId != null) initFilter(it) else filter(it) }
        val newMaps = ArrayList<Map>().apply {
            addAll(filteredMaps)
        }
        initMap?.let {
            // This mutates the caller's initMap object, not a copy.
            it.isSelected = false
            newMaps.add(0, initMap)
        }

        newMaps
    }

    suspend fun getMaps(page: Int, keyword: String) = mapRepo.getMaps(page, keyword).maps

    suspend fun getMapSuggestNames(keyword: String): SuggestResponse {
        // Only the names of the suggested maps are kept; the rest of the response is dropped.
        val suggestNames = mapRepo.getMapsSuggest(keyword).maps.map { it.name }
        return SuggestResponse(suggestNames)
    }

    /**
     * Sends the same suggest request as getMapSuggestNames, but converts the whole response to
     * search parameters.
     */
    suspend fun getMapSearchParameterSuggest(keyword: String) = mapRepo.getMapsSuggest(keyword).toSearchParameters()

    suspend fun getMapsSearch(page: Int, perPage: Int, mapSearchParameter: MapSearchParameter) = mapRepo.getMapsSearch(page, perPage, mapSearchParameter)

    suspend fun getMap(mapId: Long) = mapRepo.getMap(mapId)

    suspend fun getMapLayersMeta(mapId: Long) = mapRepo.getMapLayersMeta(mapId)

    suspend fun getModelCourse(id: Long) = mapRepo.getModelCourse(id)

    suspend fun getLandmark(id: Long) = mapRepo.getLandmark(id)

    suspend fun getMySummit(id: Long) = mapRepo.getMySummit(id).summit

    suspend fun requestMapDownload(mapId: Long) {
        mapRepo.postMapDownload(mapId)
    }

    suspend fun getMapsHot(page: Int) = mapRepo.getMapsHot(page)

    suspend fun getModelCourseImages(currentImage: Image?, mapId: Long, isAll: Boolean): List<Image> {
        return try {
            val images = mapRepo.getModelCourseImages(mapId, isAll).images
            // distinctBy keeps the first item for each id, so currentImage stays at index 0 and
            // replaces any fetched image with the same id.
            if (currentImage != null) {
                return (listOf(currentImage) + images).distinctBy { it.id }
            }
            images
        } catch (e: Exception) {
            // Any failure, including one from the network call, yields an empty list even when
            // currentImage was given.
            listOf()
        }
    }

    suspend fun getLandmarkActivities(landmarkId: Long, next: String?, limit: Int): ActivitiesResponse {
        val activities = mapRepo.getLandmarkActivities(landmarkId, next, limit)
        // The activities are copied into a new ArrayList before being wrapped in the response.
        return ActivitiesResponse(ArrayList(activities))
    }

    suspend fun getModelCourseActivities(modelCourseId: Long, next: String?, limit: Int): ActivitiesResponse {
        val activities = mapRepo.getModelCourseActivities(modelCourseId, next, limit)
        return ActivitiesResponse(ArrayList(activities))
    }

    suspend fun getMapActivities(mapId: Long, next: String?, limit: Int) = mapRepo.getMapActivities(mapId, next, limit)

    suspend fun getMapModelCourses(mapId: Long, next: String?, limit: Int, isAll: Boolean) = mapRepo.getMapModelCourses(mapId, next, limit, isAll)

    /** The summits within [radiusKm] of [location], of one summit label, or of any when [label] is null (the explore sheet's lists). */
    fun getSummitsNearby(label: Long?, location: Location, radiusKm: Int) =
        mapRepo.getSummitsNearbyRx(label, location, radiusKm).map { it.summits }

    /**
     * Only the keyword, location and page are sent; the other search filters are passed as null.
     */
    suspend fun searchSummits(page: Int, keyword: String, location: Location?) = mapRepo.getSummitsSearch(
        null, keyword, null, location, page, null,
    )

    suspend fun getModelCourseRecommended(limit: Int) = mapRepo.getModelCourseRecommended(limit)

    suspend fun getModelCourseTracks(mapId: Long) = mapRepo.getModelCourseTracks(mapId)

    suspend fun searchModelCourses(keyword: String, next: String?, limit: Int) = mapRepo.getModelCourses(keyword, next, limit)

    /**
     * Prefecture ids are converted to Long and are the only filter sent; the remaining search
     * fields are null.
     */
    fun getSummitsByPrefectures(prefectures: List<Prefecture>) = mapRepo.getSummitsSearchRx(
        null,
        null,
        null,
        null,
        null,
        prefectures.map { it.id.toLong() }
    ).map { it.summits }

    fun getLayers(mapId: Long) = localDbRepo.getDbLayersByMapId(mapId)

    /**
     * Three outcomes: null when skip is true, an empty list when the map has no local row, and
     * otherwise its stored layers, read on the IO dispatcher.
     */
    suspend fun getLayersIfEnabled(mapId: Long, skip: Boolean) = if (skip) {
        null
    } else {
        withContext(Dispatchers.IO) {
            if (getDbMap(mapId) == null) emptyList() else getLayers(mapId)
        }
    }

    /**
     * Returns the ids of the displayed layers joined by commas, or null when none is displayed.
     * Example: layers 3 (display true), 4 (false) and 7 (true) give "3,7". A null display counts
     * as hidden.
     */
    fun getLayerNames(mapId: Long) = getLayers(mapId).filter { it.display == true }
        .takeIf { it.isNotEmpty() }
        ?.map { it.id }
        ?.joinToString(",")

    suspend fun getMapSaveLimitInfo() = mapRepo.getMapSaveLimitInfo()

    fun getMapLines(mapId: Long, layerId: Long?) = localDbRepo.getMapLinesByIds(mapId, layerId)

    fun getMapLabels(mapId: Long, layerId: Long?) = localDbRepo.getMapLabelsByIds(mapId, layerId)

    fun getDbLandmarks(mapId: Long, layerId: Long?) = localDbRepo.getDbLandmarksByIds(mapId, layerId)

    /**
     * True only when the local map row exists, is marked downloaded and has a non-empty downloaded
     * style URL; a missing row gives false.
     */
    fun hasMapDescription(mapId: Long): Boolean {
        return localDbRepo.getDbMap(mapId)?.let {
            it.isDownloaded == true && !it.downloadedStyleUrl.isNullOrEmpty()
        } ?: false
    }

    /**
     * Each label's size in points. A missing id or size becomes 0, so several labels may share
     * the key 0.
     */
    fun getMapLabelIdAndRotations(mapId: Long, layerId: Long?) = localDbRepo.getMapLabelsByIds(mapId, layerId).map { Pair(it.id ?: 0L, it.size ?: 0f) }

    suspend fun getSummitActivities(landmarkId: Long, next: String?, limit: Int) = mapRepo.getSummitActivities(landmarkId, next, limit)

    fun getModelCourses(mapId: Long) = localDbRepo.getDbModelCoursesByMapId(mapId)

    fun getDbModelCourse(id: Long) = localDbRepo.getDbModelCourse(id)

    suspend fun getMyLatestMapDownloads(page: Int) = mapRepo.getMyLatestMapDownloads(page)

    /**
     * An empty keyword returns an empty list without a request; any other length queries the
     * summit suggestions.
     */
    suspend fun getSummitSuggestions(keyword: String, location: Location?): List<Suggestion> = when (keyword.length) {
        0 -> emptyList()
        else -> mapRepo.getSummitsSuggest(keyword, location).fillSuggestionType()
    }

    /**
     * Reads the preference again on each access instead of caching it.
     */
    val courseId get() = preferenceRepo.getCourseId()

    fun setCourseId(courseId: Long) = preferenceRepo.setCourseId(courseId)

    fun updateLayerMapVisibility(mapId: Long, layerId: Long, isVisibility: Boolean) = localDbRepo.updateDbLayerMapVisibility(mapId, layerId, isVisibility)

    fun updateMapIsDownloaded(mapId: Long, isDownloaded: Boolean) = localDbRepo.updateDbMapIsDownloaded(mapId, isDownloaded)

    /**
     * Compares against the id stored by setShownMapId.
     */
    fun isShownMap(mapId: Long) = preferenceRepo.getShownMapId() == mapId

    suspend fun updateMap(offlineRegion: OfflineRegion, styleJson: Map) = mapboxOfflineRepo.updateMap(offlineRegion, styleJson)

    fun clearAmbientCache() = mapboxOfflineRepo.clearAmbientCache()

    fun getAllLandmarkTypes() = localDbRepo.getAllDbLandmarkTypes()

    /**
     * Marks the map as not downloaded, deletes its stored metadata and clears its stored memo
     * update time, in that order.
     */
    private fun deleteMapData(mapId: Long) {
        localDbRepo.updateDbMapIsDownloaded(mapId, false)
        localDbRepo.deleteMapMeta(mapId)
        preferenceRepo.clearLastNoCacheMemoUpdatedTime(mapId)
    }

    fun deleteUnDownloadedMaps() {
        localDbRepo.getUnDownloadedDbMaps().forEach {
            // A row with a null id is cleared under id 0.
            deleteMapData(it.id ?: 0L)
        }
        // Routing rows are cleaned up once, after every undownloaded map has been cleared.
        localDbRepo.deleteDbRoutingNotInMapLine()
    }

    /**
     * Only ids that the offline repository reports as successfully deleted get their local data
     * cleared, are recorded and trigger the progress callback. So callback receives only the
     * completed and total counts that come with successes.
     */
    suspend fun deleteMaps(maps: List<Map>, callback: ((completed: Int, total: Int) -> Unit)?): List<Map> {
        val deletedIds = ArrayList<Long>()
        mapboxOfflineRepo.deleteMaps(maps.map { it.id }) { id, success, completed, total ->
            if (success && null != id) {
                deleteMapData(id)
                deletedIds.add(id)
                callback?.let { it(completed, total) }
            }
        }
        // The returned maps are the given objects themselves, with isDownloaded set to false; a
        // map whose deletion was not reported as successful is left out.
        return maps.filter { it.id in deletedIds }.map { it.also { entry -> entry.isDownloaded = false } }
    }

    /**
     * Arrived points are sorted by ascending time; compareValues places a null time before any
     * non-null one.
     */
    fun getArrivedPoints() = getDbArrivedLandmarkList().map { ArrivedPoint.from(it) }.sortedWith(Comparator { lhs, rhs -> compareValues(lhs.time, rhs.time) })

    private fun getDbArrivedLandmarkList() = localDbRepo.getDbArrivedLandmarkListAll()

    fun getDbLandmark(id: Long) = localDbRepo.getDbLandmark(id)

    fun getLandmarkType(landmarkTypeId: Long) = localDbRepo.getDbLandmarkType(landmarkTypeId)

    /**
     * True only when the map has at least one line, fetched for the fixed layer id in the call,
     * whose traffic volume is "high", "normal" or "low". Any other value, including null, does not
     * count.
     */
    fun hasDisplayableLines(mapId: Long): Boolean {
        val targets = listOf("high", "normal", "low")
        val lines = localDbRepo.getMapLinesByIds(mapId, 35L)

        if (lines.isEmpty()) return false
        return lines.any { targets.contains(it.trafficVolume) }
    }

    suspend fun getMapSponsor2(mapId: Long) = mapRepo.getMapSponsor(mapId).mapSponsor

    suspend fun getMapSponsorJournals(mapId: Long, page: Int) = mapRepo.getMapSponsorJournals(mapId, page).journals

    /**
     * Emits only the municipality field of each coordinate response.
     */
    fun getMunicipalityRx(location: Location) = mapRepo.getCoordinateMunicipalityRx(location).map { it.municipality }

    suspend fun getCoordinateHourlyForecast(lat: Double, lng: Double) = mapRepo.getCoordinateHourlyForecast(lat, lng)

    suspend fun getCoordinateDailyForecast(lat: Double, lng: Double) = mapRepo.getCoordinateDailyForecast(lat, lng)

    /**
     * An empty keyword emits one empty list without any request.
     */
    fun searchSuggestions(keyword: String, location: Location?, asc: Boolean): Observable<List<Suggestion>> {
        if (keyword.isEmpty()) return Observable.just<List<Suggestion>>(ArrayList())

        // Both suggest streams run merged, and their results are collected into one list that is
        // emitted only after both complete. The list is then sorted by SuggestionComparator in the
        // order given by asc. An error from either stream ends the whole result with that error.
        return Observable.merge(
            mapRepo.getSummitsSuggestRx(keyword, location).map { it.fillSuggestionType() },
            mapRepo.getMapsSuggestRx(keyword, location).map { it.fillSuggestionType() }
        )
            .collect({ createEmptyList() }) { list, suggestions -> list.addAll(suggestions) }
            .toObservable().map { list ->
                Collections.sort(list, Suggestion.SuggestionComparator(asc))
                list
            }
    }

    /**
     * collect calls this supplier for each subscription, so every subscriber gets its own list to
     * fill.
     */
    private fun createEmptyList() = mutableListOf<Suggestion>()

    /**
     * Example: with forceUpdate false, a stored row with landmarks, a non-empty style URL and a
     * null metaUpdatedAt still refetches if shouldUpdateMapMeta(0) is true. The relation is then
     * built from the database after any save, so it reflects the refreshed metadata.
     */
    suspend fun loadMap(mapId: Long, forceUpdate: Boolean = false): DbMapRelation {
        val map = getMap(mapId)
        val dbMap = getDbMap(mapId)
        val dbLandmarks = getDbLandmarks(mapId, null)

        // Refetch the layer meta when the local copy is missing or outdated
        if (forceUpdate || dbMap == null || dbLandmarks.isEmpty() || map.shouldUpdateMapMeta(dbMap.metaUpdatedAt ?: 0L) || dbMap.downloadedStyleUrl.isNullOrEmpty()) {
            saveMapLayersMeta(map, getMapLayersMeta(map.id), false)
        }

        return map.toMapRelation()
    }

    private fun Map.toMapRelation(): DbMapRelation {
        // Throws when the map still has no local row, for example when the metadata save did not
        // create one.
        val dbMap = getDbMap(id) ?: throw NullPointerException()

        return DbMapRelation(
            this@toMapRelation.also { it.isDownloaded = dbMap.isDownloaded ?: false },
            dbMap,
            getMapLabels(id, null),
            getMapLines(id, null),
            getDbLandmarks(id, null)
        )
    }

    /**
     * Uses the first purchase whose map id matches. The result is null when the stored capacity,
     * its purchase list or a matching entry is absent.
     */
    fun getMapDownloadExpireAt(mapId: Long): Long? = preferenceRepo.getFunctionCapacity()?.mapDownloadPurchases?.firstOrNull { it.map.id == mapId }?.expireAt

    /**
     * With includeUndownloaded false the result is always false. Otherwise it checks the stored
     * downloading ids, and a null stored list gives false.
     */
    fun containsDownloadingMap(mapId: Long, includeUndownloaded: Boolean): Boolean {
        return (if (includeUndownloaded) getCurrentDownloadingMapIds() else listOf())?.contains(mapId) ?: false
    }

    fun getCurrentDownloadingMapIds() = preferenceRepo.getCurrentDownloadingMapIds()

    fun setCurrentDownloadingMapIds(mapIds: List<Long>?) = preferenceRepo.setCurrentDownloadingMapIds(mapIds)

    fun isPremium() = preferenceRepo.isPremium()

    suspend fun getMapDownloadInfo(mapId: Long) = mapRepo.getMapDownloadInfo(mapId)

    /**
     * Any result of the precheck request is discarded; only whether it completes or throws reaches
     * the caller.
     */
    suspend fun precheckMapDownloadPurchase(mapId: Long) {
        mapRepo.getMapDownloadedPurchasePrecheck(mapId)
    }

    suspend fun getRouteNodesByBounds(bounds: DoubleArray) = mapRepo.getRouteNodesByBounds(bounds)

    /**
     * Returns the full bounds response, while getMapLinesByBounds below sends the same request and
     * returns only its mapLines field.
     */
    suspend fun fetchMapLines(bounds: DoubleArray) = mapRepo.getMapLinesByBounds(bounds)

    suspend fun getMapLinesByBounds(bounds: DoubleArray) = mapRepo.getMapLinesByBounds(bounds).mapLines

    suspend fun getModelCourseThemes(limit: Int) = mapRepo.getModelCourseThemes(limit).modelCourseThemes

    suspend fun getCoursesByTheme(themeId: Int, sortType: String?, next: String?, limit: Int) =
        mapRepo.getThemeModelCourses(themeId, sortType, next, limit)

    suspend fun getCoursesByPrefectures(all: Boolean, prefectureIds: List<Int>, next: String?, limit: Int) =
        mapRepo.getPrefectureModelCourses(all, prefectureIds, next, limit)

    /** The landmark's pictures of all kinds, as many as the mountain detail shows (the checkpoint detail's). */
    suspend fun getLandmarkImages(landmarkId: Long) = mapRepo.getLandmarkImages(landmarkId, 6, true)

    /** The maps of the given ids (comma separated), at most [limit] of them. */
    fun searchMapsById(limit: Int, ids: String) = mapRepo.getMapsRx(limit, ids).map { it.maps }
}
