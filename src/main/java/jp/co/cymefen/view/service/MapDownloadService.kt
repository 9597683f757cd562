/*
 * Downloads maps one at a time from a queue, first as an offline tile region and then with the
 * map's related data. onStartCommand queues each request, runQueue takes the head, downloadMap
 * creates the region, and the region observer's completion starts downloadMapRelation, which ends
 * in next() to take the following entry. Progress is split into 0–50 for region resources and
 * 50–100 for related data, and goes both to the foreground notification and as MapDownloadEvent
 * posts on RxBus. Errors, cancel and an empty queue all stop through
 * stopSelfAndCancelDownloadIfNecessary, which purges an unfinished region before the service
 * stops.
 */
package jp.co.cymefen.view.service

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import bus.RxBus
import app.extension.getSerializableExtraCompat
import app.extension.showToast
import logging.AppLogger
import com.google.gson.Gson
import com.mapbox.geojson.Point
import com.mapbox.maps.AsyncOperationResultCallback
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.GlyphsRasterizationMode
import com.mapbox.maps.OfflineRegion
import com.mapbox.maps.OfflineRegionCreateCallback
import com.mapbox.maps.OfflineRegionDownloadState
import com.mapbox.maps.OfflineRegionError
import com.mapbox.maps.OfflineRegionErrorType
import com.mapbox.maps.OfflineRegionManager
import com.mapbox.maps.OfflineRegionObserver
import com.mapbox.maps.OfflineRegionStatus
import com.mapbox.maps.OfflineRegionTilePyramidDefinition
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.DownloadMapInfo
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.TileDownloadUseCase
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.util.ElapsedTimeLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@AndroidEntryPoint
class MapDownloadService : Hilt_MapDownloadService() {

    companion object {

        /**
         * Step in percent between update events in the region phase: the observer sends at
         * thresholds 0, 5, 10 and so on, raising the threshold by this amount after each send.
         */
        private const val DOWNLOAD_PROGRESS_INTERVAL = 5

        private fun log(message: String) {
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, MapDownloadService::class.java)
        }

        /**
         * Walks every running service that ActivityManager reports and matches on class name; for
         * this top-level class the canonical name equals the class name stored in the service
         * component.
         */
        fun isServiceRunning(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val serviceName: String? = MapDownloadService::class.java.canonicalName
            for (info in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceName == info.service.className) {
                    return true
                }
            }
            return false
        }

        /**
         * The DownloadMapInfo extra is keyed by its class's simple name, the same key
         * onStartCommand reads it back with.
         */
        fun start(context: Context, map: Map, styleUrl: String) {
            val downloadMapInfo = DownloadMapInfo(map, styleUrl)
            val intent = createIntent(context).putExtra(DownloadMapInfo::class.java.simpleName, downloadMapInfo)
            ForegroundServiceHelper.startServicePossiblyInForeground(context, intent)
        }

        /**
         * Sends the cancel intent only when the service already runs, so a stop request never
         * creates a fresh instance; onStartCommand checks the "is_cancel" extra before anything
         * else.
         */
        fun stop(context: Context) {
            if (isServiceRunning(context)) {
                val intent = createIntent(context).putExtra("is_cancel", true)
                context.startService(intent)
            }
        }
    }

    /**
     * Flags for each related-data step plus the percent of standard tiles done;
     * updateMapRelationDownloadProgress turns them into an overall figure from 50 to 100.
     */
    data class MapRelationDownloadProgress(
        val isMapLayerMetaDownloaded: Boolean = false,
        val isModelCoursesDownloaded: Boolean = false,
        val isMemoDownloaded: Boolean = false,
        val isAltitudeTileDownloaded: Boolean = false,
        val stdTilesDownloadProgress: Int = 0
    )

    /**
     * Gives bound clients the service instance so they can call its internal queries such as
     * isRunning(mapId) and isDownloadCompleted.
     */
    inner class MapDownloadBinder : Binder() {
        val service: MapDownloadService
            get() = this@MapDownloadService
    }

    private val binder = MapDownloadBinder()

    @Inject
    lateinit var memoUseCase: MemoUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var tileDownloadUseCase: TileDownloadUseCase

    private val disposables = CompositeDisposable()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * First-in first-out list of maps waiting to start; the map being downloaded is no longer in
     * it, since runQueue removes the head before starting it.
     */
    private val waitingMapInfoQueue = ArrayList<DownloadMapInfo>()
    private val foregroundServiceHelper by lazy {
        ForegroundServiceHelper(this@MapDownloadService, 2)
    }
    private val firebaseTracker by lazy {
        AppAnalytics.getInstance(this@MapDownloadService)
    }

    /**
     * Non-null exactly while a map is being processed; the isRunning property is derived from it.
     */
    private var downloadingMapInfo: DownloadMapInfo? = null
    /**
     * Set once the region is created and cleared after related data finishes, after a purge
     * completes, or in onDestroy; whether it is set decides if stopping must purge first.
     */
    private var downloadingRegion: OfflineRegion? = null
    /**
     * Keeps the completion branch of statusChanged from starting downloadMapRelation twice for one
     * region; downloadMap resets it for each map.
     */
    private var isAlreadyCompleteFired = false
    /**
     * Set when a purge begins; it suppresses progress events from the region being removed and
     * keeps a second stop request from purging again.
     */
    private var isDeletingDownloadingRegion = false
    /**
     * Ensures only the first error posts an event and starts the stop sequence, even when several
     * callbacks fail.
     */
    private var sendErrorAndStopSelfFired = false
    /**
     * In the region phase the next percentage that triggers an event; in the related-data phase
     * the last percentage sent, so reports never move backwards.
     */
    private var intervalPercentage = 0

    internal var mapRelationDownloadedProgress = MapRelationDownloadProgress()

    /**
     * On success keeps the region, switches it to ACTIVE and attaches the observer that drives
     * progress and completion; on failure posts error 13 and stops.
     */
    private var createOfflineRegionCallback: OfflineRegionCreateCallback? = OfflineRegionCreateCallback { result ->
        if (result.isValue) {
            log("onCreateOfflineRegion")
            val region = result.value!!
            downloadingRegion = region
            region.setOfflineRegionDownloadState(OfflineRegionDownloadState.ACTIVE)
            downloadingRegion?.setOfflineRegionObserver(offlineRegionObserver!!)
        } else {
            log("onCreateOfflineRegionError: ${result.error}")
            sendErrorAndStopSelf(13)
        }
    }

    private var offlineRegionObserver: OfflineRegionObserver? = object : OfflineRegionObserver {
        override fun errorOccurred(error: OfflineRegionError) {

            AppLogger.error(IllegalStateException(error.toString()))

            // A tile count limit maps to error 12 and any other region error to 14; both go
            // through the single-fire error path.
            if (error.type == OfflineRegionErrorType.TILE_COUNT_LIMIT_EXCEEDED) {
                sendErrorAndStopSelf(12)
            } else {
                sendErrorAndStopSelf(14)
            }
        }

        override fun statusChanged(status: OfflineRegionStatus) {
            log("OfflineRegionObserver: $status")
            // Completion needs all three: the download has gone INACTIVE, every required tile is
            // done, and completion was not yet handled for this region.
            if (status.downloadState == OfflineRegionDownloadState.INACTIVE && status.requiredTileCount == status.completedTileCount && !isAlreadyCompleteFired) {

                val resourceSize = status.completedResourceSize
                // Sizes use integer division, so 3,500,000 bytes logs as 3417 KB and 3 MB.
                val resourceSizeKbytes = resourceSize / 1024
                val resourceSizeMbytes = resourceSizeKbytes / 1024
                log("[MapTile] MapTile size: $resourceSize bytes, $resourceSizeKbytes KB, $resourceSizeMbytes MB")
                firebaseTracker.logMapTileDownloadComplete(
                    downloadingMapInfo?.map?.downloadedStyleUrl ?: "",
                    status.completedResourceCount,
                    status.completedResourceSize
                )

                // Set before downloadMapRelation so status callbacks that arrive later fall
                // through to the progress branch instead of starting the related download again.
                isAlreadyCompleteFired = true
                downloadMapRelation()
                return
            }
            if (!isDeletingDownloadingRegion) {
                // Progress here uses resource counts, not tile counts, scaled to 0–50: 300 of 1000
                // resources gives 15.0.
                val requiredTileCount = status.requiredResourceCount
                val completedTileCount = status.completedResourceCount
                // Map tiles account for the first half of the overall progress
                val progress = if (requiredTileCount > 0) completedTileCount * 50.0 / requiredTileCount else 0.0
                // At most one event per callback: if the threshold is 5 and progress jumps to 30,
                // only 5 is sent and the threshold becomes 10, so the following callbacks catch up
                // step by step.
                if (progress >= intervalPercentage) {
                    sendUpdateEvent(intervalPercentage)
                    intervalPercentage += DOWNLOAD_PROGRESS_INTERVAL
                }
            }
        }
    }

    /**
     * Whether the purge succeeded or failed, the region reference is dropped and the service
     * stops.
     */
    private var offlineRegionDeleteCallback: AsyncOperationResultCallback? = AsyncOperationResultCallback { result ->
        if (result.isValue) {
            log("onDeleteOfflineRegion")
        } else {
            log("onDeleteOfflineRegionError: ${result.error}")
        }
        downloadingRegion = null
        stopSelf()
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    /**
     * The RxBus subscription also receives this service's own posts, which checkMapDownloadStatus
     * shows as toasts; the notification starts right away so the service can run in the foreground
     * before any map begins.
     */
    override fun onCreate() {
        super.onCreate()
        log("===== onCreate")
        disposables.add(
            RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::checkMapDownloadStatus)
        )
        foregroundServiceHelper.startOrUpdateProgressAnyway()
    }

    /**
     * Called when the system's foreground service time limit is reached; after stopSelf, onDestroy
     * deactivates any unfinished region and posts the cancel event.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        AppLogger.info("MapDownloadService#onTimeout startId=$startId, fgsType=$fgsType")
        Toast.makeText(this, R.string.msg_foreground_service_timeout, Toast.LENGTH_LONG).show()
        stopSelf()
    }

    /**
     * A region still set here means the download did not finish, so it is deactivated and
     * listeners are told it was cancelled; the stored list of downloading map IDs is always
     * cleared.
     */
    override fun onDestroy() {
        if (downloadingRegion != null) {
            downloadingRegion!!.setOfflineRegionDownloadState(OfflineRegionDownloadState.INACTIVE)
            if (offlineRegionObserver != null) {
                downloadingRegion?.setOfflineRegionObserver(offlineRegionObserver!!)
            }
            downloadingRegion = null
            RxBus.getInstance().post(MapDownloadEvent.cancel())
        }
        offlineRegionObserver = null
        createOfflineRegionCallback = null
        offlineRegionDeleteCallback = null
        saveCurrentDownloadingMapIds(null, null)
        disposables.dispose()
        foregroundServiceHelper.cancel()
        log("===== onDestroy")
        super.onDestroy()
    }

    /**
     * A cancel intent wins over everything else; otherwise the request is queued and the queue is
     * only started when no map is in progress, because a running download pulls the next entry
     * itself through next().
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent != null && intent.getBooleanExtra("is_cancel", false)) {
            sendCancelAndStopSelf()
            return START_NOT_STICKY
        }
        var downloadMapInfo: DownloadMapInfo? = null
        if (intent != null) {
            downloadMapInfo = intent.getSerializableExtraCompat(DownloadMapInfo::class.java.simpleName)
        }
        addQueueIfNonExistingMap(downloadMapInfo)
        if (!isRunning) {
            runQueue()
        }
        return START_NOT_STICKY
    }

    /**
     * Rejects, with a duplicate event, a map equal to the one downloading, one for which
     * hasMapDescription is true, or one already waiting; a missing map ID is checked as 0.
     */
    private fun addQueueIfNonExistingMap(downloadMapInfo: DownloadMapInfo?) {
        if (!DownloadMapInfo.isSameMap(downloadMapInfo, downloadingMapInfo)) {
            val mapId = downloadMapInfo?.map?.id ?: 0L

            if (!mapUseCase.hasMapDescription(mapId)) {
                for (info in waitingMapInfoQueue) {
                    if (DownloadMapInfo.isSameMap(info, downloadMapInfo)) {
                        sendDuplicateEvent(downloadMapInfo)
                        return
                    }
                }

                if (downloadMapInfo != null) {
                    waitingMapInfoQueue.add(downloadMapInfo)
                    log("addQueue: $downloadMapInfo")
                }

                // Persists the waiting IDs plus the current map's ID while a download runs; for
                // waiting [A, B] and current C the stored list is [A, B, C].
                saveCurrentDownloadingMapIds(waitingMapInfoQueue, if (isRunning) downloadingMapInfo else null)
                return
            }
        }

        sendDuplicateEvent(downloadMapInfo)
    }

    /**
     * Only MapDownloadEvent posts with a non-empty message become a short toast; any other object
     * on the bus is ignored.
     */
    private fun checkMapDownloadStatus(o: Any) {
        when (o) {
            is MapDownloadEvent -> {
                val message = o.getMessage(this)
                if (message.isNotEmpty()) {
                    showToast(message, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Marks the map as downloading and serializes it with Gson; if serialization throws, error 16
     * is posted and no region is created.
     */
    private fun downloadMap() {
        if (downloadingMapInfo != null) {
            log("downloadMap: $downloadingMapInfo")
            val styleUrl = downloadingMapInfo!!.styleUrl
            val map = downloadingMapInfo!!.map

            map.isDownloaded = false
            map.isDownloading = true
            map.downloadedStyleUrl = styleUrl
            map.rentalExpireAt = mapUseCase.getMapDownloadExpireAt(map.id)
            val metadata = try {
                val mapJson = Gson().toJson(map).toByteArray()
                mapJson
            } catch (e: Exception) {
                null
            }

            val southwest = Point.fromLngLat(map.west, map.south)
            val northeast = Point.fromLngLat(map.east, map.north)
            val bounds = CoordinateBounds(southwest, northeast)
            // Tiles cover zoom 9 up to 14 for a Mapbox style and up to 15 otherwise, at the
            // screen's pixel density.
            val maxZoom = if (map.isMapboxStyle) 14.0 else 15.0
            val offlineRegionTilePyramidDefinition = OfflineRegionTilePyramidDefinition.Builder()
                .bounds(bounds)
                .pixelRatio(resources.displayMetrics.density)
                .minZoom(9.0)
                .maxZoom(maxZoom)
                .glyphsRasterizationMode(GlyphsRasterizationMode.ALL_GLYPHS_RASTERIZED_LOCALLY)
                .styleURL(styleUrl)
                .build()
            // Both are reset per map so the new region's progress starts again from 0 and its
            // completion can fire once.
            intervalPercentage = 0
            isAlreadyCompleteFired = false

            if (metadata != null) {
                ElapsedTimeLogger.logElapsed("[MapTile] === map download start ====")
                val offlineRegionManager = OfflineRegionManager()
                // Region creation is posted to the main looper, so its callback reaches a service
                // whose state is also changed on the main thread.
                runOnMainThread {
                    offlineRegionManager.createOfflineRegion(offlineRegionTilePyramidDefinition, createOfflineRegionCallback!!)
                }
            } else {
                sendErrorAndStopSelf(16)
            }
        }
    }

    /**
     * Runs on the main dispatcher in the service's lifecycle scope; an exception from any step,
     * including the concurrent tile download started with async, reaches the handler, which logs
     * it and posts error 15.
     */
    private fun downloadMapRelation() {
        log("downloadMapRelation")
        val downloadMapInfo = downloadingMapInfo ?: return
        val mapId = downloadMapInfo.map.id
        ElapsedTimeLogger.logElapsed("[MapTile] === map download end ===")
        val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(ctx: CoroutineContext, ex: Throwable) {
                AppLogger.error(ex)
                sendErrorAndStopSelf(15)
            }
        }

        lifecycleScope.launch(Dispatchers.Main + coroutineExceptionHandler) {
            ElapsedTimeLogger.logElapsed("[MapTile] === map relation download start ===")
            // Restarts the related-data figures at 50, the point where the region phase stops
            // reporting.
            mapRelationDownloadedProgress = MapRelationDownloadProgress()
            intervalPercentage = 50
            updateMapRelationDownloadProgress()

            val map = downloadMapInfo.map
            // For maps in Japan, standard tiles at zoom 12 to 16 download concurrently with the
            // steps below, and their callback reports progress under the lock in
            // updateMapRelationDownloadProgress.
            val downloadMapTilesAsync = if (map.isInJapan) async {
                tileDownloadUseCase.downloadMapTiles(baseContext, map, 12, 16) { progress ->
                    updateMapRelationDownloadProgress { it.copy(stdTilesDownloadProgress = progress) }
                }
            } else {
                null
            }

            // Saves the map against its region while its flags still say it is downloading; the
            // same call runs again at the end with the final flags.
            downloadingRegion?.let { mapUseCase.updateMap(it, downloadMapInfo.map) }

            val detailMap = mapUseCase.getMap(mapId)
            downloadMapInfo.map.defaultLayers = detailMap.defaultLayers
            val mapLayersMeta = mapUseCase.getMapLayersMeta(mapId)
            mapUseCase.saveMapLayersMeta(downloadMapInfo.map, mapLayersMeta, true)
            updateMapRelationDownloadProgress { it.copy(isMapLayerMetaDownloaded = true) }

            val count = 100
            val modelCourses = mapUseCase.getMapModelCourses(downloadMapInfo.map.id, null, count, false)
            mapUseCase.saveModelCourses(downloadMapInfo.map.id, modelCourses)
            updateMapRelationDownloadProgress { it.copy(isModelCoursesDownloaded = true) }

            memoUseCase.loadAndSaveMemoMarkersAndMemos(map, false, true)
            updateMapRelationDownloadProgress { it.copy(isMemoDownloaded = true) }

            if (map.isInJapan) {
                tileDownloadUseCase.createAltitudeTileRequests(map)?.let { requests ->
                    tileDownloadUseCase.downloadAltitudeTiles(baseContext, requests, mapId)
                }
            }
            // This flag is set even when the map is outside Japan or no altitude requests are
            // made, so its 5 percent always counts.
            updateMapRelationDownloadProgress { it.copy(isAltitudeTileDownloaded = true) }

            // The standard-tile download must finish before the map is marked downloaded; for maps
            // outside Japan there is nothing to wait for.
            downloadMapTilesAsync?.await()
            ElapsedTimeLogger.logElapsed("[MapTile] === map relation download end ===")

            downloadMapInfo.map.isDownloading = false
            downloadMapInfo.map.isDownloaded = true
            downloadMapInfo.map.downloadedAt = System.currentTimeMillis()
            downloadingRegion?.let { mapUseCase.updateMap(it, downloadMapInfo.map) }
            mapUseCase.updateMapIsDownloaded(downloadMapInfo.map.id, true)
            sendUpdateEvent(100)
            // Clearing the region here means the stop that follows an empty queue does not purge
            // the finished download.
            downloadingRegion = null
            firebaseTracker.logMapDownloadComplete(mapId, downloadMapInfo.styleUrl)
            BrazeTracker.getInstance(this@MapDownloadService).trackMapDownloadComplete(mapId)
            next()
        }
    }

    private val isRunning: Boolean
        get() = downloadingMapInfo != null

    /**
     * Posts completion for the current map before runQueue replaces downloadingMapInfo with the
     * next entry.
     */
    private fun next() {
        sendCompleteEvent()
        runQueue()
    }

    private fun runOnMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    /**
     * With nothing waiting, posts completeAll and stops. Otherwise the IDs are saved before the
     * head is removed, so the stored list still contains the map that is about to start.
     */
    private fun runQueue() {
        if (waitingMapInfoQueue.size == 0) {
            sendCompleteAllAndStopSelf()
            return
        }
        log("runQueue Size:${waitingMapInfoQueue.size}")
        saveCurrentDownloadingMapIds(waitingMapInfoQueue, null)
        val info = waitingMapInfoQueue.removeAt(0)
        downloadingMapInfo = info
        info?.let {
            // The notification restarts at 0 of 100 for each map.
            foregroundServiceHelper.startOrUpdateMapDownloadProgress(100, 0, it.isUpdate, DisplayFormatter.truncateMapName(it.map))
        }
        sendStartEvent()
        downloadMap()
    }

    /**
     * An empty or null queue clears the stored IDs even when a map is downloading; otherwise the
     * current map's ID, if given, is appended after the waiting ones.
     */
    private fun saveCurrentDownloadingMapIds(queue: List<DownloadMapInfo>?, currentDownloadingMapInfo: DownloadMapInfo?) {
        if (queue != null && queue.isNotEmpty()) {
            val currentDownloadingMapIds = ArrayList<Long>(queue.size)
            for (info in queue) {
                currentDownloadingMapIds.add(info.map.id)
            }
            if (currentDownloadingMapInfo == null) {
                mapUseCase.setCurrentDownloadingMapIds(currentDownloadingMapIds)
            } else {
                val list = ArrayList<Long>(currentDownloadingMapIds)
                list.add(currentDownloadingMapInfo.map.id)
                mapUseCase.setCurrentDownloadingMapIds(list)
            }
        } else {
            mapUseCase.setCurrentDownloadingMapIds(null)
        }
    }

    private fun sendCancelAndStopSelf() {
        log("sendCancelAndStopSelf")
        RxBus.getInstance().post(MapDownloadEvent.cancel())
        stopSelfAndCancelDownloadIfNecessary()
    }

    private fun sendCompleteAllAndStopSelf() {
        log("sendResultAndStopSelf")
        RxBus.getInstance().post(MapDownloadEvent.completeAll(downloadingMapInfo, 1))
        stopSelfAndCancelDownloadIfNecessary()
    }

    private fun sendCompleteEvent() {
        log("sendCompleteEvent")
        RxBus.getInstance().post(MapDownloadEvent.complete(downloadingMapInfo))
    }

    private fun sendDuplicateEvent(downloadMapInfo: DownloadMapInfo?) {
        log("sendDuplicateEvent")
        RxBus.getInstance().post(MapDownloadEvent.duplicate(downloadMapInfo))
    }

    /**
     * Only the first call posts and stops; the flag is set after the stop call has been started.
     */
    internal fun sendErrorAndStopSelf(errorCode: Int) {
        log("sendErrorAndStopSelf: $errorCode, $sendErrorAndStopSelfFired")
        if (!sendErrorAndStopSelfFired) {
            RxBus.getInstance().post(MapDownloadEvent.error(downloadingMapInfo, errorCode))
            stopSelfAndCancelDownloadIfNecessary()
            sendErrorAndStopSelfFired = true
        }
    }

    private fun sendStartEvent() {
        log("sendStartEvent")
        RxBus.getInstance().post(MapDownloadEvent.start(downloadingMapInfo))
    }

    /**
     * Does nothing when no map is current, so late callbacks after a map is cleared send nothing.
     */
    private fun sendUpdateEvent(progress: Int) {
        log("sendUpdateEvent: $progress")
        val downloadMapInfo = downloadingMapInfo ?: return
        foregroundServiceHelper.startOrUpdateMapDownloadProgress(100, progress, downloadMapInfo.isUpdate, downloadMapInfo.map.name)
        RxBus.getInstance().post(MapDownloadEvent.update(downloadMapInfo, progress))
    }

    /**
     * With an unfinished region and no purge under way, the region is deactivated, the observer
     * field is cleared and the purge is posted to the main looper; the delete callback then stops
     * the service. Without a region, or with a purge already running, it stops at once.
     */
    private fun stopSelfAndCancelDownloadIfNecessary() {
        if (downloadingRegion != null && !isDeletingDownloadingRegion) {
            isDeletingDownloadingRegion = true
            downloadingRegion!!.setOfflineRegionDownloadState(OfflineRegionDownloadState.INACTIVE)
            if (offlineRegionObserver != null) {
                downloadingRegion?.setOfflineRegionObserver(offlineRegionObserver!!)
            }
            offlineRegionObserver = null
            runOnMainThread {
                downloadingRegion?.purge(offlineRegionDeleteCallback!!)
            }
        } else {
            stopSelf()
        }
    }

    /**
     * The tile callback runs beside the other steps, so each step's change to the progress and the
     * update that follows it are made under one lock.
     */
    private fun updateMapRelationDownloadProgress(change: (MapRelationDownloadProgress) -> MapRelationDownloadProgress) {
        synchronized(this) {
            mapRelationDownloadedProgress = change(mapRelationDownloadedProgress)
            updateMapRelationDownloadProgress()
        }
    }

    /**
     * 50 plus 5 for each finished step, plus standard-tile progress scaled to 30 and rounded down
     * to a multiple of 5. Example: all four steps done with tiles at 47 percent gives 47×30/100 =
     * 14.1, then 14, then 10, so 80. An event is sent only when this beats the last value sent.
     */
    internal fun updateMapRelationDownloadProgress() {
        var progress = 50
        if (mapRelationDownloadedProgress.isMapLayerMetaDownloaded) {
            progress += 5
        }
        if (mapRelationDownloadedProgress.isModelCoursesDownloaded) {
            progress += 5
        }
        if (mapRelationDownloadedProgress.isMemoDownloaded) {
            progress += 5
        }
        if (mapRelationDownloadedProgress.isAltitudeTileDownloaded) {
            progress += 5
        }
        progress += (mapRelationDownloadedProgress.stdTilesDownloadProgress * 30.0 / 100).toInt() / 5 * 5
        if (progress > intervalPercentage) {
            intervalPercentage = progress
            sendUpdateEvent(progress)
        }
    }

    /**
     * False for the map now downloading or still waiting; otherwise true only when
     * hasMapDescription is true for the ID.
     */
    internal fun isDownloadCompleted(mapId: Long): Boolean {
        if (downloadingMapInfo != null) {
            val map = downloadingMapInfo!!.map
            if (map.id == mapId) {
                return false
            }
        }
        return if (mapUseCase.hasMapDescription(mapId)) {
            if (waitingMapInfoQueue.isEmpty()) {
                true
            } else {
                for (info in waitingMapInfoQueue) {
                    if (info.map.id == mapId) {
                        return false
                    }
                }
                true
            }
        } else {
            false
        }
    }

    /**
     * Only considered when hasMapDescription is false for the ID; then true if it is the current
     * map or is waiting in the queue.
     */
    internal fun isRunning(mapId: Long): Boolean {
        if (!mapUseCase.hasMapDescription(mapId)) {
            if (downloadingMapInfo != null) {
                val map = downloadingMapInfo!!.map
                if (map.id == mapId) {
                    return true
                }
            }
            if (waitingMapInfoQueue.isEmpty()) {
                return false
            }
            for (info in waitingMapInfoQueue) {
                if (info.map.id == mapId) {
                    return true
                }
            }
        }
        return false
    }
}
