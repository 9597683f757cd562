/*
 * Downloads map areas for offline use in a started Android service, one map at a time from a
 * queue. onStartCommand queues each requested DownloadMapInfo unless the same map is already
 * waiting or in progress, and calls runQueue if no map has been taken yet. runQueue takes the head
 * of the queue and downloadMap creates a Mapbox offline region for it. The region's observer
 * reports progress, and once status.d() is true, downloadMapRelation fetches and saves the map's
 * layer metadata and model courses before next() moves on. Start, progress, completion, duplicate,
 * error and cancel reports go to EventBus as DownloadMapReport objects, and the service also
 * listens to that bus to show their messages. An empty queue, an error or a cancel intent stops
 * the service, deleting an unfinished region first.
 */
package jp.co.cymefen.presentation.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;

import j.b.m_2;
import j.b.t.a;
import j.b.v.f_2;
import j.b.v.g_2;

import java.util.ArrayList;

import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.data.repository.LocalCommonDataRepository;
import jp.co.cymefen.domain.entity.DownloadMapInfo;
import jp.co.cymefen.domain.entity.DownloadMapReport;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.response.MapLayersMetaResponse;
import jp.co.cymefen.domain.entity.response.ModelCoursesResponse;
import jp.co.cymefen.logic.usecase.ToolTipUseCase;
import jp.co.cymefen.logic.usecase.MapUseCase;
import jp.co.cymefen.util.DistanceFormatter;
import jp.co.cymefen.util.analytics.AnalyticsTracker;
import jp.co.cymefen.util.event.EventBus;
import jp.co.cymefen.util.MapboxStyleConstants;

/**
 * Holds one download at a time: downloadingMapInfo and downloadingRegion describe the current map,
 * and mapInfoArrayList holds the maps waiting behind it.
 */
public class MapboxDownloadService extends Service {

    /**
     * Filled by MapboxDownloadService_MembersInjector when onCreate injects through the app
     * component, so it is null until then.
     */
    MapUseCase mapUseCase;
    ToolTipUseCase toolTipUseCase;
    LocalCommonDataRepository localCommonDataRepo;

    private a disposable;

    /**
     * Set in the create callback and cleared after a finished download, after a delete or in
     * onDestroy, so non-null means a region has not yet been finished or released.
     */
    private OfflineRegion downloadingRegion;
    private DownloadMapInfo downloadingMapInfo;
    private ArrayList<DownloadMapInfo> mapInfoArrayList = new ArrayList<>();

    /**
     * Set once deletion starts; from then on it suppresses progress events and a second delete
     * request, and it is never reset because deletion always ends in stopSelf.
     */
    private boolean isDeletingDownloadingRegion;
    /**
     * Keeps downloadMapRelation to one run per map even if status.d() stays true over several
     * status updates; downloadMap resets it.
     */
    private boolean isAlreadyCompleteFired;
    /**
     * Threshold for the next progress update. It starts at 0 for each map and rises by 2.5 for
     * each update sent, which limits notification and bus traffic.
     */
    private double intervalPercentage = 0;

    private ForegroundServiceHelper foregroundServiceHelper;

    /**
     * Receives the region that downloadMap asked for; a creation failure ends the whole service
     * with code 13.
     */
    private OfflineManager.CreateOfflineRegionCallback createOfflineRegionCallback = new OfflineManager.CreateOfflineRegionCallback() {
        @Override
        public void onCreate(OfflineRegion offlineRegion) {
            log("onCreateOfflineRegion");

            // The region is stored before it is activated, so the observer path and a later cancel
            // can reach it.
            downloadingRegion = offlineRegion;

            // Start downloading the region
            downloadingRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);

            // Monitor the download progress using setObserver
            downloadingRegion.setObserver(offlineRegionObserver);
        }

        @Override
        public void onError(String error) {
            log("onCreateOfflineRegionError" + error);
            sendErrorAndStopSelf(13);
        }
    };

    private OfflineRegion.OfflineRegionObserver offlineRegionObserver = new OfflineRegion.OfflineRegionObserver() {

        @Override
        public void onStatusChanged(OfflineRegionStatus status) {

            // The follow-up work starts once per map; otherwise progress is reported unless the
            // region is being deleted.
            if (status.d() && !isAlreadyCompleteFired) {

                isAlreadyCompleteFired = true;
                log("StatusChanged:Res_Required:" + status.c() + " Res_Completed:" + status.a() + " Tile_Completed:" + status.b());
                downloadMapRelation();

            } else if (!isDeletingDownloadingRegion) {

                // Worked example: a() 30 and c() 1000 give 3.0, which passes the starting
                // threshold of 0, sends 3 and raises the threshold to 2.5; a later 40 of 1000
                // gives 4.0 and sends again, raising it to 5.0. The threshold rises only one step
                // per update, so after a large jump several later updates also pass.
                double progressPercentage = (status.c() >= 0) ? (status.a() * 100.0) / status.c() : 0.0;
                if (progressPercentage >= intervalPercentage) {
                    sendUpdateEvent((int)progressPercentage);
                    intervalPercentage += 2.5;
                }
            }
        }

        @Override
        public void onError(OfflineRegionError error) {
            // The region error's two values go to Crashlytics before the service ends with code
            // 14.
            Crashlytics.logException(new IllegalStateException("Reason : " + error.b() + " Message : " + error.a()));
            sendErrorAndStopSelf(14);
        }

        @Override
        public void mapboxTileCountLimitExceeded(long limit) {
            // Exceeding the tile count limit ends the service with code 12; the limit value itself
            // is not passed on.
            sendErrorAndStopSelf(12);
        }
    };

    /**
     * Marks the current map as downloading and picks its premium or normal style URL, using a
     * fixed fallback when that URL is empty. It records the chosen URL on the map, builds bounds
     * from the north-east and south-west corners, and asks for a region with the map serialized as
     * JSON as its metadata.
     */
    private void downloadMap() {
        log("downloadMap");

        OfflineManager offlineManager = OfflineManager.getInstance(this);

        Map map = downloadingMapInfo.getMap();
        map.setDownloaded(false);
        map.setDownloading(true);

        String styleUrl = downloadingMapInfo.isPremium() ? map.getPremiumStyleUrl() : map.getNormalStyleUrl();
        styleUrl = TextUtils.isEmpty(styleUrl) ? "https://files.example/cyberjapandata.json" : styleUrl;
        map.setDownloadedStyleUrl(styleUrl);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(map.getNorth(), map.getEast()));
        builder.include(new LatLng(map.getSouth(), map.getWest()));
        LatLngBounds latLngBounds = builder.build();

        // Tiles are requested from MIN_ZOOM to MAX_ZOOM, using the screen density as the pixel
        // ratio.
        OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                styleUrl,
                latLngBounds,
                MapboxStyleConstants.MIN_ZOOM,
                MapboxStyleConstants.MAX_ZOOM,
                getResources().getDisplayMetrics().density);

        byte[] metadata = null;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(map);
            // getBytes uses the platform default charset. Any serialization exception leaves
            // metadata null, and the service then ends with code 16 instead of creating a region.
            metadata = json.getBytes();
        } catch (Exception e) {
        }

        // Observer state is reset before the region exists, so the new map's progress starts from
        // 0 and its completion can fire.
        intervalPercentage = 0;
        isAlreadyCompleteFired = false;

        if (metadata != null) {
            offlineManager.createOfflineRegion(definition, metadata, createOfflineRegionCallback);
        } else {
            sendErrorAndStopSelf(16);
        }
    }

    /**
     * Runs after the tiles finish, as a chain where each step starts only when the previous one
     * emits. It fetches layer metadata, marks the map bought and downloaded, sets its premium flag
     * and timestamp and saves both. It then fetches model courses with arguments 0 and 100, saves
     * them, and finally saves the downloaded map together with its region.
     */
    private void downloadMapRelation() {
        log("downloadMapRelation");

        // Taken before the chain starts, so postDownload reports the id of the map that began it.
        final long mapId = downloadingMapInfo.getMap().getId();

        disposable.b(
                mapUseCase.getMapLayersMeta(mapId)
                        .b((g_2) ((g_2<MapLayersMetaResponse, m_2>) response -> {
                            downloadingMapInfo.getMap().setBought(true);
                            downloadingMapInfo.getMap().setDownloading(false);
                            downloadingMapInfo.getMap().setDownloaded(true);
                            downloadingMapInfo.getMap().setDownloadedPremium(downloadingMapInfo.isPremium());
                            downloadingMapInfo.getMap().setDownloadedAt(System.currentTimeMillis());

                            return mapUseCase.saveMapLayersMeta(downloadingMapInfo.getMap(), response);
                        }))
                        .b((g_2) ((g_2<Boolean, m_2>) b -> {
                            return mapUseCase.getModelCourses(downloadingMapInfo.getMap().getId(), 0, 100)
                                    .b((g_2) ((g_2<ModelCoursesResponse, m_2>) response -> {
                                        return mapUseCase.saveModelCourses(downloadingMapInfo.getMap().getId(), response);
                                    }));
                        }))
                        .b((g_2) ((g_2<Boolean, m_2>) b -> {
                            return mapUseCase.saveDownloadedMap(downloadingRegion, downloadingMapInfo.getMap());
                        }))
                        .b(j.b.z.b.a())
                        .a(j.b.s.b.a.a())
                        .a((f_2<Map>) map -> {
                            // The server notice is sent without waiting, and its outcome does not
                            // affect the queue.
                            postDownload(mapId);
                            // The region is detached and cleared so that no later status reaches the
                            // next map and a later stop does not delete the region that just finished.
                            if (downloadingRegion != null) {
                                downloadingRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);
                                downloadingRegion.setObserver((OfflineRegion.OfflineRegionObserver) null);
                            }
                            downloadingRegion = null;

                            // Analytics uses the id of the saved map that the chain emits.
                            AnalyticsTracker t = AnalyticsTracker.getInstance(MapboxDownloadService.this);
                            t.trackMapDownload(map.getId());

                            toolTipUseCase.updateToolTip(MapboxDownloadService.this, 3);
                            // Posts the completion report, then starts the next queued map or
                            // stops the service.
                            next();
                        }, (f_2<Throwable>) e -> {
                            Crashlytics.logException(e);
                            // Any failure in the chain is logged, and the service stops with code
                            // 15, so the remaining queued maps are not downloaded.
                            sendErrorAndStopSelf(15);
                        })
        );
    }

    /**
     *
     * Delete
     *
     **/
    private OfflineRegion.OfflineRegionDeleteCallback offlineRegionDeleteCallback = new OfflineRegion.OfflineRegionDeleteCallback() {
        // Both outcomes clear the region and stop the service, so a failed delete still ends it.
        @Override
        public void onDelete() {
            log("onDeleteOfflineRegion");

            downloadingRegion = null;
            stopSelf();
        }

        @Override
        public void onError(String error) {
            log("onDeleteOfflineRegionError" + error);

            downloadingRegion = null;
            stopSelf();
        }
    };


    /**
     *
     * Lifecycle
     *
     **/
    @Override
    public void onCreate() {
        // Injection follows super and fills mapUseCase, toolTipUseCase and localCommonDataRepo
        // before any start command can use them.
        super.onCreate();

        ((CymefenApp)getApplication()).getAppComponent()
                .inject(this);

        disposable = new a();

        MapboxDownloadService self = this;
        // Every object on the bus, including the reports this service posts itself, goes to
        // checkMapDownloadStatus; errors from the bus are ignored.
        disposable.b(
                EventBus.getInstance()
                        .toObservable()
                        .a(j.b.s.b.a.a())
                        .a((f_2<Object>) o -> self.checkMapDownloadStatus(o), (f_2<Throwable>) e -> {})
        );

        // Created here, so the foreground notification exists before runQueue and sendUpdateEvent
        // update it.
        foregroundServiceHelper = new ForegroundServiceHelper(this, 5);
        foregroundServiceHelper.startOrUpdateProgressAnyway();
    }

    @Override
    public void onDestroy() {
        // A region that is still downloading is stopped and detached here, but not deleted.
        if (downloadingRegion != null) {
            downloadingRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);
            downloadingRegion.setObserver((OfflineRegion.OfflineRegionObserver) null);
            downloadingRegion = null;
        }

        offlineRegionObserver = null;
        createOfflineRegionCallback = null;
        offlineRegionDeleteCallback = null;

        // Queued maps do not outlive the service, so the stored count goes back to 0.
        mapUseCase.setDownloadQueueCount(0);

        if (disposable != null) {
            disposable.d();
        }

        if (foregroundServiceHelper != null) {
            foregroundServiceHelper.cancel();
        }

        super.onDestroy();
    }

    public static void start(Context context, Map map, boolean isUpdate) {
        DownloadMapInfo info = DownloadMapInfo.createInfo(map, isUpdate);

        Intent intent = new Intent(context, MapboxDownloadService.class);
        intent.putExtra(DownloadMapInfo.class.getSimpleName(), info);

        ForegroundServiceHelper.startServicePossiblyInForeground(context, intent);
    }

    public static void startAsCancel(Context context) {
        Intent intent = new Intent(context, MapboxDownloadService.class);
        intent.putExtra("is_cancel", true);

        context.startService(intent);
    }

    /**
     * Compares each entry returned by getRunningServices with this class's name and returns true
     * on the first match.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices( Integer.MAX_VALUE)) {
            if (MapboxDownloadService.class.getCanonicalName().equals(serviceInfo.service.getClassName())){
                return true;
            }
        }

        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A cancel intent queues nothing and stops the service. START_NOT_STICKY keeps the system
        // from recreating the service after it is killed unless start intents are pending.
        if (intent.getBooleanExtra("is_cancel", false)) {
            sendCancelAndStopSelf();
            return START_NOT_STICKY;
        }

        addQueueIfNonExistingMap((DownloadMapInfo)intent.getSerializableExtra(DownloadMapInfo.class.getSimpleName()));

        // downloadingMapInfo is assigned only in runQueue and never cleared, so after the first
        // map starts this stays true. A later request is therefore only queued, and next() picks
        // it up.
        if (!isRunning()) {
            runQueue();
        }

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     *
     * Others
     *
     **/
    private boolean sendErrorAndStopSelfFired = false;

    private void postDownload(long mapId) {
        disposable.b(
                mapUseCase.postMapDownloaded(mapId)
                        .b(j.b.z.b.a())
                        .a(j.b.s.b.a.a())
                        .a(() -> {}, e -> {})
        );
    }

    private boolean isRunning() {
        return (downloadingMapInfo != null);
    }

    private void next() {
        sendCompleteEvent();
        runQueue();
    }

    /**
     * Compares the new map with the map in progress and with each waiting one; a match only posts
     * a duplicate report. Example: with two maps waiting, a new one makes the list three long and
     * the stored count 4.
     */
    private void addQueueIfNonExistingMap(DownloadMapInfo mapInfo) {
        boolean isExisting = DownloadMapInfo.isSameMap(mapInfo, downloadingMapInfo);
        if (!isExisting) {
            for (DownloadMapInfo info : mapInfoArrayList) {
                if (DownloadMapInfo.isSameMap(info, mapInfo)) {
                    isExisting = true;
                    break;
                }
            }
        }

        if (isExisting) {
            sendDuplicateEvent(mapInfo);
        } else {
            mapInfoArrayList.add(mapInfo);
            mapUseCase.setDownloadQueueCount(mapInfoArrayList.size() + 1);
        }
    }

    private void runQueue() {
        // With nothing left, the result report carries the last map taken, and the service stops.
        if (mapInfoArrayList.size() == 0) {
            sendResultAndStopSelf();
            return;
        }

        log("runQueue Size:" + mapInfoArrayList.size());
        // The count is stored before removal, so it covers the waiting maps plus the one about to
        // start: with 3 waiting it stores 3, leaving 2 waiting and 1 active.
        mapUseCase.setDownloadQueueCount(mapInfoArrayList.size());

        downloadingMapInfo = mapInfoArrayList.remove(0);

        String distanceStr = DistanceFormatter.format(downloadingMapInfo.getMap());
        // The notification starts at 0 of 100 with the formatted distance; later updates show the
        // map name instead.
        foregroundServiceHelper.startOrUpdateMapDownloadProgress(100, 0, downloadingMapInfo.isUpdate(), distanceStr);

        sendStartEvent();

        downloadMap();
    }

    /**
     * If a region exists and no delete is under way, the region is deactivated, detached and
     * deleted, and the delete callback stops the service; otherwise the service stops at once.
     * After a finished download the region is already null, so nothing is deleted.
     */
    private void stopSelfAndCancelDownloadIfNecessary() {
        if (downloadingRegion != null && !this.isDeletingDownloadingRegion) {
            isDeletingDownloadingRegion = true;

            downloadingRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);
            downloadingRegion.setObserver((OfflineRegion.OfflineRegionObserver) null);
            // The field is cleared as well, so onStatusChanged can no longer be reached through
            // it.
            offlineRegionObserver = null;

            downloadingRegion.delete(offlineRegionDeleteCallback);
        } else {
            stopSelf();
        }
    }

    private void sendStartEvent() {
        log("sendStartEvent");
        EventBus.getInstance().post(DownloadMapReport.start(downloadingMapInfo));
    }

    private void sendCompleteEvent() {
        log("sendCompleteEvent");
        EventBus.getInstance().post(DownloadMapReport.complete(downloadingMapInfo));
    }

    private void sendResultAndStopSelf() {
        log("sendResultAndStopSelf");
        EventBus.getInstance().post(DownloadMapReport.result(downloadingMapInfo, 1));
        stopSelfAndCancelDownloadIfNecessary();
    }

    private void sendUpdateEvent(int progress) {
        log("sendUpdateEvent");
        foregroundServiceHelper.startOrUpdateMapDownloadProgress(100, progress, downloadingMapInfo.isUpdate(), downloadingMapInfo.getMap().getName());
        EventBus.getInstance().post(DownloadMapReport.update(downloadingMapInfo, progress));
    }

    private void sendDuplicateEvent() {
        log("sendDuplicateEvent");
        EventBus.getInstance().post(DownloadMapReport.duplicate(downloadingMapInfo));
    }

    private void sendDuplicateEvent(DownloadMapInfo mapInfo) {
        log("sendDuplicateEvent");
        EventBus.getInstance().post(DownloadMapReport.duplicate(mapInfo));
    }

    private void sendErrorAndStopSelf(int errorCode) {
        log("sendErrorAndStopSelf: " + errorCode);

        if (!sendErrorAndStopSelfFired) {
            EventBus.getInstance().post(DownloadMapReport.error(downloadingMapInfo, errorCode));
            stopSelfAndCancelDownloadIfNecessary();
            sendErrorAndStopSelfFired = true;
        }
    }

    private void sendCancelAndStopSelf() {
        log("sendCancelAndStopSelf");
        EventBus.getInstance().post(DownloadMapReport.cancel());
        stopSelfAndCancelDownloadIfNecessary();
    }

    private static void log(String message) {
    }

    /**
     * Shows a short toast for each report whose getMessage returns non-empty text; other objects
     * on the bus are ignored.
     */
    private void checkMapDownloadStatus(Object object) {
        if (object instanceof DownloadMapReport) {
            DownloadMapReport report = (DownloadMapReport)object;
            String message = report.getMessage(this);
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
