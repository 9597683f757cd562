/*
 * Queues map downloads and runs them one at a time. For each map it builds a Mapbox offline region
 * from the map's bounds and style, then fetches and stores the map's related data: layer metadata,
 * model courses, memos, altitude tiles and, for maps in Japan, standard tiles. Control flows
 * onStartCommand → addQueueIfNonExistingMap → runQueue → downloadMap → region-create callback →
 * observer → downloadMapRelation → next → runQueue, until the queue empties and the service stops.
 * Progress goes out as EventBus events and a foreground notification; the region phase covers
 * 0–50% and the related-data phase 50–100%. Errors and cancels pass through
 * stopSelfAndCancelDownloadIfNecessary, which purges an active region before stopping.
 */
package jp.co.cymefen.presentation.service

import W5.DebugLogger
import W5.MapNameUtil
import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.mapbox.geojson.Point
import com.mapbox.maps.AsyncOperationResultCallback
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.GlyphsRasterizationMode
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.OfflineRegion
import com.mapbox.maps.OfflineRegionCreateCallback
import com.mapbox.maps.OfflineRegionDownloadState
import com.mapbox.maps.OfflineRegionManager
import com.mapbox.maps.OfflineRegionObserver
import com.mapbox.maps.OfflineRegionStatus
import com.mapbox.maps.OfflineRegionTilePyramidDefinition
import com.mapbox.maps.ResponseError
import d6.IntentUtil
import d6.ToastHelper
import e6.ConversionTracker
import e6.FirebaseTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import jp.co.cymefen.domain.entity.DownloadMapInfo
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.TileDownloadUseCase
import h6.EventBus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import u7.ErrorReporter
import java.util.ArrayList
import javax.inject.Inject

class MapDownloadService : Hilt_MapDownloadService() {
    /**
     * Hilt injects these use cases during super.onCreate(), so they must not be touched before the
     * service is created.
     */
    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var memoUseCase: MemoUseCase

    @Inject
    lateinit var tileDownloadUseCase: TileDownloadUseCase

    /**
     * Returned from onBind so bound clients in the same process can call isRunning(mapId) and
     * isDownloadCompleted on this instance.
     */
    private val binder = MapDownloadBinder()
    private val disposables = CompositeDisposable()
    /**
     * Region creation and purge are posted through this handler, so they always run on the main
     * looper whatever thread asks for them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val foregroundServiceHelper: ForegroundServiceHelper by lazy { ForegroundServiceHelper(this, 2) }
    /**
     * FIFO queue of maps still to download. runQueue takes items from the head, and
     * addQueueIfNonExistingMap keeps duplicates and the active map out of it.
     */
    private val waitingMapInfoQueue = ArrayList<DownloadMapInfo>()
    private val firebaseTracker: FirebaseTracker by lazy { FirebaseTracker.getInstance(this) }

    /**
     * Non-null means a map is being processed (the isRunning property). It is replaced by the next
     * queue head but not cleared after the last map, so completeAll still carries it.
     */
    private var downloadingMapInfo: DownloadMapInfo? = null
    /**
     * Set by the create callback and cleared after the related-data phase, after a purge or in
     * onDestroy. While it is non-null, a stop purges the region.
     */
    private var downloadingRegion: OfflineRegion? = null
    /**
     * In the region phase this is the next threshold at which an update is posted. In the
     * related-data phase it is the last percentage reported.
     */
    private var intervalPercentage = 0
    /**
     * Stops the related-data phase from starting twice if the observer reports the finished state
     * more than once. downloadMap resets it for each map.
     */
    private var isAlreadyCompleteFired = false
    /**
     * Set once a purge starts. It blocks a second purge and suppresses further region progress
     * updates, and nothing resets it.
     */
    private var isDeletingDownloadingRegion = false
    /**
     * Makes sure only the first error is posted, even when several callbacks fail.
     */
    private var sendErrorAndStopSelfFired = false
    private var mapRelationDownloadedProgress = MapRelationDownloadProgress()

    /**
     * On success, setting the region ACTIVE and attaching the observer starts the actual tile
     * download. A failed creation ends the run with error 13.
     */
    private var createOfflineRegionCallback: OfflineRegionCreateCallback? = OfflineRegionCreateCallback { expected ->
        if (expected.isValue) {
            log("onCreateOfflineRegion")
            downloadingRegion = expected.value!!
            downloadingRegion?.setOfflineRegionDownloadState(OfflineRegionDownloadState.ACTIVE)
            downloadingRegion?.setOfflineRegionObserver(offlineRegionObserver!!)
        } else {
            log("onCreateOfflineRegionError: " + expected.error)
            sendErrorAndStopSelf(13)
        }
    }

    /**
     * Region status drives both the 0–50% progress and the hand-off to the related-data phase.
     */
    private var offlineRegionObserver: OfflineRegionObserver? = object : OfflineRegionObserver {
        override fun statusChanged(status: OfflineRegionStatus) {
            log("OfflineRegionObserver: $status")
            // The region download fills 0–50% and the relation phase fills 50–100%. With 300 of
            // 600 resources done this gives 25.0. While the required count is still zero the
            // percentage is 0.0.
            val percentage = if (status.requiredResourceCount > 0) {
                (50.0 * status.completedResourceCount / status.requiredResourceCount)
            } else {
                0.0
            }
            // Completion is judged by tile counts, while the percentage uses resource counts. The
            // flag stops a repeated INACTIVE status from triggering completion twice.
            if (status.downloadState == OfflineRegionDownloadState.INACTIVE
                    && status.requiredTileCount == status.completedTileCount
                    && !isAlreadyCompleteFired
            ) {
                log("[MapTile] MapTile size: ${status.completedResourceSize} bytes, ${status.completedResourceSize / 1024} KB, ${status.completedResourceSize / 1024 / 1024} MB")
                firebaseTracker.logMapDownloadComplete(
                        downloadingMapInfo?.map?.downloadedStyleUrl ?: "",
                        status.completedResourceCount,
                        status.completedResourceSize
                )
                isAlreadyCompleteFired = true
                downloadMapRelation()
            } else if (!isDeletingDownloadingRegion) {
                // Only one step is posted per status. With intervalPercentage at 5 and 12.3% done,
                // it posts 5 and moves the threshold to 10. The next status posts 10 even if it is
                // at 12.5%, so reports can lag behind real progress.
                if (percentage >= intervalPercentage) {
                    sendUpdateEvent(intervalPercentage)
                    intervalPercentage += DOWNLOAD_PROGRESS_INTERVAL
                }
            }
        }

        override fun responseError(error: ResponseError) {
            ErrorReporter.report(IllegalStateException("Reason : ${error.reason} Message : ${error.message}"))
            sendErrorAndStopSelf(14)
        }

        // When the tile count limit is exceeded, the run ends with error 12.
        override fun mapboxTileCountLimitExceeded(limit: Long) {
            sendErrorAndStopSelf(12)
        }
    }

    /**
     * A successful purge and a failed purge end the same way: the region is dropped and the
     * service stops, so a failed purge never blocks shutdown.
     */
    private var offlineRegionDeleteCallback: AsyncOperationResultCallback? = AsyncOperationResultCallback {
        if (it.isValue) {
            log("onDeleteOfflineRegion")
            downloadingRegion = null
            stopSelf()
        } else {
            log("onDeleteOfflineRegionError: ${it.error}")
            downloadingRegion = null
            stopSelf()
        }
    }

    /**
     * A map is rejected as a duplicate if it is the active map, is already downloaded, or is
     * already queued. A null input that passes these checks adds nothing, but the ids are still
     * saved and no duplicate event is posted.
     */
    private fun addQueueIfNonExistingMap(downloadMapInfo: DownloadMapInfo?) {
        if (!DownloadMapInfo.isSameMap(downloadMapInfo, downloadingMapInfo) &&
                !mapUseCase.isMapDownloaded(downloadMapInfo?.map?.id ?: 0)
        ) {
            var isDuplicate = false
            for (item in waitingMapInfoQueue) {
                if (DownloadMapInfo.isSameMap(item, downloadMapInfo)) {
                    isDuplicate = true
                    break
                }
            }
            if (!isDuplicate) {
                if (downloadMapInfo != null) {
                    waitingMapInfoQueue.add(downloadMapInfo)
                    log("addQueue: $downloadMapInfo")
                }
                // While running, the active map's id is added to the queued ids, so the persisted
                // list covers both waiting and active maps.
                saveCurrentDownloadingMapIds(waitingMapInfoQueue, if (isRunning) downloadingMapInfo else null)
                return
            }
        }
        sendDuplicateEvent()
    }

    /**
     * Every bus event reaches here, including the ones this service posts. Each MapDownloadEvent
     * with a non-empty message is shown as a toast.
     */
    private fun checkMapDownloadStatus(event: Any) {
        if (event is MapDownloadEvent) {
            val message = event.getMessage(this)
            if (message.isNotEmpty()) {
                ToastHelper.show(this, message, 0)
            }
        }
    }

    /**
     * Marks the map object as downloading before the region exists. The same object is saved later
     * in downloadMapRelation, so these fields carry over.
     */
    private fun downloadMap() {
        val downloadMapInfo = downloadingMapInfo ?: return
        log("downloadMap: $downloadMapInfo")
        val styleUrl = downloadMapInfo.styleUrl
        val map = downloadMapInfo.map
        map.downloaded = false
        map.downloading = true
        map.downloadedStyleUrl = styleUrl
        map.rentalExpireAt = mapUseCase.getRentalExpireAt(map.id)

        // Only a successful serialization allows the download to start. If toJson throws, the run
        // ends with error 16 before any region is created.
        val mapJson = try {
            Gson().toJson(map).toByteArray(Charsets.UTF_8)
        } catch (exception: Exception) {
            null
        }

        // The bounds run from the south-west corner to the north-east corner of the map's edges.
        val bounds = CoordinateBounds(Point.fromLngLat(map.west, map.south), Point.fromLngLat(map.east, map.north))
        // Zoom runs from 9 to 14 for Mapbox styles and from 9 to 15 for other styles.
        val maxZoom = if (map.isMapboxStyle) 14.0 else 15.0
        val tileRegionDefinition =
                OfflineRegionTilePyramidDefinition.Builder()
                        .bounds(bounds)
                        .pixelRatio(resources.displayMetrics.density)
                        .minZoom(9.0)
                        .maxZoom(maxZoom)
                        .glyphsRasterizationMode(GlyphsRasterizationMode.ALL_GLYPHS_RASTERIZED_LOCALLY)
                        .styleURL(styleUrl)
                        .build()

        // Reset before the new region exists, so the first status for this map posts 0% and the
        // completion check is armed again.
        intervalPercentage = 0
        isAlreadyCompleteFired = false
        if (mapJson != null) {
            // メタデータの取得に成功したらダウンロード開始
            DebugLogger.log("[MapTile] === map download start ====")
            val offlineRegionManager = OfflineRegionManager(MapInitOptions.getDefaultResourceOptions(this))
            // Only creation is posted to the main thread; the manager itself is built on the
            // calling thread.
            runOnMainThread { offlineRegionManager.createOfflineRegion(tileRegionDefinition, createOfflineRegionCallback!!) }
        } else {
            // 地図のJSON化に失敗した場合はエラーとして終了
            sendErrorAndStopSelf(16)
        }
    }

    /**
     * Runs on IO inside lifecycleScope. Any exception, including one from the standard-tile child,
     * reaches the handler and ends the run with error 15. The steps run one after another, except
     * the standard tiles, which run alongside them.
     */
    private fun downloadMapRelation() {
        log("downloadMapRelation")
        val downloadMapInfo = downloadingMapInfo ?: return
        val mapId = downloadMapInfo.map.id

        DebugLogger.log("[MapTile] === map download end ===")

        lifecycleScope.launch(
                Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
                    ErrorReporter.report(exception)
                    sendErrorAndStopSelf(15)
                }
        ) {
            DebugLogger.log("[MapTile] === map relation download start ===")
            mapRelationDownloadedProgress = MapRelationDownloadProgress()
            // Moves progress to the 50% base, so the call below, with nothing done yet, reaches
            // exactly 50. That is not above 50, so no event is posted.
            intervalPercentage = 50
            updateMapRelationDownloadProgress()

            val map = downloadMapInfo.map

            // 標準地図タイルのダウンロード
            val stdTileDownloadDeferred = if (map.isInJapan) {
                // This child runs alongside the steps below. Its progress callback goes through
                // the locked update, because it can fire while another step updates progress.
                async {
                    tileDownloadUseCase.downloadStdTiles(baseContext, map, 12, 16) { progress ->
                        updateMapRelationDownloadProgress { it.copy(stdTilesDownloadProgress = progress) }
                    }
                }
            } else {
                null
            }

            // Saves the region and map early, while map.downloading is still true. The save at the
            // end marks the map as downloaded.
            mapUseCase.saveDownloadedMap(downloadingRegion, downloadMapInfo.map)

            val fullMapDetail = mapUseCase.getMap(mapId)
            // Only defaultLayers is copied from the freshly fetched map detail into the map being
            // saved.
            downloadMapInfo.map.defaultLayers = fullMapDetail.defaultLayers

            val mapLayersMetaResponse = mapUseCase.getMapLayersMeta(mapId)
            mapUseCase.saveMapLayersMeta(downloadMapInfo.map, mapLayersMetaResponse, true)
            updateMapRelationDownloadProgress { it.copy(isMapLayerMetaDownloaded = true) }

            val modelCourses = mapUseCase.getModelCourses(mapId, null, 100, false)
            mapUseCase.saveModelCourses(mapId, modelCourses)
            updateMapRelationDownloadProgress { it.copy(isModelCoursesDownloaded = true) }

            memoUseCase.downloadMemos(map, includeDeleted = false, includeRemoved = true)
            updateMapRelationDownloadProgress { it.copy(isMemoDownloaded = true) }

            // 標高タイルのダウンロード
            val altitudeTileUrls = if (map.isInJapan) tileDownloadUseCase.getAltitudeTileUrls(map) else null
            if (altitudeTileUrls != null) {
                tileDownloadUseCase.downloadAltitudeTiles(baseContext, altitudeTileUrls, mapId)
            }
            // The altitude flag is set even for maps outside Japan or without tile URLs, so its 5%
            // is always counted.
            updateMapRelationDownloadProgress { it.copy(isAltitudeTileDownloaded = true) }

            // 標準地図タイルダウンロード完了待ち
            stdTileDownloadDeferred?.join()

            DebugLogger.log("[MapTile] === map relation download end ===")

            map.downloading = false
            map.downloaded = true
            map.downloadedAt = System.currentTimeMillis()
            mapUseCase.saveDownloadedMap(downloadingRegion, map)
            mapUseCase.setDownloadCompleted(mapId, true)

            sendUpdateEvent(100)
            // Cleared before moving on, so a later stop does not purge a region that has finished
            // downloading.
            downloadingRegion = null
            firebaseTracker.logMapDownloadEnd(mapId, downloadMapInfo.styleUrl)
            ConversionTracker.getInstance(this@MapDownloadService).logMapDownloaded(mapId)
            // next runs on the main thread, where onStartCommand also reads and changes the queue.
            withContext(Dispatchers.Main) { next() }
        }
    }

    private val isRunning: Boolean
        get() {
            return downloadingMapInfo != null
        }

    /**
     * Posts complete for the map that just finished. runQueue then replaces downloadingMapInfo
     * with the next map or stops the service.
     */
    private fun next() {
        sendCompleteEvent()
        runQueue()
    }

    private fun runOnMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    /**
     * When the queue is empty, posts completeAll and stops. Ids are saved before the head is
     * removed, so with queue [A, B] the saved ids are [A, B] while A runs.
     */
    private fun runQueue() {
        if (waitingMapInfoQueue.size == 0) {
            sendCompleteAllAndStopSelf()
            return
        }
        log("runQueue Size:" + waitingMapInfoQueue.size)
        saveCurrentDownloadingMapIds(waitingMapInfoQueue, null)
        downloadingMapInfo = waitingMapInfoQueue.removeAt(0)
        downloadingMapInfo?.let {
            val progressNotificationTitle = MapNameUtil.getNotificationTitle(it.map)
            // The notification restarts at 0 of 100 for each map, titled by MapNameUtil.
            foregroundServiceHelper.startOrUpdateMapDownloadProgress(100, 0, it.isUpdate, progressNotificationTitle)
        }
        sendStartEvent()
        downloadMap()
    }

    /**
     * The extra target is appended, not removed: queue [B] with target A saves [B, A]. An empty or
     * null list saves null even when a target is given, so a lone active map is not persisted.
     */
    private fun saveCurrentDownloadingMapIds(list: List<DownloadMapInfo>?, removeTarget: DownloadMapInfo?) {
        if (!list.isNullOrEmpty()) {
            val idList = list.map { it.map.id }
            if (removeTarget == null) {
                mapUseCase.saveDownloadingMapIds(idList)
            } else {
                val mutableIdList = ArrayList(idList)
                mutableIdList.add(removeTarget.map.id)
                mapUseCase.saveDownloadingMapIds(mutableIdList)
            }
        } else {
            mapUseCase.saveDownloadingMapIds(null)
        }
    }

    /**
     * Posts cancel first, then stops, purging the active region if there is one.
     */
    private fun sendCancelAndStopSelf() {
        log("sendCancelAndStopSelf")
        EventBus.get().post(MapDownloadEvent.cancel())
        stopSelfAndCancelDownloadIfNecessary()
    }

    private fun sendCompleteAllAndStopSelf() {
        log("sendResultAndStopSelf")
        EventBus.get().post(MapDownloadEvent.completeAll(downloadingMapInfo, 1))
        stopSelfAndCancelDownloadIfNecessary()
    }

    private fun sendCompleteEvent() {
        log("sendCompleteEvent")
        EventBus.get().post(MapDownloadEvent.complete(downloadingMapInfo))
    }

    private fun sendDuplicateEvent() {
        log("sendDuplicateEvent")
        EventBus.get().post(MapDownloadEvent.duplicate(downloadingMapInfo))
    }

    /**
     * The flag is set after the stop call, so only the first error is posted and later ones are
     * just logged.
     */
    private fun sendErrorAndStopSelf(errorCode: Int) {
        log("sendErrorAndStopSelf: $errorCode, $sendErrorAndStopSelfFired")
        if (!sendErrorAndStopSelfFired) {
            EventBus.get().post(MapDownloadEvent.error(downloadingMapInfo, errorCode))
            stopSelfAndCancelDownloadIfNecessary()
            sendErrorAndStopSelfFired = true
        }
    }

    private fun sendStartEvent() {
        log("sendStartEvent")
        EventBus.get().post(MapDownloadEvent.start(downloadingMapInfo))
    }

    /**
     * Does nothing when no map is active. The notification here uses map.name, while runQueue uses
     * the MapNameUtil title.
     */
    private fun sendUpdateEvent(progress: Int) {
        log("sendUpdateEvent: $progress")
        val downloadMapInfo = downloadingMapInfo ?: return
        foregroundServiceHelper.startOrUpdateMapDownloadProgress(100, progress, downloadMapInfo.isUpdate, downloadMapInfo.map.name)
        EventBus.get().post(MapDownloadEvent.update(downloadMapInfo, progress))
    }

    /**
     * If a region exists and no purge is running, it is deactivated and purged on the main thread,
     * and stopSelf waits for the delete callback. Otherwise the service stops at once.
     */
    private fun stopSelfAndCancelDownloadIfNecessary() {
        if (downloadingRegion != null && !isDeletingDownloadingRegion) {
            isDeletingDownloadingRegion = true
            downloadingRegion?.setOfflineRegionDownloadState(OfflineRegionDownloadState.INACTIVE)
            offlineRegionObserver?.let { downloadingRegion?.setOfflineRegionObserver(it) }
            offlineRegionObserver = null
            runOnMainThread { downloadingRegion?.purge(offlineRegionDeleteCallback!!) }
        } else {
            stopSelf()
        }
    }

    /**
     * The tile callback runs beside the other steps, so each step's change to the progress and the
     * update that follows it are made under one lock.
     */
    private fun updateMapRelationDownloadProgress(change: (MapRelationDownloadProgress) -> MapRelationDownloadProgress) {
        // The tile callback runs beside the other steps, so each change to the progress and the
        // update that follows it are made under one lock.
        synchronized(this) {
            mapRelationDownloadedProgress = change(mapRelationDownloadedProgress)
            updateMapRelationDownloadProgress()
        }
    }

    /**
     * Progress is 50, plus 5 for each finished step, plus 30% of the standard-tile progress
     * rounded down to a multiple of 5. Example: metadata and courses done, tiles at 47% →
     * 47×30/100 = 14.1 → 14 → 10, so 50 + 10 + 10 = 70. The maximum is 100, and an update is
     * posted only when the value rises.
     */
    private fun updateMapRelationDownloadProgress() {
        var currentTotalPercentage = 50
        if (mapRelationDownloadedProgress.isMapLayerMetaDownloaded) {
            currentTotalPercentage += 5
        }
        if (mapRelationDownloadedProgress.isModelCoursesDownloaded) {
            currentTotalPercentage += 5
        }
        if (mapRelationDownloadedProgress.isMemoDownloaded) {
            currentTotalPercentage += 5
        }
        if (mapRelationDownloadedProgress.isAltitudeTileDownloaded) {
            currentTotalPercentage += 5
        }
        // 標準地図タイルの進捗は全体の30%分として5%刻みで加算
        currentTotalPercentage += (mapRelationDownloadedProgress.stdTilesDownloadProgress.toDouble() * 30 / 100).toInt() / 5 * 5

        if (currentTotalPercentage > intervalPercentage) {
            /* Update map relation progress */
            intervalPercentage = currentTotalPercentage
            sendUpdateEvent(intervalPercentage)
        }
    }

    /**
     * Returns false while the map is active. Otherwise it returns true only if the map is stored
     * as downloaded and is not waiting in the queue.
     */
    internal fun isDownloadCompleted(mapId: Long): Boolean {
        val runningMapId = downloadingMapInfo?.map?.id
        if (downloadingMapInfo == null || runningMapId == null || runningMapId != mapId) {
            if (!mapUseCase.isMapDownloaded(mapId)) {
                return false
            }
            if (waitingMapInfoQueue.isEmpty()) {
                return true
            }
            for (item in waitingMapInfoQueue) {
                if (item.map.id == mapId) {
                    return false
                }
            }
            return true
        } else {
            return false
        }
    }

    /**
     * An already downloaded map returns false even if it is queued. Otherwise it returns true when
     * the map is active or queued.
     */
    internal fun isRunning(mapId: Long): Boolean {
        if (mapUseCase.isMapDownloaded(mapId)) return false
        else {
            val runningMapId = downloadingMapInfo?.map?.id
            if (runningMapId == mapId) {
                return true
            }
            if (waitingMapInfoQueue.isEmpty()) {
                return false
            }
            for (item in waitingMapInfoQueue) {
                if (item.map.id == mapId) {
                    return true
                }
            }
            return false
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    /**
     * The notification is started before any command arrives, and bus events are observed on the
     * main thread for toasts.
     */
    override fun onCreate() {
        super.onCreate()
        log("===== onCreate")
        disposables.add(
                EventBus.get()
                        .observable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { event -> checkMapDownloadStatus(event) }
        )
        foregroundServiceHelper.startOrUpdateProgressAnyway()
    }

    /**
     * A cancel intent stops everything. Any other intent is queued, and the queue starts only when
     * no map is active, so later starts just add to the queue.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent != null && intent.getBooleanExtra("is_cancel", false)) {
            sendCancelAndStopSelf()
            return Service.START_NOT_STICKY
        }
        val downloadMapInfo: DownloadMapInfo? = intent?.run {
            IntentUtil.getSerializableExtra(this, DownloadMapInfo::class.java.simpleName)
        }
        addQueueIfNonExistingMap(downloadMapInfo)
        if (!isRunning) {
            runQueue()
        }
        // START_NOT_STICKY: the system does not recreate the service with a null intent after
        // killing it, so the queue is not restored automatically.
        return Service.START_NOT_STICKY
    }

    /**
     * Unlike the cancel path, this deactivates the region without purging it and posts cancel only
     * when a region exists. The persisted ids are then cleared.
     */
    override fun onDestroy() {
        if (downloadingRegion != null) {
            downloadingRegion?.setOfflineRegionDownloadState(OfflineRegionDownloadState.INACTIVE)
            offlineRegionObserver?.let { downloadingRegion?.setOfflineRegionObserver(it) }
            downloadingRegion = null
            EventBus.get().post(MapDownloadEvent.cancel())
        }
        offlineRegionObserver = null
        createOfflineRegionCallback = null
        offlineRegionDeleteCallback = null
        saveCurrentDownloadingMapIds(null, null)
        disposables.clear()
        foregroundServiceHelper.cancel()
        log("===== onDestroy")
        super.onDestroy()
    }

    /**
     * Gives bound clients a direct reference to this service instance, which only works within the
     * same process.
     */
    inner class MapDownloadBinder : Binder() {
        val service: MapDownloadService
            get() {
                return this@MapDownloadService
            }
    }

    /**
     * Immutable snapshot of related-data progress. Updates replace it through copy under the lock.
     */
    data class MapRelationDownloadProgress(
            val isMapLayerMetaDownloaded: Boolean = false,
            val isModelCoursesDownloaded: Boolean = false,
            val isMemoDownloaded: Boolean = false,
            val isAltitudeTileDownloaded: Boolean = false,
            val stdTilesDownloadProgress: Int = 0
    )

    companion object {
        /**
         * Step, in percent, between region-phase progress updates.
         */
        private const val DOWNLOAD_PROGRESS_INTERVAL = 5

        /**
         * The info is stored under the class's simple name, the same key onStartCommand reads it
         * back with.
         */
        fun start(context: Context, map: Map, styleUrl: String) {
            val info = DownloadMapInfo(map, styleUrl)
            val intent = createIntent(context).putExtra(DownloadMapInfo::class.java.simpleName, info)
            ForegroundServiceHelper.startServicePossiblyInForeground(context, intent)
        }

        /**
         * The cancel intent is sent only when the service is already running, so stopping never
         * starts a fresh service just to cancel it.
         */
        fun stop(context: Context) {
            if (isServiceRunning(context)) {
                val intent = createIntent(context).putExtra("is_cancel", true)
                context.startService(intent)
            }
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, MapDownloadService::class.java)
        }

        /**
         * Compares the canonical class name with each running service's class name.
         */
        fun isServiceRunning(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (MapDownloadService::class.java.canonicalName == service.service.className) {
                    return true
                }
            }
            return false
        }

        private fun log(message: String) {
        }
    }
}
