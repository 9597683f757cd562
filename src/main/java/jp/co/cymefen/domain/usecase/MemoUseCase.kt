/*
 * Moves memo data between the memo repository, the local database and preferences. The main path
 * pulls a map's memo markers, reconciles them with local marker and memo rows in syncMemoMarkers,
 * fetches full bodies only for memos that are new or newer, and writes them and their images
 * through saveMemos, saveMemo and saveMemoImages. A suspend variant and an RxJava variant share
 * that path, and loadAllMemoMarkersAndMaps runs the Rx one for every offline map that has a bound.
 * Both variants first check preferences and skip the map unless forced. The remaining members
 * handle local memos, convert stored rows back to marker and memo objects, and sync like or
 * dislike reviews.
 */
package jp.co.cymefen.domain.usecase

import android.content.Context
import android.net.Uri
import app.db2.DbLocalMemo
import app.db2.DbMemo
import app.db2.DbMemoMarker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cymefen.data.repository.GalleryImageRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.MemoRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.entity.response.MemosResponse
import jp.co.cymefen.util.NotificationHelper
import jp.co.cymefen.util.worker.LocalMemoUploadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class MemoUseCase constructor(
        private val memoRepository: MemoRepository,
        private val galleryImageRepository: GalleryImageRepository,
        private val mapboxOfflineRepository: MapboxOfflineRepository,
        private val localDbRepository: LocalDbRepository,
        private val preferenceRepository: PreferenceRepository,
) {
    /**
     * All messages from this class go through here, and the body produces no output, so callers
     * only pay for building the strings.
     */
    private fun log(message: String) {
        // Logging is disabled.
    }

    /**
     * Exposes log to MemosLoadedCallback, which cannot call the private method.
     */
    internal fun logMessage(message: String) {
        log(message)
    }

    private fun logLoadAllMarkersEnd() {
        log("===== loadAndSaveAllMemoMarksRelatedMaps: end")
    }

    /**
     * Reconciles one map's local marker and memo rows with the fetched markers and returns the
     * memos whose bodies must be fetched and saved. Markers are matched by remoteId. A matched
     * marker is rewritten when its coordinates or category differ, and each of its memos is
     * classed as new or as updated when the remote updatedAt is greater. An unmatched marker is
     * inserted, and all its memos are new. Example: local marker 5 holds memo 10 at updatedAt 100,
     * and remote marker 5 lists memo 10 at 200 plus memo 11; this gives TargetMemo(10,
     * updated=true) and TargetMemo(11, updated=false).
     */
    private fun syncMemoMarkers(map: Map, cloudMemoMarkers: List<MemoMarker>): List<TargetMemo> {

        // Both lists are read once before any insert or delete below, so the cleanup steps at the
        // end work on this snapshot.
        val localMemoMarkers = localDbRepository.getDbMemoMarkerListByMapId(map.id)
        val localMemos = localDbRepository.getDbMemoListByMapId(map.id)

        // Collects every remote marker id and memo id seen, so local rows missing from the remote
        // side can be found after the loop.
        val targetMemoMarkers: MutableList<Long?> = mutableListOf()
        val targetMemos: MutableList<Long?> = mutableListOf()
        val updatedMemos: MutableList<TargetMemo> = mutableListOf()

        logMessage("MemoMarkers loaded. Latest:${cloudMemoMarkers.size} Local:${localMemoMarkers.size}")

        cloudMemoMarkers.forEach { newMemoMarker ->
            logMessage("- Marker:${newMemoMarker.id}")
            targetMemoMarkers.add(newMemoMarker.id)
            targetMemos.addAll(newMemoMarker.memos.map { memo -> memo.id })
            val localMarker = localMemoMarkers.firstOrNull { marker ->
                marker.remoteId == newMemoMarker.id
            }
            if (localMarker != null) {
                logMessage("  - There is same marker in local")
                // coord holds longitude at index 0 and latitude at index 1, and the row is written
                // only when one of the three values actually changed.
                if (localMarker.longitude != newMemoMarker.coord[0] ||
                        localMarker.latitude != newMemoMarker.coord[1] ||
                        localMarker.category != newMemoMarker.category) {
                    localMarker.longitude = newMemoMarker.coord[0]
                    localMarker.latitude = newMemoMarker.coord[1]
                    localMarker.category = newMemoMarker.category
                    localDbRepository.updateDbMemoMarker(localMarker)
                }
                // Only memos already attached to this local marker count as existing, so a memo
                // with the same remote id under another marker is classed as new. A null local
                // marker id is queried as 0.
                val localMemosOnMarker = localDbRepository.getDbMemoListByDbMemoMarkerId(localMarker.id ?: 0)
                newMemoMarker.memos.forEach { newMemo ->
                    val localMemo: DbMemo? = localMemosOnMarker.firstOrNull { dbMemo -> dbMemo.remoteId == newMemo.id }
                    val updatedAt = localMemo?.updatedAt ?: 0
                    if (localMemo == null) {
                        logMessage("   - New Memo:${newMemo.id}")
                        updatedMemos.add(TargetMemo(newMemo.id, map.id, localMarker.id ?: 0, false))
                    } else {
                        // Equal timestamps count as unchanged, so that memo is neither refetched
                        // nor rewritten.
                        if (newMemo.updatedAt > updatedAt) {
                            logMessage("   - Update Memo:${newMemo.id}")
                            updatedMemos.add(TargetMemo(newMemo.id, map.id, localMarker.id ?: 0, true))
                        } else {
                            logMessage("   - No Update Memo:${newMemo.id}")
                        }
                    }
                }
            } else {
                logMessage("  - There is NO same marker in local")
                // The inserted row's id becomes dbMarkerId for these memos, which is how saveMemo
                // attaches them to the new marker.
                val markerId = localDbRepository.insertDbMemoMarker(newMemoMarker.toDbMemoMarker(map.id))
                newMemoMarker.memos.forEach { newMemo ->
                    logMessage("   - New Memo:${newMemo.id}")
                    updatedMemos.add(TargetMemo(newMemo.id, map.id, markerId, false))
                }
            }
        }

        // Deletes local rows in this map that carry the remote ids of memos classed as new, so
        // saveMemos finds no existing row for them and inserts each one. Updated memos keep their
        // rows so they can be overwritten.
        updatedMemos.filter { !it.updated }.map { it.memoId }.let { ids ->
            if (ids.isNotEmpty()) {
                localDbRepository.deleteDbMemosByMapIdIn(map.id, ids)
            }
        }
        // Deletes local markers whose remoteId appears on no fetched marker. Markers with a null
        // remoteId are dropped by mapNotNull and are never deleted here.
        localMemoMarkers.filter { !targetMemoMarkers.contains(it.remoteId) }.mapNotNull { it.remoteId }.let { ids ->
            if (ids.isNotEmpty()) {
                localDbRepository.deleteDbMemoMarkersByMapIdIn(map.id, ids)
            }
        }
        // Applies the same cleanup to memos that no fetched marker lists, judged against the
        // snapshot taken at the start, so rows inserted during this call are not considered.
        localMemos.filter { !targetMemos.contains(it.remoteId) }.map { it.remoteId }.let { ids ->
            if (ids.isNotEmpty()) {
                localDbRepository.deleteDbMemosByMapIdIn(map.id, ids)
            }
        }
        return updatedMemos
    }

    /**
     * Suspend form of the sync for one map. When clearLastUpdate is set, the stored time is
     * cleared and the sync always proceeds. Otherwise it proceeds only when force is set or
     * preferences allow a cache-based update, and returns false when skipped. It returns true once
     * syncing ends, whether or not any memo needed fetching.
     */
    suspend fun loadAndSaveMemoMarkersAndMemos(map: Map, force: Boolean, clearLastUpdate: Boolean): Boolean {
        log("loadAndSaveMemoMarkersAndMemos :${map.name}")

        if (clearLastUpdate) {
            preferenceRepository.clearLastNoCacheMemoUpdatedTime(map.id)
        } else if (!force && !preferenceRepository.canUpdateMemosUsingCache(map.id)) {
            return false
        }

        val cloudMemoMarkers = memoRepository.getAllMemoMarkers(map, force).memoMarkers
        val targetMemoIds = syncMemoMarkers(map, cloudMemoMarkers)

        if (targetMemoIds.isEmpty()) {
            log("END : There is no updated memo")
            return true
        }
        // Only memos classed as new or updated are fetched, so a map with no changes needs just
        // the marker call.
        val memos = memoRepository.getAllMemos(targetMemoIds.map { it.memoId })
        log("All memos loaded : ${memos.size}")
        saveMemos(memos, map.id, targetMemoIds)
        log("All memos loaded : end")
        return true
    }

    /**
     * Rx counterpart of loadAndSaveMemoMarkersAndMemos with the same gating, but the preference
     * clearing and check run when this method is called, not when the Observable is subscribed.
     * The reconciliation runs inside flatMap on the thread that delivers the markers.
     * MemosLoadedCallback then saves the fetched bodies and emits true.
     */
    private fun loadAndSaveMemoMarkersAndMemosRx(map: Map, force: Boolean = false, clearLastUpdate: Boolean = false): Observable<Boolean> {
        log("loadAndSaveMemoMarkersAndMemosRx :${map.name}")

        if (clearLastUpdate) {
            preferenceRepository.clearLastNoCacheMemoUpdatedTime(map.id)
        } else if (!force && !preferenceRepository.canUpdateMemosUsingCache(map.id)) {
            return Observable.just(false)
        }

        return memoRepository.getAllMemoMarkersRx(map, force)
            .flatMap { response ->
                Observable.just(syncMemoMarkers(map, response.memoMarkers))
            }.flatMap {
                // An empty target list means nothing is new or changed, so no memo fetch is made.
                if (it.isEmpty()) {
                    logMessage("END : There is no updated memo")
                    Observable.just(true)
                } else {
                    val targetMemoIds = it.map { tm -> tm.memoId }
                    memoRepository.getAllMemosRx(targetMemoIds).flatMap(MemosLoadedCallback(this, map, it))
                }
            }
    }

    fun loadGalleryImage(uri: Uri): GalleryImage = galleryImageRepository.loadGalleryImage(uri)
    suspend fun postMemo(memo: Memo) = memoRepository.postMemo(memo)
    suspend fun putMemo(memo: Memo) = memoRepository.putMemo(memo.id, memo)

    fun saveLocalMemo(memo: Memo, activityId: Long) {
        // An activity id of 0 falls back to the last saved activity from preferences.
        val id = if (activityId == 0L) preferenceRepository.lastSaveActivity else activityId
        localDbRepository.insertLocalMemo(memo.toDbLocalMemo(id))
    }

    fun setMemoVisibility(memoVisibility: MemoVisibility) = preferenceRepository.setMemoVisibility(memoVisibility)
    val memoVisibility get() = preferenceRepository.memoVisibility

    suspend fun getMemos(userId: Long, page: Int, perPage: Int = 15) : MemosResponse {
        // The current user's own memos go through getMyMemos, and any other user id is passed to
        // getMemos.
        return if (userId == preferenceRepository.userId) {
            memoRepository.getMyMemos(page, perPage)
        } else {
            memoRepository.getMemos(userId, page, perPage)
        }
    }

    private fun getDbMemoListByMarkerId(markerId: Long): List<DbMemo> {
        return localDbRepository.getDbMemoListByDbMemoMarkerId(markerId)
    }

    /**
     * Images are looked up by the row's local memoId, not its remoteId, and a null memoId is
     * queried as 0.
     */
    fun getMemosByMarkerId(markerId: Long): List<Memo> = getDbMemoListByMarkerId(markerId).map {
        Memo.fromDbMemo(it, localDbRepository.getDbMemoLocalImagesByDbMemoId(it.memoId ?: 0))
    }

    fun getLocalMemo(id: Long) = localDbRepository.getLocalMemo(id)
    fun getLocalMemoListByActivityId(activityId: Long): List<DbLocalMemo> = localDbRepository.getDbLocalMemoListByDbActivityId(activityId)
    fun getUnUploadedLocalMemos(): List<DbLocalMemo> = localDbRepository.getUnUploadedDbLocalMemoList()
    fun getDbMemoByRemoteId(remoteId: Long) = localDbRepository.getDbMemoByRemoteIdOrNull(remoteId)
    /**
     * Reads on the IO dispatcher and sets user on each converted memo to the user stored in
     * preferences.
     */
    suspend fun getLocalMemosResponse(activityId: Long): MemosResponse = withContext(Dispatchers.IO) {
        MemosResponse(ArrayList(getLocalMemoListByActivityId(activityId).map { dbMemo -> Memo.fromDbLocalMemo(dbMemo).also { it.user = preferenceRepository.user } }))
    }

    fun getDbMemo(id: Long) : DbMemo? = localDbRepository.getDbMemo(id)
    suspend fun getMemo(id: Long) : Memo = memoRepository.getMemo(id)
    suspend fun getAllMemos(memoIds: List<Long>) = memoRepository.getAllMemos(memoIds)

    /**
     * Runs the unforced Rx sync for every offline map that has a bound. flatMap subscribes to each
     * map's sync without waiting for the previous one to finish, and the emitted booleans are
     * discarded. The Completable completes after every map's sync completes, or errors on the
     * first failure. Maps skipped by the preference check still complete normally.
     */
    fun loadAllMemoMarkersAndMaps(): Completable {
        log("===== loadAndSaveAllMemoMarksRelatedMaps: start")
        return mapboxOfflineRepository.getMapListRx()
                .subscribeOn(Schedulers.io())
                .flatMapIterable(ListAsIterable)
                .filter(MapHasBoundFilter)
                .flatMap { map -> loadAndSaveMemoMarkersAndMemosRx(map, false) }
                .doOnComplete { logLoadAllMarkersEnd() }
                .ignoreElements()
    }

    /**
     * Proceeds only when canUploadActivityMemos passes and the activity yields a nonzero map id.
     * On the first run, as tracked by the key_memo_upload_all flag, it shows the memo list
     * notification. It then starts a forced resync of that map, which bypasses the preference
     * check.
     */
    fun uploadLocalMemos(context: Context, activityId: Long, toolTipUseCase: ToolTipPreferences) {
        if (canUploadActivityMemos(activityId)) {
            val dbActivity = localDbRepository.getDbActivity(activityId)
            // The activity's cymefen field supplies the map id. A missing activity or a null field
            // gives 0, which skips the rest.
            val mapId = dbActivity?.cymefen ?: 0
            if (mapId != 0L) {
                if (!toolTipUseCase.getFlag("key_memo_upload_all")) {
                    toolTipUseCase.setFlag("key_memo_upload_all")
                    NotificationHelper.showMemoListNotification(context, preferenceRepository.userId)
                }
                try {
                    // The subscription is not kept and the chain runs on the io scheduler, so this
                    // method returns before the resync finishes. Errors are only passed to log.
                    mapboxOfflineRepository.getMapRx(mapId)
                            .subscribeOn(Schedulers.io())
                            .flatMap { map -> loadAndSaveMemoMarkersAndMemosRx(map, true) }
                            .subscribe({ }, { e -> log("uploadLocalMemos: memo resync error: ${e.message}") })
                    // Written right after subscribing, so the stored time marks when the resync
                    // started, not when it ended.
                    preferenceRepository.saveLastNoCacheMemoUpdatedTime(mapId)
                } catch (e: Exception) {
                }
            }
        }
    }

    fun requestUpload(context: Context) {
        LocalMemoUploadWorker.enqueueUpload(context)
    }

    /**
     * Builds a MemoMarker from stored rows, replacing null fields with 0, 0.0 or an empty string.
     * memos holds each row's remote id and updatedAt, while detailMemos holds full Memo objects
     * with their local images, which costs one image query per row.
     */
    fun toMemoMarker(dbMemoMarker: DbMemoMarker, dbMemos: List<DbMemo>) : MemoMarker {
        val markerId: Long = dbMemoMarker.remoteId ?: 0
        val coord = doubleArrayOf(dbMemoMarker.longitude ?: 0.0, dbMemoMarker.latitude ?: 0.0)
        val category: String = dbMemoMarker.category ?: ""
        val detailMemos: MutableList<Memo> = mutableListOf()
        val memoMarker = MemoMarker(markerId, coord, category,
                ArrayList(dbMemos.map { MemoMarker.MemoId(it.remoteId, it.updatedAt ?: 0) }))
        dbMemos.forEach {
            detailMemos.add(Memo.fromDbMemo(it, localDbRepository.getDbMemoLocalImagesByDbMemoId(it.memoId ?: 0)))
        }
        memoMarker.detailMemos = detailMemos
        return memoMarker
    }

    /**
     * dbMemoMap is keyed by local marker id. A marker with no entry is left out of the result,
     * while an entry with an empty list still yields a marker with no memos.
     */
    fun toMemoMarkers(dbMemoMarkers: List<DbMemoMarker>, dbMemoMap: kotlin.collections.Map<Long?, List<DbMemo>>) : List<MemoMarker> {
       val tempMemoMarkers: MutableList<MemoMarker> = mutableListOf()

        dbMemoMarkers.forEach {
            val dbMemos = dbMemoMap[it.id]
            val memoMarker = dbMemos?.let { dbMemos -> toMemoMarker(it, dbMemos) }
            memoMarker?.let { it1 -> tempMemoMarkers.add(it1) }
        }
        return tempMemoMarkers
    }

    fun updateLocalMemo(dbLocalMemo: DbLocalMemo) = localDbRepository.updateDbLocalMemo(dbLocalMemo)
    fun deleteLocalMemo(id: Long) = localDbRepository.deleteDbLocalMemo(id)
    fun deleteLocalMemosByActivityId(activityId: Long) = localDbRepository.deleteDbLocalMemoListByDbActivityId(activityId)

    suspend fun deleteMemo(memoId: Long) = memoRepository.deleteMemo(memoId)

    /**
     * Returns true only for a nonzero id whose stored activity is marked uploaded and has at least
     * one local memo, none of which has remoteId 0. isUploaded is force-unwrapped, so a stored
     * activity with a null flag throws.
     */
    fun canUploadActivityMemos(activityId: Long): Boolean {
        if (activityId == 0L) return false
        val activity = localDbRepository.getDbActivity(activityId)
        activity?.let {
            if (it.isUploaded!!) {
                val localMemos = getLocalMemoListByActivityId(activityId)
                if (localMemos.isEmpty()) return false
                if (localMemos.any { dbLocalMemo -> dbLocalMemo.remoteId == 0L }) return false
                return true
            }
        }
        return false
    }

    /**
     * Describes one memo chosen for fetching. memoId is the remote id, dbMarkerId is the local
     * marker row, and updated is true when an older local copy exists or false when the memo is
     * new.
     */
    class TargetMemo(
            val memoId: Long,
            val mapId: Long,
            val dbMarkerId: Long,
            val updated: Boolean = false,
    )

    /**
     * Loads the matching local rows once, then saves each fetched memo in its own IO coroutine,
     * with the shared list only read. runBlocking holds the calling thread until all saves finish,
     * and any save failure is rethrown to the caller.
     */
    internal fun saveMemos(newMemos: List<Memo>, mapId: Long, targetMemos: List<TargetMemo>) {
        val localMemos = localDbRepository.getDbMemoListByMapIdIn(mapId, ArrayList(targetMemos.map { it.memoId }))
        runBlocking {
            val jobs = newMemos.map {
                async(Dispatchers.IO) {
                    saveMemo(it, localMemos, targetMemos, mapId)
                }
            }
            jobs.forEach { it.await() }
        }
    }

    /**
     * Chooses insert or overwrite by matching the remote id against the preloaded rows. A new memo
     * takes its marker and map from its TargetMemo, and first throws if the fetched memo is not
     * among the targets. The new row is reread by its returned id so images get its local memoId;
     * a null reread skips the images. An existing row is merged through toDbMemo(localMemo) and
     * used directly.
     */
    private fun saveMemo(newMemo: Memo, localMemoList: List<DbMemo>, targetMemos: List<TargetMemo>, mapId: Long) {
        val localMemo =
                localMemoList.firstOrNull {
                    newMemo.id == it.remoteId
                }
        val dbMemo =
                if (localMemo == null) {
                    val targetMemo = targetMemos.first { newMemo.id == it.memoId }
                    val newLocalMemo: DbMemo = newMemo.toDbMemo(targetMemo.dbMarkerId, targetMemo.mapId)
                    val id = localDbRepository.insertDbMemo(newLocalMemo)
                    localDbRepository.getDbMemo(id)
                } else {
                    val newLocalMemo: DbMemo = newMemo.toDbMemo(localMemo)
                    localDbRepository.insertDbMemo(newLocalMemo)
                    newLocalMemo
                }
        dbMemo?.let { saveMemoImages(mapId, newMemo, it) }
    }

    /**
     * Brings a memo's stored images in line with the fetched list by image id only, without
     * comparing contents. For example, with local {1, 2} and fetched {2, 3}, image 1 is deleted,
     * image 2 is kept as is and image 3 is inserted. With no fetched images, every local image of
     * the memo is deleted.
     */
    private fun saveMemoImages(mapId: Long, newMemo: Memo, dbMemo: DbMemo) {
        val localImages = localDbRepository.getDbMemoLocalImagesByDbMemoId(dbMemo.memoId ?: 0)
        if (newMemo.images.isEmpty() && localImages.isEmpty()) {
            log("    - MemoImage : no image")
            return
        }
        log("    - MemoImage New:${newMemo.images.size} Local:${localImages.size}")
        if (newMemo.images.isEmpty()) {
            log("    - MemoImage : delete all")
            localDbRepository.deleteDbMemoImagesByMapIdAndDbMemoId(mapId, dbMemo.memoId ?: 0)
            return
        }
        localDbRepository.deleteDbMemoImagesByMapIdAndDbMemoIdNotIn(mapId, dbMemo.memoId ?: 0,
                ArrayList(newMemo.images.map { it.id }))

        // localImages was read before the delete above, but deleted ids never appear in the
        // fetched list, so matching against the older list gives the same result.
        newMemo.images.forEach { image ->
            if (localImages.isEmpty()) {
                log("    - MemoImage : add new image")
                localDbRepository.insertDbMemoImage(mapId, dbMemo, image)
                return@forEach
            }
            val localImage = localImages.firstOrNull { it.id == image.id }
            if (localImage == null) {
                log("    - MemoImage : add new image")
                localDbRepository.insertDbMemoImage(mapId, dbMemo, image)
                return@forEach
            }
            log("    - MemoImage : same image")
        }
    }

    /**
     * Sets or clears the current user's review on a memo, then refreshes its counts. The memo is
     * reloaded first to see whether a review exists. With none, a non-null liked posts one; with
     * one, it is updated. A null liked deletes the review and ignores any failure. A second reload
     * fetches the new counts, which are copied into localMemo when it is given.
     */
    suspend fun syncMemoReview(memo: Memo, liked: Boolean?, localMemo: DbMemo? = null): Memo {
        var reloaded = memoRepository.getMemo(memo.id)
        if (reloaded.currentUserReview == null && liked != null) {
            memoRepository.postMemoReview(reloaded, liked)
        } else if (liked != null) {
            memoRepository.putMemoReview(reloaded, liked)
        } else {
            kotlin.runCatching { memoRepository.deleteMemoReview(reloaded.id) }
        }
        reloaded = memoRepository.getMemo(memo.id)

        localMemo?.let {
            localMemo.likeCount = reloaded.likeCount
            localMemo.dislikeCount = reloaded.dislikeCount
            localMemo.liked = reloaded.currentUserReview?.liked
            localDbRepository.updateDbMemo(localMemo)
        }
        return reloaded
    }
}
