/*
 * Shows a Google Map of downloadable maps. On each camera idle it queries mapUseCase for the
 * visible region and draws either individual map pins (zoom above ICON_ZOOM_LEVEL) or cluster
 * bubbles, keeping its own markers list in step with the map. MapView setup waits for a runnable
 * posted after resume. Location permission is requested only once both the GoogleApiClient has
 * connected and onMapReady has run. Network or timeout failures switch to an offline mode that
 * shows only downloaded maps, while bus events about downloads and deletions update pins and a
 * progress banner.
 */
package jp.co.cymefen.presentation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import de.hdodenhof.circleimageview.CircleImageView;

import j.b.z.b;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.data.exception.RepositoryErrorBundle;
import jp.co.cymefen.data.repository.LocalUserDataRepository;
import jp.co.cymefen.database.OfflineMapRecord;
import jp.co.cymefen.domain.entity.Aggregation;
import jp.co.cymefen.domain.entity.Coord;
import jp.co.cymefen.domain.entity.DownloadMapReport;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.request.MapSearchParameter;
import jp.co.cymefen.application.usecase.ToolTipUseCase;
import jp.co.cymefen.application.usecase.UserUseCase;
import jp.co.cymefen.application.usecase.MapUseCase;
import jp.co.cymefen.application.usecase.WearDataLayerUseCase;
import jp.co.cymefen.util.LocationPermissionHelper;
import jp.co.cymefen.util.BitmapDescriptorHelper;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.util.ConnectionChecker;
import jp.co.cymefen.util.analytics.AnalyticsTracker;
import jp.co.cymefen.util.bus.event.AllMapsDeletedEvent;
import jp.co.cymefen.util.bus.event.MapDeletedEvent;
import jp.co.cymefen.util.NetworkUtils;
import jp.co.cymefen.util.DensityUtils;
import jp.co.cymefen.presentation.activity.DownloadedMapListActivity;
import jp.co.cymefen.presentation.activity.LogActivity;
import jp.co.cymefen.presentation.activity.MapDetailActivity;
import jp.co.cymefen.presentation.adapter.infowindow.MapSelectInfoWindowAdapter;
import jp.co.cymefen.presentation.presenter.MapDownloadHelper;
import jp.co.cymefen.presentation.view.LocationInstructionPopupView;
import jp.co.cymefen.presentation.view.MapWrapperLayout;

import t.a.a;

public class MapSelectTabFragment extends CymefenBaseFragment implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowCloseListener, GoogleMap.OnCameraIdleListener, GoogleApiClient.ConnectionCallbacks, OnMapReadyCallback, MapSelectInfoWindowAdapter.Callback {
    /**
     * Last-resort camera target in moveToMyLocation when neither a device location nor a saved
     * camera position exists.
     */
    private static final Coord TOKYO_STATION = new Coord(35.681382d, 139.766084d);
    /**
     * Zoom threshold in getMarkerTags: above 9.9 individual maps are fetched, at or below it
     * aggregations. Code that jumps to a single item uses 9.9 + 0.1 so the camera lands just past
     * this threshold.
     */
    private static final float ICON_ZOOM_LEVEL = 9.9f;

    /**
     * Filled by the app component's inject call at the start of onCreateView, so none of these are
     * usable before then.
     */
    LocalUserDataRepository localUserDataRepo;
    MapUseCase mapUseCase;
    UserUseCase userUseCase;
    WearDataLayerUseCase wearDataLayerUseCase;
    ToolTipUseCase toolTipUseCase;
    /**
     * Off-screen bubble view inflated once in onCreateView; makeAggregationMaker rewrites its text
     * and size and snapshots it to a bitmap for each cluster marker.
     */
    private View aggView;
    private TextView aggText;
    private CircleImageView aggImage;
    private MapView mapView;
    private LinearLayout downloadingLayout;
    private TextView downloadingTextView;
    private ProgressBar downloadingProgressBar;
    private MapWrapperLayout mapWrapperLayout;
    private GoogleMap googleMap;
    private GoogleApiClient googleApiClient;
    /**
     * Every marker this fragment added, kept in step with the map: the add and remove helpers
     * update both, and clearAllMarkers empties it together with the map. Click and close handlers
     * ignore markers not in this list.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Set once the posted runnable has driven mapView through onCreate and onResume; the pause and
     * resume forwarders do nothing until then.
     */
    private boolean isMapViewSetupFinished = false;
    private Handler handler = new Handler();
    /**
     * True while the last query failed with no network or a timeout and only downloaded maps are
     * shown. It limits the offline toast and marker reload to one per outage, and the next success
     * uses it to show the online toast.
     */
    private boolean isOfflineMode;
    private boolean isMapReadied = false;
    private MapDownloadHelper mapDownloadHelper;
    private MapSelectInfoWindowAdapter mapSelectInfoWindowAdapter;
    /**
     * Search conditions reused by every camera-idle query; startMapSearch replaces it with the
     * caller's object and clearSearchKeyword resets it to empty.
     */
    private MapSearchParameter parameter;
    // Map検索時の対象ポイント
    private MapSearchParameter cachedParameter;
    /**
     * Map whose pin was last tapped or auto-focused; the info window buttons and weather loading
     * act on it, and it is cleared when a map pin's info window closes.
     */
    private Map targetCymefen;
    /**
     * Result of the permission check taken in useMyLocationWithCheck before the dispatcher runs;
     * moveToMyLocation sends the first location to analytics only when this was false.
     */
    private boolean hasPermissionAlready = false;
    /**
     * Device location once known. When set, it replaces the camera centre as the search origin,
     * and requestPermissionIfPossible stops prompting.
     */
    private Coord myLocation;
    /**
     * True from onCreateView until the first batch of markers is added, so only that first batch
     * auto-selects its first pin.
     */
    private boolean needFocus;
    /**
     * Camera target restored from local storage and updated on each pause; moveToMyLocation falls
     * back to it.
     */
    private LatLng lastLatLng;
    /**
     * Kept because mapView.onCreate runs later in the posted runnable, not in onCreateView.
     */
    private Bundle savedInstanceState;
    /**
     * Outline of the selected map's area. At most one is kept: it is replaced on each pin
     * selection and removed when an info window closes.
     */
    private Polygon mapAreaRect;

    /**
     * Pin icons built in onMapReady; they are null until the map is ready, which is also the first
     * point at which markers can be added.
     */
    private BitmapDescriptor generalPinBitmapDescriptor;
    private BitmapDescriptor climbingPinBitmapDescriptor;
    private BitmapDescriptor downloadedPinBitmapDescriptor;

    /**
     * Posted from onResume. It returns early if the fragment is detached, not resumed or already
     * set up, so repeated resumes set up the MapView only once.
     */
    private final Runnable setupMapViewRunnableIfNeeded = new Runnable() {
        @Override
        public void run() {
            if (!MapSelectTabFragment.this.isAdded() || !MapSelectTabFragment.this.isResumed() || isMapViewSetupFinished) {
                return;
            }
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(MapSelectTabFragment.this);
            mapView.onResume();
            isMapViewSetupFinished = true;
        }
    };

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static MapSelectTabFragment createInstance() {
        MapSelectTabFragment fragment = new MapSelectTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cache of downloaded maps used to mark pins as downloaded. Null means not loaded yet or the
     * last load failed; in that case getMapList reloads it before rendering.
     */
    private List<Map> downloadedMaps = null;

    /**
     * Lets updateDownloadMaps run follow-up work only after the cache has been filled
     * successfully.
     */
    interface UpdateDownloadedMapsCallback {
        void updated();
    }

    /**
     * Chooses a pin to select after markers were added. On the first batch it focuses
     * markers.get(0) if that is a map pin; later it focuses only when exactly one marker remains
     * and it is a map pin. markers.get(0) is the oldest marker in the list, not necessarily one
     * just added. Focusing selects the map, draws its area outline and opens its info window.
     */
    private void completeAddMaker() {
        if(CollectionUtils.isEmpty(markers)) {
            return;
        }
        Marker focusMarker = null;
        if(needFocus) {
            needFocus = false;
            if(getMapFromMarker(markers.get(0)) != null) {
                focusMarker = markers.get(0);
            }
        }else if(markers.size() == 1 && getMapFromMarker(markers.get(0)) != null) {
            // 画面移動して１件になった場合
            focusMarker = markers.get(0);
        }

        if(focusMarker != null) {
            clickMapMarker((Map)focusMarker.getTag());
            focusMarker.showInfoWindow();
        }
    }

    /**
     * Called from both onConnected and onMapReady, so whichever of the two comes last passes the
     * first check; it does nothing once myLocation is known. When the location_instruction tooltip
     * is already shown, or the r.a.b.a call on the two location permission strings returns true,
     * the location path runs directly. Otherwise the tooltip is marked shown before the popup
     * opens, and the popup's action runs that same path.
     */
    private void requestPermissionIfPossible() {
        if (googleApiClient.isConnected() && isMapReadied && myLocation == null) {
            if (toolTipUseCase.hasShown("location_instruction") || r.a.b.a(getContext(), new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                useMyLocationWithCheck();
            } else {
                toolTipUseCase.markAsShown("location_instruction");
                LocationInstructionPopupView.show(requireContext(), this::useMyLocationWithCheck);
            }
        }
    }

    /**
     * Injection must come first because localUserDataRepo and the use cases are read below. The
     * stored camera target is a Mapbox LatLng and is converted to the Google Maps type here. The
     * MapView is not started here but after resume. needFocus and an empty search parameter are
     * set afresh each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((CymefenApp) requireActivity().getApplication()).getAppComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_map_select_tab, container, false);

        com.mapbox.mapboxsdk.geometry.LatLng lastLatLng = localUserDataRepo.getLastStartTabCameraLatLng();
        if(lastLatLng != null) {
            this.lastLatLng = new LatLng(lastLatLng.getLatitude(), lastLatLng.getLongitude());
        }

        this.savedInstanceState = savedInstanceState;
        // Location services client: connected in onStart and disconnected in onStop. Its
        // onConnected callback may start the permission flow.
        googleApiClient = new GoogleApiClient.Builder(requireActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();

        // Inflated without attaching to the container; it is only ever drawn into bitmaps.
        aggView = inflater.inflate(R.layout.layout_map_aggregation, container, false);
        aggText = (TextView) aggView.findViewById(R.id.text);
        aggImage = (CircleImageView) aggView.findViewById(R.id.image);

        mapView = view.findViewById(R.id.map);
        downloadingLayout = (LinearLayout) view.findViewById(R.id.downloading_layout);
        downloadingTextView = (TextView) view.findViewById(R.id.downloading_text_view);
        downloadingProgressBar = (ProgressBar) view.findViewById(R.id.downloading_progress_bar);
        mapWrapperLayout = (MapWrapperLayout) view.findViewById(R.id.root);

        // Events from the bus arrive in onSubNext.
        subscribeBus();

        this.parameter = MapSearchParameter.empty();
        isOfflineMode = false;

        mapDownloadHelper = new MapDownloadHelper(this, userUseCase, mapUseCase, wearDataLayerUseCase);
        mapSelectInfoWindowAdapter = new MapSelectInfoWindowAdapter(this);

        mapSelectInfoWindowAdapter.setCallback(this);

        needFocus = true;

        return view;
    }

    // フラグメント再開後にmapViewをセットアップする
    @Override
    public void onResume() {
        // Posting with zero delay runs the setup after the current resume work finishes, and the
        // runnable rechecks isResumed at that point.
        super.onResume();
        handler.postDelayed(setupMapViewRunnableIfNeeded, 0);
    }

    // セットアップ済みのmapViewを再開する
    public void onResumeMapView() {
        if (mapView != null && isMapViewSetupFinished) {
            mapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the pending runnable keeps it from setting up the MapView after destruction. A
        // RuntimeException from MapView teardown is logged so that super.onDestroy still runs.
        handler.removeCallbacks(setupMapViewRunnableIfNeeded);
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch (RuntimeException ex) {
            // mapView破棄時の例外は記録して続行する
            Crashlytics.logException(ex);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (googleMap != null) {
            // Records the camera centre for the moveToMyLocation fallback. Only when a connection
            // is available is it also persisted, as a Mapbox LatLng, for the next onCreateView.
            lastLatLng = googleMap.getCameraPosition().target;
            com.mapbox.mapboxsdk.geometry.LatLng latLng = new com.mapbox.mapboxsdk.geometry.LatLng(lastLatLng.latitude, lastLatLng.longitude);
            if (ConnectionChecker.isAvailable(requireContext())) {
                localUserDataRepo.setLastStartTabCameraLatLng(latLng);
            }
        }
        // The MapView pause is forwarded only if setup finished.
        onPauseMapView();
        super.onPause();
    }

    // セットアップ済みのmapViewを一時停止する
    public void onPauseMapView() {
        if (mapView != null && isMapViewSetupFinished) {
            mapView.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // MapView needs these lifecycle calls forwarded from its host.
        mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting leads to onConnected, one of the two triggers for
        // requestPermissionIfPossible.
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();

        googleApiClient.disconnect();
    }

    public MapWrapperLayout getMapWrapperLayout() {
        return mapWrapperLayout;
    }

    /**
     * Configures the map and registers this fragment for marker clicks, info window closes and
     * camera idle. It then marks the map ready and tries the permission flow. Icons are built
     * here, before any camera-idle query can add pins. The wrapper gets the map and a 47 dp value,
     * a search queued before the map was ready is replayed, and 64 dp top and bottom padding keeps
     * camera fits away from those edges.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setIndoorEnabled(false);
        if (mapSelectInfoWindowAdapter != null) {
            googleMap.setInfoWindowAdapter(mapSelectInfoWindowAdapter);
        }
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnInfoWindowCloseListener(this);
        googleMap.setOnCameraIdleListener(this);
        isMapReadied = true;
        requestPermissionIfPossible();
        generalPinBitmapDescriptor = BitmapDescriptorHelper.fromDrawable(requireContext(), R.drawable.ic_vc_marker_general);
        climbingPinBitmapDescriptor = BitmapDescriptorHelper.fromDrawable(requireContext(), R.drawable.ic_vc_marker_mountain_white);
        downloadedPinBitmapDescriptor = BitmapDescriptorHelper.fromDrawable(requireContext(), R.drawable.ic_vc_marker_check_filled);

        mapWrapperLayout.init(googleMap, DensityUtils.dpToPx(getActivity(), 47.0f));
        startMapSearchIfCached();
        googleMap.setPadding(0, DensityUtils.dpToPx(getContext(), 64), 0, DensityUtils.dpToPx(getContext(), 64));
    }

    /**
     * Runs a search from explicit conditions and moves the camera to fit the results. The markers
     * themselves are drawn later by onCameraIdle, which reuses this same parameter object. If the
     * map or its camera is not ready, the parameter goes to cachedParameter and onMapReady replays
     * it.
     */
    void startMapSearch(MapSearchParameter param) {
        this.parameter = param;
        clearAllMarkers();

        if (googleMap == null || googleMap.getCameraPosition() == null) {
            this.cachedParameter = param;
            return;
        }
        // Clearing the cache here keeps onMapReady from replaying a search that has already run.
        this.cachedParameter = null;
        LatLng center = googleMap.getCameraPosition().target;
        // 検索条件設定 現在地、または地図中心
        if (myLocation != null) {
            param.setLatitude(myLocation.getLatitude());
            param.setLongitude(myLocation.getLongitude());
        } else {
            param.setLatitude(center.latitude);
            param.setLongitude(center.longitude);
        }
        // 表示範囲をクリア
        param.setLatitudeNw(0d);
        param.setLongitudeNw(0d);
        param.setLatitudeSe(0d);
        param.setLongitudeSe(0d);
        // 強制的にlistにセット
        param.setMode("list");
        // とりあえず距離に
        param.setSort("distance");

        // 表示範囲を使わずに検索する
        getDisposable().b(
                mapUseCase.getMaps(0, 15, param).b(b.a()).a(j.b.s.b.a.a()).a((response) -> {
                    // Only the camera moves here. With one result it centres on that map at
                    // ICON_ZOOM_LEVEL + 0.1 so the next idle fetches pins. With several it fits
                    // bounds around all results and myLocation with 24 dp padding. googleMap is
                    // rechecked because the response arrives asynchronously.
                    ArrayList<Map> maps = response.getMaps();
                    if (!CollectionUtils.isEmpty(maps)) {
                        // 検索結果に応じて位置調整
                        if (googleMap == null) {
                            return;
                        }
                        LatLng target;
                        if (maps.size() == 1) {
                            target = new LatLng(maps.get(0).getLatitude(), maps.get(0).getLongitude());
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, ICON_ZOOM_LEVEL + 0.1f));

                        } else {
                            // Example: results at (35.0, 139.0) and (36.0, 140.0) with myLocation
                            // at (35.5, 138.5) give bounds from latitude 35.0 to 36.0 and
                            // longitude 138.5 to 140.0.
                            LatLngBounds.Builder searchAreaBuilder = new LatLngBounds.Builder();
                            // 自分の位置を一応足しておく
                            if (myLocation != null) {
                                searchAreaBuilder.include(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                            }
                            final LatLngBounds latLngBounds;
                            for (Map map : maps) {
                                searchAreaBuilder.include(new LatLng(map.getLatitude(), map.getLongitude()));
                            }

                            latLngBounds = searchAreaBuilder.build();
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, DensityUtils.dpToPx(getContext(), 24)));
                        }
                    } else {
                        // An empty result leaves the camera where it is and only shows a toast.
                        // Errors show an error toast.
                        Toast.makeText(getActivity(), R.string.map_not_found, Toast.LENGTH_LONG).show();
                    }
                }, (e) -> {
                    // On failure the markers cleared at the start stay cleared and the camera does
                    // not move.
                    RepositoryErrorBundle.showToast(getActivity(), e);
                })
        );
    }

    private void startMapSearchIfCached() {
        if (cachedParameter != null) {
            startMapSearch(cachedParameter);
        }
    }

    /**
     * Drops the keyword conditions and re-queries the current visible area at once, since no
     * camera move would trigger onCameraIdle.
     */
    void clearSearchKeyword() {
        this.parameter = MapSearchParameter.empty();
        clearAllMarkers();
        getMarkerTagsNear();
    }

    /**
     * Picks the camera target in this order: the fused provider's last location when the client is
     * connected, the myLocation already known, the last saved camera target, then TOKYO_STATION.
     * The chosen fallback is also stored in myLocation, so later searches use it as their origin.
     * Zoom 10 is above ICON_ZOOM_LEVEL, so the resulting idle loads individual pins.
     */
    void moveToMyLocation() {
        if (googleMap == null) {
            return;
        }
        // このとき、この時点での現在位置に合わせる
        if (googleApiClient.isConnected()) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            // すでにGoogleApiClient経由で位置情報が取得できているなら
            if (location != null) {
                myLocation = new Coord(location.getLatitude(), location.getLongitude());
                // The location goes to analytics only when the first-time flag call returns true
                // and permission was not already granted before the request.
                if (localUserDataRepo.shouldSendLocationAtFirstTimeAndConsumeFlag() && !hasPermissionAlready) {
                    AnalyticsTracker.getInstance(getContext()).trackLocation(location);
                }
            }
        }
        if (myLocation == null) {
            // 最後に表示していた位置またはデフォルト位置
            myLocation = lastLatLng == null ? TOKYO_STATION : new Coord(lastLatLng.latitude, lastLatLng.longitude);
        }

        LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f));
    }

    void enableMyLocationButton() {
        if (googleMap == null) {
            return;
        }
        // Enables the map's my-location layer and button.
        googleMap.setMyLocationEnabled(true);
    }

    @SuppressLint("InlinedApi")
    void showNeverAsk() {
        LocationPermissionHelper.showNeverAskMessage(getActivity());
    }

    @SuppressLint("InlinedApi")
    public void showDenied() {
        LocationPermissionHelper.showDeniedMessage(getActivity());
    }

    @Override
    public void onCameraIdle() {
        // カメラが移動し終わったら
        getMarkerTagsNear();
    }

    /**
     * Sets the search origin to myLocation when known, otherwise to the camera centre, then fills
     * in the visible bounds and queries.
     */
    private void getMarkerTagsNear() {
        if (googleMap == null || googleMap.getCameraPosition() == null) {
            return;
        }
        LatLng center = googleMap.getCameraPosition().target;
        // 検索条件設定 現在地、または地図中心
        if (myLocation != null) {
            parameter.setLatitude(myLocation.getLatitude());
            parameter.setLongitude(myLocation.getLongitude());
        } else {
            parameter.setLatitude(center.latitude);
            parameter.setLongitude(center.longitude);
        }
        getMarkerTags();
    }

    /**
     * Copies the visible region into the parameter's NW and SE fields. North is the northeast
     * latitude, west the southwest longitude, south the southwest latitude and east the northeast
     * longitude. The current zoom then picks the query: for example, zoom 10 loads maps and zoom 9
     * loads aggregations.
     */
    private void getMarkerTags() {
        if (googleMap == null) {
            return;
        }
        VisibleRegion region = googleMap.getProjection().getVisibleRegion();
        parameter.setLatitudeNw(region.latLngBounds.northeast.latitude);
        parameter.setLongitudeNw(region.latLngBounds.southwest.longitude);
        parameter.setLatitudeSe(region.latLngBounds.southwest.latitude);
        parameter.setLongitudeSe(region.latLngBounds.northeast.longitude);

        // ズームレベルがICON_ZOOM_LEVELより大きいとき、マップ一覧を取得
        if (googleMap.getCameraPosition().zoom > ICON_ZOOM_LEVEL) {
            getMapList();

        } else {
            // それ以外はグルーピングを取得
            getMapAggregations();
        }
    }

    private void getMapList() {
        // 詳細モード
        parameter.setMode("map");
        // Mode, sort and justScroll are rewritten on every query, overriding whatever
        // startMapSearch set on the same object.
        parameter.setSort("distance");
        parameter.setJustScroll(true);

        getDisposable().b(
                mapUseCase.getMaps(0, 50, parameter)
                        .b(b.a())
                        .a(j.b.s.b.a.a())
                        .a((response) -> {
                            // A success after offline mode switches back and announces it.
                            if (isOfflineMode) {
                                isOfflineMode = false;
                                Toast.makeText(getActivity(), getString(R.string.map_online_mode), Toast.LENGTH_SHORT).show();
                            }
                            final ArrayList<Map> maps = response.getMaps();

                            // Pins need the downloaded cache to pick the check icon, so a missing
                            // cache is loaded first. If that load fails the callback never runs
                            // and this response is not drawn.
                            if (downloadedMaps == null) {
                                updateDownloadMaps(() -> {
                                    renderMapMarkers(maps);
                                });
                            } else {
                                renderMapMarkers(maps);
                            }
                        }, (e) -> {
                            // Only the first failure of an outage announces offline mode, clears
                            // everything and shows downloaded maps from local data. Other errors
                            // leave markers as they are and show a toast.
                            if (isOfflineOrTimeout(e)) {
                                if (!isOfflineMode) {
                                    Toast.makeText(getActivity(), getString(R.string.map_offline_mode), Toast.LENGTH_SHORT).show();
                                    clearAllMarkers();
                                    addMapboxOfflineMapMarkers();
                                    isOfflineMode = true;
                                }
                            } else {
                                RepositoryErrorBundle.showToast(getActivity(), e);
                            }
                        })
        );
    }

    /**
     * Same query setup as getMapList, but fetches cluster bubbles for the visible region.
     */
    private void getMapAggregations() {
        parameter.setMode("map");
        parameter.setSort("distance");
        parameter.setJustScroll(true);

        getDisposable().b(
                mapUseCase.getMapAggregations(parameter)
                        .b(b.a())
                        .a(j.b.s.b.a.a())
                        .a((response) -> {
                            if (isOfflineMode) {
                                isOfflineMode = false;
                                Toast.makeText(getActivity(), getString(R.string.map_online_mode), Toast.LENGTH_SHORT).show();
                            }
                            ArrayList<Aggregation> aggregations = response.getAggregations();
                            // An empty aggregation result leaves existing markers untouched.
                            // Otherwise every current marker, map pin or bubble, is removed and
                            // one bubble is added per aggregation, so bubbles are rebuilt rather
                            // than diffed.
                            if (!CollectionUtils.isEmpty(aggregations)) {
                                // 既存のマーカーは全て削除
                                ArrayList<Marker> removeMarkers = new ArrayList<>();
                                for (Marker m : markers) {
                                    if (getAggregationFromMarker(m) == null) {
                                        removeMarkers.add(m);
                                        continue;
                                    }
                                    removeMarkers.add(m);
                                }

                                // Removal happens in a second loop because removeMarker edits the
                                // markers list being iterated above.
                                if (!CollectionUtils.isEmpty(removeMarkers)) {
                                    for (Marker m : removeMarkers) {
                                        removeMarker(m);
                                    }
                                    removeMarkers.clear();
                                }

                                if (!CollectionUtils.isEmpty(aggregations)) {
                                    addAggregationMarkers(aggregations);
                                }
                            }
                        }, (e) -> {
                            // Offline handling is the same as in getMapList.
                            if (isOfflineOrTimeout(e)) {
                                if (!isOfflineMode) {
                                    Toast.makeText(getActivity(), getString(R.string.map_offline_mode), Toast.LENGTH_SHORT).show();
                                    clearAllMarkers();
                                    addMapboxOfflineMapMarkers();
                                    isOfflineMode = true;
                                }
                            } else {
                                RepositoryErrorBundle.showToast(getActivity(), e);
                            }
                        })
        );
    }

    /**
     * Fills the map with pins for every downloaded map in offline mode; the pins are added without
     * running setMapDownloadStatus.
     */
    private void addMapboxOfflineMapMarkers() {
        getDisposable().b(
                mapUseCase.getDownloadedMaps()
                        .b(b.a())
                        .a(j.b.s.b.a.a())
                        .a((maps) -> {
                            addMapMarkers(maps);
                        }, a::b)
        );
    }


    /**
     * Refreshes the downloaded-map cache in the background. On success the cache is replaced and
     * the callback, if any, runs. On failure the cache becomes null, so the next getMapList
     * reloads it.
     */
    private void updateDownloadMaps(UpdateDownloadedMapsCallback callback) {
        getDisposable().b(
                mapUseCase.getDownloadedMaps()
                        .b(b.a())
                        .a(j.b.s.b.a.a())
                        .a((List<Map> downloadedMaps) -> {
                            this.downloadedMaps = downloadedMaps;
                            if (callback != null) {
                                callback.updated();
                            }
                        }, (e) -> {
                            this.downloadedMaps = null;
                        })
        );
    }

    /**
     * Counts as offline when the device reports no network, whatever the error, or when the error
     * is an unknown host or a socket timeout.
     */
    private boolean isOfflineOrTimeout(Throwable e) {
        return !NetworkUtils.isConnected(requireActivity()) || e instanceof UnknownHostException || e instanceof SocketTimeoutException;
    }

    // マーカーから、マップを取得
    private Map getMapFromMarker(Marker m) {
        if (m != null && m.getTag() != null && m.getTag() instanceof Map) {
            return (Map) m.getTag();
        }
        return null;
    }

    // マーカーから、グルーピングを取得
    private Aggregation getAggregationFromMarker(Marker m) {
        if (m != null && m.getTag() != null && m.getTag() instanceof Aggregation) {
            return (Aggregation) m.getTag();
        }
        return null;
    }

    /**
     * Marks each map as downloaded when its id appears in the cache; with no cache every map is
     * marked not downloaded.
     */
    private void setMapDownloadStatus(ArrayList<Map> maps) {
        if (CollectionUtils.isEmpty(maps)) {
            return;
        }
        for (Map map : maps) {
            map.setDownloaded(isDownloaded(map));
        }
    }

    private boolean isDownloaded(Map map) {
        if (CollectionUtils.isNullOrEmpty(downloadedMaps)) {
            return false;
        }
        for (Map m1 : downloadedMaps) {
            if (m1.getId() == map.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces targetMap's marker with a new one built from targetMap, so the icon reflects its
     * current download flag, and optionally reopens its info window and reselects it. The loop
     * stops after the first match, which also avoids iterating on after removeMarker has changed
     * the list. Nothing happens when no marker has that id.
     */
    private void updateMaker(Map targetMap, boolean showInfo) {
        if (googleMap == null || targetMap == null) {
            return;
        }
        for (Marker m : markers) {
            if (m.getTag() instanceof Map && targetMap.getId() == ((Map) m.getTag()).getId()) {
                removeMarker(m);
                Marker m2 = addMapMarker(targetMap);
                if (m2 != null && showInfo) {
                    m2.showInfoWindow();
                    clickMapMarker(targetMap);
                }
                break;
            }
        }
    }

    /**
     * Removes the marker from both the map and the tracked list, keeping the two in step.
     */
    private void removeMarker(Marker marker) {
        marker.remove();
        markers.remove(marker);
    }

    /**
     * Also clears the flag on targetCymefen when it has the same id, since it may be a separate
     * object from the marker's tag.
     */
    private void resetDownloadedMapMarker(Marker marker) {
        if (marker != null && marker.getTag() instanceof Map) {
            // A reset marker gets the climbing or general pin according to its map type.
            marker.setIcon(((Map) marker.getTag()).isClimbingMap() ? climbingPinBitmapDescriptor : generalPinBitmapDescriptor);
            Map map = ((Map) marker.getTag());
            map.setDownloaded(false);
            if (targetCymefen != null) {
                if (targetCymefen.getId() == map.getId()) {
                    targetCymefen.setDownloaded(false);
                }
            }
        }
    }

    /**
     * Resets every pin whose map is flagged downloaded. Resetting changes only icons and flags,
     * not the list, so iterating it directly is fine.
     */
    private void resetDownloadedMaMarkers() {
        for (Marker m : markers) {
            if (m.getTag() instanceof Map) {
                if (((Map) m.getTag()).isDownloaded()) {
                    resetDownloadedMapMarker(m);
                }
            }
        }
    }

    /**
     * Markers not in the tracked list fall through to the map's default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!markers.contains(marker)) {
            return false;
        }

        Object tag = marker.getTag();
        if (tag instanceof Map) {
            clickMapMarker((Map) marker.getTag());
        } else if (tag instanceof Aggregation) {
            Aggregation a = (Aggregation) tag;
            // ここが1の場合もあるので、その場合はズームレベルとマップから座標をとる
            if (a.getCount() == 1) {
                // A single-item bubble is zoomed to 10 at its point, which switches the next idle
                // to individual pins.
                LatLng target = new LatLng(a.getLatitude(), a.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, ICON_ZOOM_LEVEL + 0.1f));
            } else {
                // 選択したグルーピングをちょっと大きめに表示
                LatLng NW = new LatLng(a.getNorth(), a.getWest());
                LatLng SE = new LatLng(a.getSouth(), a.getEast());
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(SE).include(NW);

                LatLngBounds latLngBounds = builder.build();
                // The bubble's north-west and south-east corners are fitted to the full display
                // size with no padding, and the next idle queries that area at the zoom that
                // results.
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, 0));
            }
        }
        // falseにして、マーカークリック時の処理も有効
        return false;
    }

    /**
     * googleMap.clear also removes polygons such as the area outline, not just markers.
     */
    private void clearAllMarkers() {
        if (googleMap == null || markers == null) {
            return;
        }
        googleMap.clear();
        markers.clear();
    }

    /**
     * Selecting a map logs the analytics event, swaps the area outline to this map and makes it
     * the target of the info window buttons.
     */
    private void clickMapMarker(Map map) {
        AnalyticsTracker.getInstance(requireActivity()).trackEvent("x_view_climb_pin_open");
        removeMapAreaRect();
        renderMapAreaRect(map);
        targetCymefen = map;
    }

    private void removeMapAreaRect() {
        if (mapAreaRect == null) {
            return;
        }
        mapAreaRect.remove();
        mapAreaRect = null;
    }

    /**
     * Draws the map's bounding box as a closed ring: north-east, north-west, south-west,
     * south-east and back to north-east. It uses a 3 px blue stroke and a translucent blue fill.
     */
    private void renderMapAreaRect(Map map) {
        int strokeWidth = 3;
        PolygonOptions polygonOptions = new PolygonOptions()
                .add(new LatLng(map.getNorth(), map.getEast()))
                .add(new LatLng(map.getNorth(), map.getWest()))
                .add(new LatLng(map.getSouth(), map.getWest()))
                .add(new LatLng(map.getSouth(), map.getEast()))
                .add(new LatLng(map.getNorth(), map.getEast()))
                .strokeWidth(strokeWidth)
                .strokeColor(ContextCompat.getColor(requireContext(), R.color.blue))
                .fillColor(ContextCompat.getColor(requireContext(), R.color.transparent_blue));
        mapAreaRect = googleMap.addPolygon(polygonOptions);
    }

    // リスト表示モードのレスポンス
    private void renderMapMarkers(ArrayList<Map> maps) {
        // Diffs the response against the current markers, and an empty response leaves everything
        // as it is. Any non-map marker, such as a bubble, is removed. A map pin is kept when its
        // id is in the response, and that map is taken out of the passed list, so the caller's
        // list changes. Pins whose id is missing are removed. Example: pins for ids 1 and 2 with a
        // response of 2 and 3 remove pin 1, keep pin 2 and add pin 3.
        if (CollectionUtils.isEmpty(maps)) {
            return;
        }
        // 既にマーカーがあるなら、存在するマーカー取得
        if (!CollectionUtils.isEmpty(markers)) {

            // 存在しないマーカー
            ArrayList<Marker> removeMarkers = new ArrayList<>();
            for (Marker m : markers) {
                // マップ系のマーカーじゃない場合は削除
                Map map = getMapFromMarker(m);
                if (map == null) {
                    removeMarkers.add(m);
                    continue;
                }
                // 該当するIDがあるかみて、存在したら表示済み、しないなら追加
                boolean isInclude = false;
                for (Map am : maps) {
                    if (map.getId() == am.getId()) {
                        // Removing during the for-each is only possible because the loop breaks
                        // right after.
                        maps.remove(am);
                        isInclude = true;
                        break;
                    }
                }
                // 存在しないなら削除
                if (!isInclude) {
                    removeMarkers.add(m);
                }
            }

            // Markers are removed after the scan because removeMarker changes the list being
            // iterated.
            if (!CollectionUtils.isEmpty(removeMarkers)) {
                for (Marker m : removeMarkers) {
                    removeMarker(m);
                }
                removeMarkers.clear();
            }

            // 新規追加するものを追加
            if (!CollectionUtils.isEmpty(maps)) {
                // Only the maps still in the list get download flags and new pins.
                setMapDownloadStatus(maps);
                addMapMarkers(maps);
            }

        } else {
            setMapDownloadStatus(maps);
            addMapMarkers(maps);
        }
    }


    /**
     * Adds a pin per map, then lets completeAddMaker choose a pin to focus.
     */
    private void addMapMarkers(List<Map> list) {
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        for (Map m : list) {
            addMapMarker(m);
        }
        completeAddMaker();
    }

    // グルーピングをまとめて追加
    private void addAggregationMarkers(ArrayList<Aggregation> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (Aggregation a : list) {
            addAggregationMarker(a);
        }
        completeAddMaker();
    }

    // グルーピングを追加
    private void addAggregationMarker(Aggregation a) {
        if (googleMap == null) {
            return;
        }
        Marker marker = googleMap.addMarker(makeAggregationMaker(a));
        // The tag lets click and close handlers tell bubbles from map pins.
        marker.setTag(a);
        markers.add(marker);
    }

    // マップを追加
    private Marker addMapMarker(Map m) {
        // Returns null when the map is not ready; updateMaker then skips reopening the info
        // window.
        if (googleMap == null) {
            return null;
        }
        Marker marker = googleMap.addMarker(makeMaker(m));
        marker.setTag(m);
        markers.add(marker);
        return marker;
    }

    /**
     * Closing a map pin's info window clears the selection; the area outline is removed on any
     * close.
     */
    @Override
    public void onInfoWindowClose(Marker marker) {
        if (markers.contains(marker)) {
            Object tag = marker.getTag();
            if (tag instanceof Map) {
                targetCymefen = null;
            }
        }

        removeMapAreaRect();
    }

    /**
     * Runs after the info window adapter renders. For a selected map with weather, it loads the
     * weather and, when non-empty, stores it in the adapter under the requested map's id. It then
     * rebuilds the current target's marker with its info window shown. requestedMap fixes the id
     * at request time, since targetCymefen may change or be cleared before the response. Errors
     * are ignored.
     */
    @Override
    public void onInfoWindowAdapterRendered() {
        if (targetCymefen == null) {
            return;
        }
        if (!targetCymefen.getHasWeather()) {
            return;
        }
        final Map requestedMap = targetCymefen;
        getDisposable().b(
                mapUseCase.getWeathers(targetCymefen)
                        .b(b.a())
                        .a(j.b.s.b.a.a())
                        .a((weathers) -> {
                            if (weathers != null && weathers.size() != 0) {
                                mapSelectInfoWindowAdapter.putWeatherMap(requestedMap.getId(), weathers);
                                if (targetCymefen != null) {
                                    updateMaker(targetCymefen, true);
                                }
                            }
                        }, (e) -> {
                        })
        );

    }

    // グルーピング用のダミーアイコン生成
    @SuppressLint("SetTextI18n")
    private MarkerOptions makeAggregationMaker(Aggregation a) {
        // Sizes the shared bubble view by count and snapshots it. Under 10 it shows the exact
        // count in a 40 dp circle at 14 sp. From 10 to 99 it shows the leading digit plus "0+", so
        // 47 becomes 40+, in 52 dp at 16 sp. At 100 or more it shows 100+ in 64 dp at 18 sp.
        // Because aggView is shared, each snapshot must be taken before the next call changes the
        // view.
        if (a.getCount() < 10) {
            aggText.setText(String.valueOf(a.getCount()));
            aggText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            aggImage.getLayoutParams().width = DensityUtils.dpToPx(getContext(), 40);
            aggImage.getLayoutParams().height = DensityUtils.dpToPx(getContext(), 40);
        } else if (a.getCount() < 100) {
            String text = String.valueOf(a.getCount()).substring(0, 1);
            aggText.setText(String.format("%s0+", text));
            aggText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            aggImage.getLayoutParams().width = DensityUtils.dpToPx(getContext(), 52);
            aggImage.getLayoutParams().height = DensityUtils.dpToPx(getContext(), 52);
        } else {
            aggText.setText("100+");
            aggText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            aggImage.getLayoutParams().width = DensityUtils.dpToPx(getContext(), 64);
            aggImage.getLayoutParams().height = DensityUtils.dpToPx(getContext(), 64);
        }
        LatLng center = new LatLng(a.getLatitude(), a.getLongitude());
        return new MarkerOptions()
                .position(center)
                .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(getActivity(), aggView)));
    }

    // 通常のマーカー生成
    private MarkerOptions makeMaker(Map m) {
        // The downloaded icon takes priority over the map type; otherwise climbing maps get the
        // mountain pin and all others the general pin.
        BitmapDescriptor icon;
        if (m.isDownloaded()) {
            icon = downloadedPinBitmapDescriptor;
        } else if (m.isClimbingMap()) {
            icon = climbingPinBitmapDescriptor;
        } else {
            icon = generalPinBitmapDescriptor;
        }
        LatLng center = new LatLng(m.getLatitude(), m.getLongitude());
        return new MarkerOptions()
                .position(center)
                .icon(icon);
    }

    // Viewをビットマップに描画する
    private static Bitmap createDrawableFromView(Context context, View view) {
        // Lays the view out against the display size and draws it into an ARGB_8888 bitmap of its
        // measured size. The context is cast to Activity, so callers must pass an Activity, here
        // getActivity().
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Second trigger for the permission flow, alongside onMapReady.
     */
    @Override
    public void onConnected(Bundle bundle) {
        requestPermissionIfPossible();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Hands permission results to MapSelectTabFragmentPermissionsDispatcher so it can continue the
     * requests it started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MapSelectTabFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // 現在地ボタンを有効にして現在地へ移動する
    void useMyLocation() {
        enableMyLocationButton();
        moveToMyLocation();
    }

    /**
     * Records whether permission was already granted before asking, then lets the dispatcher check
     * or request it.
     */
    private void useMyLocationWithCheck() {
        hasPermissionAlready = r.a.b.a(getContext(), new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
        MapSelectTabFragmentPermissionsDispatcher.useMyLocationWithCheck(this);
    }

    @Override
    protected void onSubNext(Object o) {
        // Each bus event is offered to both handlers, and each ignores types other than its own.
        checkMapDownloadStatus(o);
        checkMapDelete(o);
    }

    /**
     * Handles download reports from the bus, skipping those whose info is marked as wear. Status 3
     * hides the banner, refreshes the downloaded cache and, when a local offline record exists,
     * rebuilds that map's pin, reopening its info window if it is the selected map. Status 2 shows
     * progress, 0 hides the banner, and any other status checks the result code first and then
     * hides it. After any report, MapDownloadHelper may open the selected map.
     */
    private void checkMapDownloadStatus(Object o) {
        if (!(o instanceof DownloadMapReport)) {
            return;
        }
        DownloadMapReport report = (DownloadMapReport) o;
        if (report.getInfo() != null && report.getInfo().isWear()) {
            return;
        }

        switch (report.getStatusType()) {
            case 3:
                setDownloadingLayout(false, report);

                final Map map = report.getInfo().getMap();
                OfflineMapRecord record = mapUseCase.getOfflineMapRecord(map.getId());
                // The cache refresh runs asynchronously, so updateMaker below builds the pin from
                // the report's map, not from the refreshed cache.
                updateDownloadMaps(null);
                if (record != null) {
                    boolean isShowInfo = false;
                    if (targetCymefen != null) {
                        isShowInfo = targetCymefen.getId() == map.getId();
                    }
                    updateMaker(map, isShowInfo);
                }
                break;
            case 2:
                setDownloadingLayout(true, report);
                break;
            case 0:
                setDownloadingLayout(false, report);
                break;
            default:
                checkMapboxTileReachLimit(report.getResultCode());
                setDownloadingLayout(false, report);
                break;
        }
        if (targetCymefen != null) {
            MapDownloadHelper.openMapIfPossible(requireActivity(), report, targetCymefen);
        }

    }

    /**
     * The banner text shows the map name and progress from the report; showing it needs
     * report.getInfo() to be non-null.
     */
    private void setDownloadingLayout(boolean isDownloading, DownloadMapReport report) {
        if (!isDownloading) {
            downloadingLayout.setVisibility(View.GONE);
        } else {
            downloadingLayout.setVisibility(View.VISIBLE);
            downloadingProgressBar.setProgress(report.getProgress());
            downloadingTextView.setText(getString(R.string.map_downloading, report.getInfo().getMap().getName(), report.getProgress()));
        }
    }

    /**
     * Only result code 12 opens the downloaded map list, passing true to its starter.
     */
    private void checkMapboxTileReachLimit(int resultCode) {
        if (resultCode != 12) {
            return;
        }
        DownloadedMapListActivity.startAsDownloadedMapList(requireActivity(), true);
    }

    /**
     * A single deletion resets the matching pin, if shown, to its normal icon; deleting all resets
     * every downloaded pin. Both refresh the downloaded cache so later renders do not mark deleted
     * maps.
     */
    private void checkMapDelete(Object o) {
        if (o instanceof MapDeletedEvent) {
            MapDeletedEvent result = (MapDeletedEvent) o;
            Marker marker = findMarkerByMap(result.getMap());
            resetDownloadedMapMarker(marker);
            updateDownloadMaps(null);

        } else if (o instanceof AllMapsDeletedEvent) {
            resetDownloadedMaMarkers();
            updateDownloadMaps(null);
        }
    }

    /**
     * Finds the first map pin with the same id, or returns null when none is shown.
     */
    private Marker findMarkerByMap(Map map) {
        if (CollectionUtils.isEmpty(markers)) {
            return null;
        }
        for (Marker m : markers) {
            Object tag = m.getTag();
            if (!(tag instanceof Map)) {
                continue;
            }
            if (((Map) tag).getId() == map.getId()) {
                return m;
            }
        }
        return null;
    }

    /**
     * With a selected map, opens it in LogActivity if it is downloaded. Otherwise it logs
     * analytics and starts a download through MapDownloadHelper with false as its last argument.
     */
    @Override
    public void onClickMapViewButton() {
        if (targetCymefen == null) {
            return;
        }
        if (mapUseCase.isMapDownloaded(targetCymefen.getId())) {
            LogActivity.start(requireActivity(), targetCymefen.getId());
            AnalyticsTracker.getInstance(requireActivity()).trackEvent("x_view_climb_pin_map_open");
        } else {
            AnalyticsTracker.getInstance(getContext()).trackMapDownload(targetCymefen.getId(), "climb");
            AnalyticsTracker.getInstance(requireActivity()).trackEvent("x_view_climb_pin_dl");
            mapDownloadHelper.downloadMapOrWearMapWithCheck(getDisposable(), targetCymefen, false);
        }
    }

    /**
     * Opens the detail screen for the selected map and logs the event; does nothing without a
     * selection.
     */
    @Override
    public void onClickMapDetailButton() {
        if (targetCymefen == null) {
            return;
        }
        MapDetailActivity.start(requireActivity(), targetCymefen);
        AnalyticsTracker.getInstance(requireActivity()).trackEvent("x_view_climb_pin_detail");
    }

}
