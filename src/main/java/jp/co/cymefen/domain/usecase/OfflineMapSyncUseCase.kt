/*
 * Keeps the data the app needs offline in step with the server: activity types, landmark types and
 * their icons, landmark photos, and the maps downloaded for offline use. Each public method
 * returns a Completable that runs one chain of private Observable steps. syncMaps first matches
 * the offline map store against the local db, then deletes expired maps, asks the server which
 * maps changed since the stored checkpoint, and refreshes the offline data and metadata of those
 * maps. Preference values (last response hashes, lastMapUpdatedAt) carry state between runs, and
 * most steps turn failures into empty lists so that later steps still run.
 */
package jp.co.cymefen.domain.usecase

import android.app.Application
import app.db2.DbActivityType
import app.db2.DbLandmarkType
import app.db2.DbMap
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.Map
import logging.AppLogger
import app.imagecache.downloadImage
import app.imagecache.isCached

class OfflineMapSyncUseCase(
        private val app: Application,
        private val preferenceRepo: PreferenceRepository,
        private val localDbRepo: LocalDbRepository,
        private val activityRepo: ActivityRepository,
        private val mapRepo: MapRepository,
        private val mapboxOfflineRepo: MapboxOfflineRepository
) {
    /**
     * All downloads run one after another inside create, on whatever thread subscribes, since no
     * scheduler is set here; an exception from one download skips the rest and is delivered as
     * onError by Completable.create.
     */
    fun saveLandmarkImages(): Completable {
        return Completable.create {
            // 画像URLを持つランドマークの写真を保存
            val landmarks = localDbRepo.dbLandmarkWhichHasImageUrl
            AppLogger.log("===== getSaveLandmarkImage: start: (${landmarks.size})")
            landmarks.forEach { it.downloadImage(app) }
            AppLogger.log("===== getSaveLandmarkImage: end")
            it.onComplete()
        }
    }

    /**
     * A failed fetch already becomes an empty list in updateActivityTypes, so this completes
     * rather than erroring.
     */
    fun syncActivityTypes(): Completable {
        return updateActivityTypes()
                .ignoreElements()
    }

    /**
     * Icons are saved only after the type table is written, because saveLandmarkTypeImages
     * rewrites single rows; a fetch error is not caught on this path and reaches the subscriber.
     */
    fun syncLandmarkTypes(): Completable {
        return updateLandmarkTypes()
                .flatMap { saveLandmarkTypeImages(it) }
                .ignoreElements()
    }

    fun syncMaps(): Completable {
        // Written when syncMaps is called, not when the Completable is subscribed.
        AppLogger.log("===== updateMap: start")
        return mapboxOfflineRepo.getMapListRx()
                .subscribeOn(Schedulers.io())
                .flatMap { deleteOfflineMaps(it) }
                .flatMap { updateAndDeleteDownloadedMaps(it) }
                .doOnComplete { logUpdateMapEnd() }
                .ignoreElements()
    }

    private fun logUpdateMapEnd() {
        AppLogger.log("===== updateMap: end")
    }

    private fun onDeleteDownloadedMapsEnd(it: List<Long>) {
        // Runs only after deleteMapsRx completes, and deleteExpiredMaps calls it only with a
        // non-empty list, so in practice this stores true.
        preferenceRepo.isSavedMapDeletedOnUpdated = it.isNotEmpty()
        AppLogger.log("===== deleteDownloadedMaps: end")
    }

    private fun logUpdateAndDeleteDownloadedMapEnd() {
        AppLogger.log("===== updateAndDeleteDownloadedMap: end")
    }

    private fun logUpdateDownloadedMapEnd() {
        AppLogger.log("===== updateDownloadedMap: end")
    }

    private fun updateActivityTypes(): Observable<List<ActivityType>> {
        AppLogger.log("===== updateActivityType: start")
        // The received list still flows downstream when the hash matches; only the db rewrite is
        // skipped.
        return activityRepo.activityTypesRx
                .doOnNext { response ->
                    val hash = response.hashCode()
                    if (hash == preferenceRepo.lastActivityTypeHash) {
                        AppLogger.log("===== updateActivityType: skip")
                        return@doOnNext
                    }
                    val dbActivityTypes = arrayListOf<DbActivityType>()
                    response.activityTypes.forEach { dbActivityTypes.add(it.toDbActivityType()) }
                    // The table is cleared before inserting so it holds exactly the types from
                    // this response.
                    localDbRepo.deleteAllDbActivityTypes()
                    localDbRepo.insertDbActivityTypes(dbActivityTypes)
                    // The hash is stored only after the insert, so if an earlier step throws, the
                    // next run compares against the old hash and rewrites again.
                    preferenceRepo.updateLastActivityTypeHash(hash)
                    AppLogger.log("===== updateActivityType: end ($hash)")
                }
                .map { it.activityTypes }
                .onErrorReturn { listOf() }
    }

    private fun updateLandmarkTypes(): Observable<List<DbLandmarkType>> {
        AppLogger.log("===== updateLandmarkType: start")
        // Unlike updateActivityTypes, this step has no onErrorReturn.
        return mapRepo.landmarkTypeListRx
                .map { response ->
                    val hash = response.hashCode()
                    // Icon checks below run even when the hash is unchanged, so missing cached
                    // icons are still fetched again.
                    val shouldUpdate = hash != preferenceRepo.lastLandmarkTypeHash
                    val dbLandmarkTypes = arrayListOf<DbLandmarkType>()
                    // 画像の保存が必要なランドマーク種別
                    val imageChangedList = arrayListOf<DbLandmarkType>()
                    response.landmarkTypes.forEach { dbLandmarkTypes.add(it.toDbLandmarkType()) }
                    // localからvisibleを引き継ぐ
                    if (dbLandmarkTypes.isNotEmpty()) {
                        dbLandmarkTypes.forEach { dbLandmarkType ->
                            val id = dbLandmarkType.id ?: return@forEach
                            val localDbLandmarkType = localDbRepo.getDbLandmarkType(id)
                            if (localDbLandmarkType != null) {
                                dbLandmarkType.visible = localDbLandmarkType.visible

                                // The else branch is taken only when the local URL is empty and
                                // the new one is set. For example, local "a" and new "b" is queued
                                // as changed; local "a" and new "a" is queued only if not cached;
                                // both empty queues nothing; local "a" with an empty new URL is
                                // also queued by the first inner test.
                                if (!localDbLandmarkType.iconUrl.isNullOrEmpty() || dbLandmarkType.iconUrl.isNullOrEmpty()) {
                                    // iconUrlが変更された場合
                                    if (!localDbLandmarkType.iconUrl.isNullOrEmpty() && localDbLandmarkType.iconUrl != dbLandmarkType.iconUrl) {
                                        imageChangedList.add(dbLandmarkType)
                                    } else {
                                        // With matching URLs, the type is queued again only if it
                                        // has an icon that the device has not kept.
                                        if (!dbLandmarkType.iconUrl.isNullOrEmpty() && !localDbLandmarkType.isCached(app)) {
                                            imageChangedList.add(dbLandmarkType)
                                        }
                                    }
                                } else {
                                    // iconUrlが新たに設定された場合
                                    imageChangedList.add(dbLandmarkType)
                                }
                            } else {
                                // 新規に追加された場合
                                dbLandmarkType.visible = true
                                imageChangedList.add(dbLandmarkType)
                            }
                        }
                    }

                    // Rows written here carry the visible values taken from the local rows above.
                    if (shouldUpdate) {
                        AppLogger.log("===== updateLandmarkType: update")
                        localDbRepo.deleteAllDbLandmarkTypes()
                        localDbRepo.insertDbLandmarkTypes(dbLandmarkTypes)
                        preferenceRepo.updateLastLandmarkTypeHash(hash)
                    }
                    AppLogger.log("===== updateLandmarkType: imageChangedList.size: ${imageChangedList.size}")
                    AppLogger.log("===== updateLandmarkType: end ($hash)")
                    // Types needing an icon are returned whether or not the table was rewritten.
                    return@map imageChangedList
                }
    }

    /**
     * For each queued type, the icon is downloaded, the image bytes are cleared, and the row is
     * written back; a failure on one type is swallowed and the next one proceeds. The result has
     * the same items as the input, including any whose download failed.
     */
    private fun saveLandmarkTypeImages(it: List<DbLandmarkType>): Observable<List<DbLandmarkType>> {
        if (it.isEmpty()) {
            AppLogger.log("===== saveLandmarkTypeImage: empty")
            return Observable.just(listOf())
        }
        AppLogger.log("===== saveLandmarkTypeImage: start")
        return Observable.fromIterable(it)
                .doOnNext { dbLandmarkType ->
                    try {
                        dbLandmarkType.downloadImage(app)
                        // 画像を保持しないようにする
                        dbLandmarkType.imageByte = null
                        // Replacing the row also refreshes it when the hash check skipped the full
                        // table rewrite.
                        localDbRepo.insertOrReplaceDbLandmarkType(dbLandmarkType)
                        AppLogger.log("===== saveLandmarkTypeImage: next: ${dbLandmarkType.name}")
                    } catch (e: Exception) {
                        // エラーが発生すると次のランドマークへ
                    }
                }
                .toList()
                .toObservable()
    }

    private fun updateAndDeleteDownloadedMaps(maps: List<Map>): Observable<List<Map>> {
        if (maps.isEmpty()) {
            AppLogger.log("===== updateAndDeleteDownloadedMap: empty")
            return Observable.just(listOf())
        }

        // For maps with ids 3 and 7 this sends "3,7".
        val mapIds = maps.joinToString(separator = ",") { it.id.toString() }
        AppLogger.log("===== updateAndDeleteDownloadedMap: start (id: $mapIds, updatedAt: ${preferenceRepo.lastMapUpdatedAt})")

        // The server info is fetched first; expired maps are deleted before any refresh so deleted
        // maps are not updated again.
        return mapRepo.getUpdatedMapInfoRx(mapIds, preferenceRepo.lastMapUpdatedAt)
                .flatMap { updatedMapInfoResponse ->
                    deleteExpiredMaps(maps).andThen(Observable.just(updatedMapInfoResponse))
                }
                .flatMap { updatedMapInfoResponse ->
                    val updatedMapIds = updatedMapInfoResponse.updatedIds
                    if (updatedMapIds.isEmpty()) {
                        return@flatMap Observable.just(updatedMapInfoResponse.checkedAt)
                    }

                    updateDownloadedMaps(updatedMapIds).map { updatedMapInfoResponse.checkedAt }
                }
                .doOnNext {
                    AppLogger.log("===== updateAndDeleteDownloadedMap: checkedAt: $it")
                    // The checkpoint advances after each refresh, even if some map updates failed,
                    // because updateMapMeta and updateMapbox turn errors into empty lists.
                    preferenceRepo.lastMapUpdatedAt = it
                }
                .map { maps }
                .doOnComplete { logUpdateAndDeleteDownloadedMapEnd() }
    }

    /**
     * Fetches the server copies of the changed maps and hands them to refreshDownloadedMaps.
     */
    private fun updateDownloadedMaps(ids: List<Long>): Observable<List<Map>> {
        if (ids.isEmpty()) {
            AppLogger.log("===== updateDownloadedMap: empty")
            return Observable.just(listOf())
        }

        val mapIds = ids.joinToString(separator = ",") { it.toString() }
        AppLogger.log("===== updateDownloadedMap: start ($mapIds)")
        return mapRepo.getMapsRx(100, mapIds)
                .map { it.maps }
                .flatMap { updatedMaps -> refreshDownloadedMaps(updatedMaps) }
                .doOnComplete { logUpdateDownloadedMapEnd() }
    }

    /**
     * Per map, the model courses are saved first, then the layer metadata. flatMap can interleave
     * maps, so the order across maps is not fixed; any error yields an empty list, while the rows
     * already saved stay.
     */
    private fun updateMapMeta(maps: List<Map>): Observable<List<Map>> {
        if (maps.isEmpty()) {
            AppLogger.log("===== updateMapMeta: empty")
            return Observable.just(listOf())
        }

        AppLogger.log("===== updateMapMeta: start (${maps.size})")
        return Observable.fromIterable(maps)
                .flatMap { map ->
                    mapRepo.getMapModelCoursesRx(map.id, null, 100, false)
                            .map {
                                localDbRepo.saveModelCourses(map.id, it)
                                map
                            }
                }
                .flatMap { map ->
                    mapRepo.getMapLayersMetaRx(map.id)
                            .map {
                                AppLogger.log("===== updateMapMeta: ${map.id}")
                                localDbRepo.saveMapLayersMeta(map, it, true)
                                map
                            }
                }
                .toList()
                .toObservable()
                .onErrorReturn { listOf() }
    }

    /**
     * Every map update is subscribed on the io scheduler, so updates can run in parallel; one
     * error discards the whole result as an empty list.
     */
    private fun updateMapbox(maps: List<Map>): Observable<List<Map>> {
        if (maps.isEmpty()) {
            AppLogger.log("===== updateMapbox: empty")
            return Observable.just(listOf())
        }

        AppLogger.log("===== updateMapbox: start (${maps.size})")
        return Observable.fromIterable(maps)
                .flatMap { map ->
                    AppLogger.log("===== updateMapbox: ${map.id}")
                    mapboxOfflineRepo.updateMapRx(map).subscribeOn(Schedulers.io())
                }
                .toList()
                .toObservable()
                .onErrorReturn { listOf() }
    }

    private fun findMapById(id: Long, maps: List<Map>): Map? {
        return maps.firstOrNull { it.id == id }
    }

    /**
     * Both lists are filled in doOnNext and read inside the later flatMap lambdas, which run only
     * after toList has collected every map, so they are complete when used. flatMap serializes its
     * emissions, so doOnNext does not add to the lists from two threads at once.
     */
    private fun refreshDownloadedMaps(maps: List<Map>): Observable<List<Map>> {
        val metaRefreshingMaps = arrayListOf<Map>()
        val offlineMapRefreshingMaps = arrayListOf<Map>()
        return Observable.fromIterable(maps)
                .flatMap { map ->
                    mapboxOfflineRepo
                            .getMapRx(map.id)
                            .subscribeOn(Schedulers.io())
                }
                .doOnNext { oldMap ->
                    if (oldMap.isEmpty) return@doOnNext

                    val map = findMapById(oldMap.id, maps) ?: return@doOnNext

                    // The server copy receives the device-side download state so that later writes
                    // keep it.
                    map.isDownloaded = true
                    map.downloadedStyleUrl = oldMap.downloadedStyleUrl
                    map.rentalExpireAt = oldMap.rentalExpireAt

                    // メタデータの更新が必要なら再取得する
                    if (map.shouldUpdateMapMeta(oldMap.metaUpdatedAt)) {
                        // Maps whose metadata is stale also get their offline data updated.
                        metaRefreshingMaps.add(map)
                        offlineMapRefreshingMaps.add(map)
                        return@doOnNext
                    }

                    // offlineマップ側のサーバー管理の項目が最新かどうかを確認する
                    offlineMapRefreshingMaps.add(map)
                }
                .toList()
                .toObservable()
                .flatMap { updateMapbox(offlineMapRefreshingMaps) }
                .flatMap { updateMapMeta(metaRefreshingMaps) }
    }

    private fun deleteExpiredMaps(maps: List<Map>): Completable {
        // With no functionCapacity stored, the list is empty and nothing is deleted.
        val invalidMapIds = preferenceRepo.functionCapacity
                ?.getExpiredOrExceededMapIds(maps, preferenceRepo.isPremium)
                .orEmpty()

        if (invalidMapIds.isEmpty()) {
            AppLogger.log("===== deleteDownloadedMaps: empty")
            return Completable.complete()
        }

        AppLogger.log("===== deleteDownloadedMaps: start")
        // onOfflineMapDeleted updates the db per map; onErrorComplete lets the sync continue even
        // if deletion fails.
        return mapboxOfflineRepo.deleteMapsRx(invalidMapIds, ::onOfflineMapDeleted)
                .doOnComplete { onDeleteDownloadedMapsEnd(invalidMapIds) }
                .onErrorComplete()
    }

    // offlineMapに無いdbのマップと、dbに無いofflineMapのマップ
    private fun diffDownloadedMaps(maps: List<Map>): Pair<List<DbMap>, List<Map>> {
        // Returns db maps marked downloaded but absent offline, and offline maps absent from the
        // db. For example, db {1,2} and offline {2,3} gives ([1], [3]).
        val downloadedDbMaps = localDbRepo.downloadedDbMaps
        val notInOfflineMaps = downloadedDbMaps.filter { dbMap -> maps.none { dbMap.id == it.id } }
        val notInDbMaps = maps.filter { map -> downloadedDbMaps.none { it.id == map.id } }
        return Pair(notInOfflineMaps, notInDbMaps)
    }

    /**
     * Db rows missing from the offline store are marked not downloaded; offline maps unknown to
     * the db are deleted, then the store is listed again so later steps see only what remains. On
     * error the first list, orphans included, is passed on.
     */
    private fun deleteOfflineMaps(maps: List<Map>): Observable<List<Map>> {
        // localDbに無くてofflineMapにあるものを削除してretry
        val (deleteDownloadedMaps, orphanOfflineMaps) = diffDownloadedMaps(maps)

        deleteDownloadedMaps.forEach { deleteDownloadedMap ->
            deleteDownloadedMap.id?.let { mapId ->
                localDbRepo.updateDbMapIsDownloaded(mapId, false)
            }
        }

        if (orphanOfflineMaps.isEmpty()) {
            return Observable.just(maps)
        }

        // 削除すべきマップがあれば削除して再取得する
        val deleteDownloadedMapIds = orphanOfflineMaps.map { it.id }

        return mapboxOfflineRepo.deleteMapsRx(deleteDownloadedMapIds)
                .andThen(mapboxOfflineRepo.getMapListRx())
                .onErrorReturn { maps }
    }

    private fun onOfflineMapDeleted(mapId: Long?, isFinished: Boolean, error: Int, count: Int) {
        // 削除完了のタイミングでdbのisDownloadedを更新
        if (isFinished && mapId != null) {
            // Runs only once deletion of a map is reported finished with a known id, so the db is
            // not changed for partial progress.
            localDbRepo.updateDbMapIsDownloaded(mapId, false)
            localDbRepo.deleteMapMeta(mapId)
            preferenceRepo.clearLastNoCacheMemoUpdatedTime(mapId)
        }
    }
}
