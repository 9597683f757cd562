/*
 * Drives a map detail screen. create stores the activity, builds a wearable-API GoogleApiClient
 * and a MapDownloadHelper, registers receivers for the "sendFinishSaveMapData" and
 * "sendErrorSaveMapData" actions, and then calls load. load reads a Map or Mountain from the
 * launching intent, fetches the map and, on success, calls render. While the presenter is
 * subscribed (resume subscribes, pause unsubscribes), objects delivered to onSubNext go to
 * checkMapDownloadStatus. That method updates the map's downloaded and downloading flags, the
 * progress text and the buttons. The activity, map and helper fields are shared by every handler,
 * so create must run before the click, menu and download methods.
 */
package jp.co.cymefen.presentation.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import e.n.a.a;

import j.b.j_2;

import jp.co.cymefen.R;
import jp.co.cymefen.data.exception.RepositoryErrorBundle;
import jp.co.cymefen.domain.entity.DownloadMapReport;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.Mountain;
import jp.co.cymefen.logic.usecase.UserUseCase;
import jp.co.cymefen.logic.usecase.MapUseCase;
import jp.co.cymefen.logic.usecase.WearDataLayerUseCase;
import jp.co.cymefen.logic.usecase.MountainUseCase;
import jp.co.cymefen.util.analytics.AnalyticsTracker;
import jp.co.cymefen.util.bus.EventBus;
import jp.co.cymefen.util.bus.event.MapDeletedEvent;
import jp.co.cymefen.util.AlertDialogBuilder;
import jp.co.cymefen.util.NetworkUtils;
import jp.co.cymefen.presentation.activity.LogActivity;
import jp.co.cymefen.presentation.activity.MapDetailActivity;
import jp.co.cymefen.presentation.activity.PlanEditActivity;
import jp.co.cymefen.presentation.fragment.dialog.MapDetailBottomSheetDialogFragment;

public class MapDetailPresenter extends BaseSubscriptionPresenter implements IPresenter, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private MapUseCase mapUseCase;
    private MountainUseCase mountainUseCase;
    private UserUseCase userUseCase;
    private WearDataLayerUseCase wearDataLayerUseCase;

    private MapDetailActivity activity;
    /**
     * Set to true only by render, so it stays false when load fails or finishes the activity.
     */
    private boolean isSetupFinished = false;
    /**
     * Starts as the intent's copy and may be null when only a Mountain was passed; load's success
     * handler replaces it with the fetched map.
     */
    private Map map;
    private Mountain mountain;
    /**
     * Created in create; the download, wear and permission methods dereference it, so they require
     * create first.
     */
    private MapDownloadHelper mapDownloadHelper;

    private GoogleApiClient googleApiClient;
    /**
     * Clears the downloading flag and then cleans up; the flag must be set first because
     * cleanupMapDownload redraws the buttons from it.
     */
    private BroadcastReceiver finishSaveMapDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(activity, activity.getString(R.string.finish_send_map_data_to_wear), Toast.LENGTH_LONG).show();
            map.setDownloading(false);
            cleanupMapDownload();
        }
    };
    /**
     * Same reset as the finish receiver, but it shows the wear save error text instead.
     */
    private BroadcastReceiver errorSaveMapDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(activity, activity.getString(R.string.error_wear_map_save), Toast.LENGTH_LONG).show();
            map.setDownloading(false);
            cleanupMapDownload();
        }
    };

    MapDetailPresenter(UserUseCase userUseCase, MapUseCase mapUseCase, MountainUseCase mountainUseCase, WearDataLayerUseCase wearDataLayerUseCase) {
        this.userUseCase = userUseCase;
        this.mapUseCase = mapUseCase;
        this.wearDataLayerUseCase = wearDataLayerUseCase;
        this.mountainUseCase = mountainUseCase;
    }

    /**
     * Ignores anything that is not a DownloadMapReport, and ignores every report while the map is
     * still null. Status 2 shows progress, 3 completes the download, 5 and 7 only stop
     * downloading, and any other status does nothing.
     */
    private void checkMapDownloadStatus(Object object) {
        if (!(object instanceof DownloadMapReport)) return;

        DownloadMapReport downloadMapReport = (DownloadMapReport) object;
        if (map == null) return;
        // A report with info applies only when its map id equals this map's id. A report without
        // info is treated as being about the current map.
        if (downloadMapReport.getInfo() != null && map != null) {
            if (map.getId() != downloadMapReport.getInfo().getMap().getId()) return;
        }

        switch (downloadMapReport.getStatusType()) {
            case 2:
                String message;
                // Falls back to the current map's name when the report carries no info.
                String mapName = downloadMapReport.getInfo() != null ? downloadMapReport.getInfo().getMap().getName() : map.getName();
                if (downloadMapReport.getInfo() != null && downloadMapReport.getInfo().isUpdate()) {
                    message = activity.getString(R.string.map_updating, mapName, downloadMapReport.getProgress());
                } else {
                    int progress = downloadMapReport.getProgress();
                    // Example: a wear report at progress 100 shows the sending-to-wear text, while
                    // the same report at 99 still shows the downloading text with 99.
                    if (downloadMapReport.getInfo() != null && downloadMapReport.getInfo().isWear() && progress == 100) {
                        message = activity.getString(R.string.map_sending_to_wear);
                    } else {
                        message = activity.getString(R.string.map_downloading, mapName, progress);
                    }
                }

                // The flags are set before the refresh, which passes false and so redraws from
                // these values without querying mapUseCase.
                map.setDownloaded(false);
                map.setDownloading(true);
                invalidateMenuAndButton(false);
                activity.setProgressText(message);
                break;
            case 3:
                // The flags change before cleanupMapDownload so that its button refresh shows the
                // downloaded state.
                map.setDownloaded(true);
                map.setDownloading(false);
                cleanupMapDownload();
                // 山地図の場合
                if (hasMountain()) {
                    //  山地図の地図DL完了イベントを通知する
                    AnalyticsTracker.getInstance(activity).logEvent("x_view_mountain_map_dl_complete");
                }
                // Runs after cleanup, with the map already marked as downloaded.
                MapDownloadHelper.openMapIfPossible(activity, downloadMapReport, map);
                break;
            case 5:
            case 7:
                map.setDownloading(false);
                cleanupMapDownload();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the progress text and mapUseCase's download state, then redraws the menu and buttons
     * from the map's current flags; callers set those flags beforehand.
     */
    private void cleanupMapDownload() {
        activity.setProgressText(null);
        mapUseCase.clearDownloadState();
        invalidateMenuAndButton(false);
    }

    /**
     * Bluetooth is checked before the network. Each failure shows a one-button dialog and returns
     * without starting anything.
     */
    private void downloadMapForWear() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setMessage(R.string.wear_on_bluetooth);
            builder.setPositiveButtonText(android.R.string.ok);
            builder.show();
            return;
        }

        if (!NetworkUtils.isConnected(activity)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setMessage(R.string.not_active_network);
            builder.setPositiveButtonText(android.R.string.ok);
            builder.show();
            return;
        }

        // Passes true where startMapDownload passes false; unlike downloadWearMap, it runs only
        // after both checks pass.
        mapDownloadHelper.downloadMapOrWearMapWithCheck(getDisposable(), map, true);
    }

    private boolean hasMountain() {
        return mountain != null;
    }

    /**
     * With true, the downloaded flag is first re-read from mapUseCase by map id; with false, the
     * flags already on map are trusted. Both paths then refresh the options menu and the button.
     */
    private void invalidateMenuAndButton(boolean refreshDownloaded) {
        if (refreshDownloaded) {
            boolean isDownloaded = mapUseCase.isDownloaded(map.getId());
            map.setDownloaded(isDownloaded);
            activity.invalidateOptionsMenu();
            activity.invalidateButton(map.isDownloaded(), map.isDownloading());
        } else {
            activity.invalidateOptionsMenu();
            activity.invalidateButton(map.isDownloaded(), map.isDownloading());
        }
    }

    /**
     * Null-tolerant, so the bottom sheet can be built before the fetch completes.
     */
    private boolean isDownloadedMap() {
        return map != null && map.isDownloaded();
    }

    /**
     * Picks the mountain layout only when a Mountain came in the intent, then refreshes with true
     * so the downloaded flag reflects stored state.
     */
    private void render() {
        isSetupFinished = true;

        if (hasMountain()) {
            activity.renderMountainDetail(map, mountain);
        } else {
            activity.renderMapDetail(map);
        }

        // onConnectionFailed and onConnectionSuspended can hide this button again later.
        activity.setWearButtonVisible(wearDataLayerUseCase.isWearAvailable());
        invalidateMenuAndButton(true);
    }

    private void startLog() {
        LogActivity.start(activity, map.getId());
    }

    private void startMapDownload() {
        mapDownloadHelper.downloadMapOrWearMapWithCheck(getDisposable(), map, false);
    }

    /**
     * Other view ids are ignored. The open-button path reads map directly, so it requires the map
     * to be loaded.
     */
    public void clickButton(int viewId) {
        if (viewId == R.id.wear_button) {
            downloadMapForWear();
        } else if (viewId == R.id.map_open_button) {
            if (map.isDownloaded()) {
                startLog();
            } else {
                // 山地図の場合
                if (hasMountain()) {
                    //  山地図の地図DLイベントを通知する
                    AnalyticsTracker.getInstance(activity).logEvent("x_view_mountain_map_dl");
                }

                // The second argument is "mountain" when a Mountain was passed and "map"
                // otherwise.
                AnalyticsTracker.getInstance(activity).logMapDownload(map.getId(), hasMountain() ? "mountain" : "map");
                startMapDownload();
            }
        }
    }

    /**
     * Returns true for the ids it handles and false so the caller can process any other menu id.
     */
    public boolean clickMenu(int menuId) {
        switch (menuId) {
            case android.R.id.home:
                activity.onBackPressed();
                return true;
            case R.id.more:
                BottomSheetDialogFragment dialog = MapDetailBottomSheetDialogFragment.createInstance(map, isDownloadedMap());
                dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
                return true;
            default:
                return false;
        }
    }

    /**
     * The activity must be stored first because the client builder, the helper, the receivers and
     * load all use it. load runs last because it may finish the activity.
     */
    public void create(MapDetailActivity activity) {
        this.activity = activity;

        googleApiClient = new GoogleApiClient.Builder(activity)
            .addApi(Wearable.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();

        mapDownloadHelper = new MapDownloadHelper(activity, userUseCase, mapUseCase, wearDataLayerUseCase);

        // These registrations are undone in destroy, which passes the same receiver objects.
        a.a(activity).a(finishSaveMapDataReceiver, new IntentFilter("sendFinishSaveMapData"));
        a.a(activity).a(errorSaveMapDataReceiver, new IntentFilter("sendErrorSaveMapData"));

        load();
    }

    public void createPlan() {
        PlanEditActivity.startAsCreate(activity, map);
    }

    /**
     * Nothing is deleted until the positive button is pressed. Values emitted by the deletion are
     * ignored, and only completion updates state and notifies others.
     */
    public void deleteMap() {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.delete_map);
        builder.setMessage(R.string.delete_map_confirming);
        builder.setPositiveButtonText(R.string.delete);
        builder.setNegativeButtonText(android.R.string.cancel);
        builder.setOnPositiveClicked(dialog1 -> {
            activity.showProgress(activity.getString(R.string.delete_map));

            // Deletion runs on a background scheduler with results on the main thread; on error
            // the progress is hidden and the error is shown.
            getDisposable().b(mapUseCase.deleteMap(map.getId())
                .b(j.b.z.b.a())
                .a(j.b.s.b.a.a())
                .a(result -> {
                }, throwable -> {
                        activity.hideProgress();
                        RepositoryErrorBundle.showToast(activity, throwable);
                    },
                    () -> {
                        activity.hideProgress();
                        // Marks the map as not downloaded locally and refreshes without
                        // re-querying, then posts MapDeletedEvent so other listeners learn of the
                        // deletion.
                        map.setDownloaded(false);
                        invalidateMenuAndButton(false);
                        EventBus.getInstance().post(new MapDeletedEvent(map));
                        Toast.makeText(activity, R.string.deleted_map, Toast.LENGTH_SHORT).show();
                    }));
        });
        builder.show();
    }

    /**
     * Requires create to have run, since it unregisters through the stored activity.
     */
    public void destroy() {
        a.a(activity).a(finishSaveMapDataReceiver);
        a.a(activity).a(errorSaveMapDataReceiver);
    }

    /**
     * Starts the wear download directly, without the Bluetooth and network checks that
     * downloadMapForWear makes.
     */
    public void downloadWearMap() {
        mapDownloadHelper.downloadMapOrWearMapWithCheck(getDisposable(), map, true);
    }

    public boolean isSetupFinished() {
        return isSetupFinished;
    }

    /**
     * The Map is read under the key "map", and the Mountain under the simple name of the Mountain
     * class.
     */
    public void load() {
        map = (Map) activity.getIntent().getSerializableExtra("map");
        mountain = (Mountain) activity.getIntent().getSerializableExtra(Mountain.class.getSimpleName());

        // 表示できる地図が渡されなかった場合
        if (map == null && mountain == null) {
            String errorTargetString = activity.getString(R.string.is_empty, activity.getString(R.string.map));
            // 地図が指定できていないエラーは例外ログとして残す
            Toast.makeText(activity, errorTargetString, Toast.LENGTH_LONG).show();
            Crashlytics.logException(new IllegalStateException("This Activity must be set Map or Mountain."));
            activity.finish();
            return;
        }

        // 地図IDが判明している場合
        j_2<Map> source;
        // With a map, it fetches by map id; with only a mountain, it fetches the mountain first
        // and then its primary map.
        if (map != null) {
            source = mapUseCase.getMap(map.getId());
        } else {
            // 地図IDが不明の場合は、山IDから地図IDを引き出す
            source = mountainUseCase.getMountain(mountain.getId())
                .b(mountain -> mapUseCase.getMap(mountain.getPrimaryMap().getId()));
        }

        // On error, a toast is shown and renderFailed is called; render never runs, so
        // isSetupFinished stays false.
        getDisposable().b(source
                .b(j.b.z.b.a())
                .a(j.b.s.b.a.a())
                .a(map -> {
                            // The fetched map replaces the intent's copy, so later handlers and
                            // reports use the fetched object.
                            this.map = map;
                            render();
                        }, throwable -> {
                            RepositoryErrorBundle.showToast(activity, throwable);
                            activity.renderFailed(throwable);
                        }
                ));
    }

    /**
     * Does nothing; the wear button's visibility is set in render.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Hides the wear button when the client fails to connect; a suspended connection does the
        // same below.
        activity.setWearButtonVisible(false);
    }

    @Override
    public void onConnectionSuspended(int i) {
        activity.setWearButtonVisible(false);
    }

    /**
     * Left empty; download reports are handled only through onSubNext.
     */
    @Override
    protected void onSubCompleted() {
    }

    @Override
    protected void onSubError(Throwable e) {
    }

    @Override
    protected void onSubNext(Object object) {
        checkMapDownloadStatus(object);
    }

    /**
     * Progress reports stop reaching checkMapDownloadStatus until resume subscribes again.
     */
    @Override
    public void pause() {
        super.unSubscribe();
    }

    @Override
    public void resume() {
        super.subscribe();
    }

    public void showPermissionDeniedMessage() {
        mapDownloadHelper.showPermissionDeniedMessage();
    }

    /**
     * Uses the client built in create, so create must run first.
     */
    public void start() {
        googleApiClient.connect();
    }

    /**
     * The null and connection checks let this run even if create or start never did.
     */
    public void stop() {
        if (googleApiClient != null && googleApiClient.isConnected()) googleApiClient.disconnect();
    }
}
