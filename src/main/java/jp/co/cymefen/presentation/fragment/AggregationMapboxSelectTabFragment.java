/*
 * Runs a map tab on top of AggregationMapboxFragment. Once the base class hands over the ready
 * map, it fetches the downloaded maps and then asks the base class to load aggregations or maps,
 * and validateMaps marks each map it receives as downloaded or not. The search view feeds
 * MapSearchParameter values into startMapSearch, which runs a list search around the map's target
 * and moves the camera over the results. Bus events for download progress and map deletion are
 * checked in onSubNext, and both finished downloads and deletions force a fresh fetch of the
 * downloaded list. targetMap holds the current selection: it is set on marker selection, button
 * taps and weather requests, cleared on deselection, and read when a download report may open a
 * map.
 */
package jp.co.cymefen.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import j.b.s.b.a;

import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.core.usecase.LoginUseCase;
import jp.co.cymefen.core.usecase.UserUseCase;
import jp.co.cymefen.core.usecase.WearDataLayerUseCase;
import jp.co.cymefen.data.exception.RepositoryErrorBundle;
import jp.co.cymefen.databinding.FragmentAggregationMapboxSelectTabBinding;
import jp.co.cymefen.domain.entity.DownloadMapReport;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.MapSearchSuggestion;
import jp.co.cymefen.domain.entity.request.MapSearchParameter;
import jp.co.cymefen.presentation.activity.DownloadedMapListActivity;
import jp.co.cymefen.presentation.activity.LogActivity;
import jp.co.cymefen.presentation.activity.MapDetailActivity;
import jp.co.cymefen.presentation.activity.SearchMapActivity;
import jp.co.cymefen.presentation.adapter.infowindow.AggregationMapboxSelectInfoWindowAdapter;
import jp.co.cymefen.presentation.presenter.MapDownloadHelper;
import jp.co.cymefen.presentation.view.MapSearchView;
import jp.co.cymefen.util.CollectionUtil;
import jp.co.cymefen.util.DisplayUtil;
import jp.co.cymefen.util.analytics.AnalyticsTracker;
import jp.co.cymefen.util.bus.event.DownloadedMapDeleteEvent;
import jp.co.cymefen.util.bus.event.MapDeleteEvent;

/**
 * Also serves as the callback for the info window adapter, so the adapter's button taps and
 * weather requests arrive in onClickMapDetailButton, onClickMapViewButton and onRequestMapWeather.
 */
public class AggregationMapboxSelectTabFragment extends AggregationMapboxFragment implements AggregationMapboxSelectInfoWindowAdapter.Callback {

    /**
     * Injected fields are package-private so the injector class in the same package can assign
     * them directly.
     */
    LoginUseCase loginUseCase;

    UserUseCase userUseCase;

    WearDataLayerUseCase wearDataLayerUseCase;

    /**
     * Read from loginUseCase in onAttach; isAreaLogin counts only values above zero, so 0 means no
     * area login.
     */
    private long areaLoginMapId = 0L;

    private FragmentAggregationMapboxSelectTabBinding binding;

    private MapboxMap mapboxMap;

    private boolean isAlreadyAddedFirstMarker = false;

    /**
     * Search filter reused on every reload; reset to empty in onAttach and clearKeyword, replaced
     * by startMapSearch even before the map is ready.
     */
    private MapSearchParameter mapSearchParameter;

    private Map targetMap;
    private MapDownloadHelper mapDownloadHelper;
    /**
     * Cache of getDownloadedMaps; null means never loaded or the last fetch failed, so the next
     * reload fetches even without forceReload.
     */
    private List<Map> downloadedMaps = null;
    /**
     * True while a fetch is in flight; requests made meanwhile are dropped and not replayed.
     */
    private boolean isLoadingDownloadedMaps = false;

    private AggregationMapboxSelectInfoWindowAdapter infoWindowAdapter;

    public static AggregationMapboxSelectTabFragment createInstance() {
        AggregationMapboxSelectTabFragment fragment = new AggregationMapboxSelectTabFragment();
        return fragment;
    }

    /**
     * With one result the camera is only recentred on that map, keeping the zoom. With several,
     * the bounds include the map's current target as well as every result, so the start point
     * stays in view, padded by 24dp; two results north and east of the target give a box whose
     * corners hold the target and both results.
     */
    private void animateCamera(ArrayList<Map> maps) {
        // Returns quietly if the map or its c() value is not ready yet or there are no results.
        if (mapboxMap == null || mapboxMap.c() == null || CollectionUtil.isEmpty(maps))
            return;
        if (maps.size() == 1) {
            Map map = maps.get(0);
            LatLng markerCoordinate = new LatLng(map.getLatitude(), map.getLongitude());
            mapboxMap.a(CameraUpdateFactory.newLatLng(markerCoordinate));
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(mapboxMap.c().target);
        for (Map m : maps) {
            LatLng coordinate = new LatLng(m.getLatitude(), m.getLongitude());
            builder.include(coordinate);
        }
        mapboxMap.a(CameraUpdateFactory.newLatLngBounds(builder.a(), DisplayUtil.dpToPx(AggregationMapboxSelectTabFragment.this.getContext(), 24f)));
    }

    /**
     * Status 0 (duplicate) toasts and hides the progress layout, 2 shows it and writes the map
     * name and progress value, 3 forces a reload so the downloaded flags update, and any other
     * status hides it after checking the result code.
     */
    private void checkDownloadMapReport(Object ob) {
        if (!(ob instanceof DownloadMapReport)) {
            return;
        }
        DownloadMapReport downloadReport = (DownloadMapReport) ob;
        switch (downloadReport.getStatusType()) {
            case 0: // 重複
                Toast.makeText(getContext(), R.string.map_duplicated, Toast.LENGTH_SHORT).show();
                binding.downloadProgressLayout.setVisibility(View.GONE);
                break;
            case 2: // ダウンロード中
                if (binding.downloadProgressLayout.getVisibility() == View.GONE)
                    binding.downloadProgressLayout.setVisibility(View.VISIBLE);
                binding.downloadProgressBar.setProgress(downloadReport.getProgress());
                binding.downloadProgressText.setText(getString(R.string.map_downloading,
                        downloadReport.getInfo().getMap().getName(),
                        downloadReport.getProgress()));
                break;
            case 3: // ダウンロード完了
                loadAggregationsOrMapsAfterDownloadedMaps(true);
                binding.downloadProgressLayout.setVisibility(View.GONE);
                break;
            default:
                checkMapboxTileReachLimit(downloadReport.getResultCode());
                binding.downloadProgressLayout.setVisibility(View.GONE);
        }
        // Runs for every report whatever its status, using targetMap as set by the last tap or
        // selection.
        MapDownloadHelper.openMapIfPossible(getActivity(), downloadReport, targetMap);
    }

    private void checkMapDeleteEvent(Object ob) {
        if (!(ob instanceof MapDeleteEvent) && !(ob instanceof DownloadedMapDeleteEvent)) {
            return;
        }
        loadAggregationsOrMapsAfterDownloadedMaps(true);
    }

    /**
     * Only result code 12 does anything: it opens the downloaded map list with true as its flag.
     */
    private void checkMapboxTileReachLimit(int resultCode) {
        switch (resultCode) {
            case 12: // タイル数の上限に達した
                // ダウンロード済みマップ一覧を開く
                DownloadedMapListActivity.startAsDownloadedMapList(getActivity(), true);
                break;
            default:
                break;
        }
    }

    /**
     * No force here, so clearing the text reuses the cached downloaded list instead of fetching it
     * again.
     */
    private void clearKeyword() {
        mapSearchParameter = MapSearchParameter.empty();
        loadAggregationsOrMapsAfterDownloadedMaps(false);
    }

    private Map getMapWhichShouldShowInfoWindow(ArrayList<Map> maps) {
        if (!isAlreadyAddedFirstMarker && isAreaLogin()) {
            for (Map map : maps) {
                if (map.getId() == areaLoginMapId) {
                    isAlreadyAddedFirstMarker = true;
                    return map;
                }
            }
        }
        if (!isAlreadyAddedFirstMarker) {
            isAlreadyAddedFirstMarker = true;
            return maps.get(0);
        }
        return null;
    }

    private boolean isAreaLogin() {
        return areaLoginMapId > 0L;
    }

    /**
     * Linear scan over downloadedMaps; callers must ensure it is non-null, as validateMaps does.
     */
    private boolean isDownloadedMap(long mapId) {
        for (Map map : downloadedMaps) {
            if (map.getId() == mapId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing before onAggregationMapReady or while a fetch runs. With a cached list and no
     * force it loads at once; otherwise it fetches the list first and loads with it on success.
     */
    private void loadAggregationsOrMapsAfterDownloadedMaps(boolean forceReload) {
        if (isLoadingDownloadedMaps || mapboxMap == null)
            return;
        if (downloadedMaps != null && !forceReload) {
            this.loadAggregationsOrMaps(mapSearchParameter, downloadedMaps);
            return;
        }
        // Set before subscribing so any call made during the fetch returns early.
        isLoadingDownloadedMaps = true;
        getDisposable().b(mapUseCase.getDownloadedMaps()
                .b(j.b.z.b.a())
                .a(a.a())
                .a(maps -> {
                    downloadedMaps = maps;
                    isLoadingDownloadedMaps = false;
                    loadAggregationsOrMaps(mapSearchParameter, downloadedMaps);
                }, throwable -> {
                    // On failure nothing is loaded and the cache is cleared, so the next call
                    // fetches again.
                    downloadedMaps = null;
                    isLoadingDownloadedMaps = false;
                }));
    }

    private void startLog() {
        LogActivity.start(getActivity(), targetMap.getId());
    }

    /**
     * The parameter is stored before the readiness check, so later reloads use it even if the
     * search itself is skipped.
     */
    private void startMapSearch(MapSearchParameter parameter) {
        mapSearchParameter = parameter;
        if (mapboxMap == null || mapboxMap.c() == null)
            return;
        // The centre is taken from the map's target, the NW and SE corners are zeroed, and the
        // mode and sort are fixed to list and distance, overwriting whatever the caller set.
        LatLng center = mapboxMap.c().target;
        parameter.setLatitude(center.a());
        parameter.setLongitude(center.b());
        parameter.setLatitudeNw(0.0);
        parameter.setLongitudeNw(0.0);
        parameter.setLatitudeSe(0.0);
        parameter.setLongitudeSe(0.0);
        parameter.setMode("list");
        parameter.setSort("distance");
        getMapAggregationDisposable().d();
        getMapAggregationDisposable()
                .b(mapUseCase.searchMaps(0, 15, parameter)
                        .b(j.b.z.b.a())
                        .a(a.a())
                        .a(response -> {
                            setMapSearchParameter(parameter);
                            // An empty result toasts, deselects the marker and clears drawings;
                            // otherwise the camera is moved over the results.
                            if (CollectionUtil.isEmpty(response.getMaps())) {
                                Toast.makeText(getActivity(), R.string.map_not_found, Toast.LENGTH_LONG).show();
                                infoWindowAdapter.deselectMarker();
                                clearDraw();
                            } else {
                                animateCamera(response.getMaps());
                            }
                        }, throwable -> RepositoryErrorBundle.showToast(getActivity(), throwable)));
    }

    /**
     * Clears the selection here and in the adapter, which is null until the map is ready.
     */
    @Override
    protected void deselectLayer() {
        super.deselectLayer();
        targetMap = null;
        if (infoWindowAdapter != null) {
            infoWindowAdapter.deselectMarker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 4 is handled; the parameter arrives as a serializable
        // extra keyed by its class's simple name.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            MapSearchParameter parameter = (MapSearchParameter) data.getSerializableExtra(MapSearchParameter.class.getSimpleName());
            startMapSearch(parameter);
            // Reads the field startMapSearch just set, which is the same parameter; the category
            // name is only pushed when a category is set.
            if (mapSearchParameter.getCategory() != null)
                binding.mapSearchView.setCategoryName(mapSearchParameter.getCategory().getName());
        }
    }

    /**
     * The map must be stored before the forced reload, because the loader returns early while it
     * is null; the adapter is built here because it needs the map.
     */
    @Override
    protected void onAggregationMapReady(MapboxMap mapboxMap) {
        super.onAggregationMapReady(mapboxMap);
        this.mapboxMap = mapboxMap;
        infoWindowAdapter = new AggregationMapboxSelectInfoWindowAdapter(this, mapboxMap);
        infoWindowAdapter.setCallback(this);
        mapboxMap.a(infoWindowAdapter);
        loadAggregationsOrMapsAfterDownloadedMaps(true);
        binding.downloadedMapListButton.setVisibility(View.GONE);
    }

    /**
     * Injection has to come first, since loginUseCase, userUseCase, mapUseCase and
     * wearDataLayerUseCase are read right after it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((CymefenApp) getActivity().getApplication()).getComponent().inject(this);
        areaLoginMapId = loginUseCase.getAreaLoginMapId();
        mapSearchParameter = MapSearchParameter.empty();
        mapDownloadHelper = new MapDownloadHelper(this, userUseCase, mapUseCase, wearDataLayerUseCase);
    }

    /**
     * Location tracking follows bottom navigation visibility, and the same choice is kept for
     * resume.
     */
    @Override
    public void onBottomNavigationBarFragmentVisibilityChanged(boolean showBottomNavigation) {
        super.onBottomNavigationBarFragmentVisibilityChanged(showBottomNavigation);

        if (showBottomNavigation) {
            enableMyLocationWithCheck();
            enableMyLocationOnResume(true);
        } else {
            disableMyLocation();
            enableMyLocationOnResume(false);
        }
    }

    @Override
    protected void onCameraOutOfMapLayer() {
        super.onCameraOutOfMapLayer();
        targetMap = null;
        if (infoWindowAdapter != null) {
            infoWindowAdapter.deselectMarker();
        }
    }

    @Override
    public void onClickMapDetailButton(Map map) {
        targetMap = map;
        MapDetailActivity.start(getActivity(), targetMap);
    }

    /**
     * targetMap is set first so a later download report can open it. Downloaded maps open the log
     * screen at once; others log a climb event and start a download through the helper.
     */
    @Override
    public void onClickMapViewButton(Map map) {
        targetMap = map;
        if (mapUseCase.isDownloaded(targetMap.getId())) {
            startLog();
        } else {
            AnalyticsTracker.getInstance(getContext()).logMapEvent(map.getId(), "climb");

            mapDownloadHelper.downloadMapOrWearMapWithCheck(getDisposable(), targetMap, false);
        }
    }

    /**
     * Bus delivery into onSubNext starts here, and the view returned is the base class's, after
     * setAggregatableRootView gives it this root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAggregationMapboxSelectTabBinding.inflate(inflater, container, false);
        setAggregatableRootView(binding.getRoot());

        subscribeBus();

        binding.myLocationButton.setOnClickListener(getOnMyLocationButtonClickListener());

        binding.zoomInButton.setOnClickListener(getOnZoomInButtonClickListener());

        binding.zoomOutButton.setOnClickListener(getOnZoomOutButtonClickListener());

        binding.downloadedMapListButton.setOnClickListener(v -> DownloadedMapListActivity.startAsDownloadedMapList(getActivity()));

        binding.mapSearchView.setCallback(new MapSearchView.Callback() {
            @Override
            public void onClickSuggestion(MapSearchSuggestion suggestion) {
                // Only suggestion type 4 opens the search screen, passing 0 and false; other types
                // are ignored.
                switch (suggestion.getType()) {
                    case 4:
                        SearchMapActivity.start(AggregationMapboxSelectTabFragment.this, 0, false);
                        break;
                }
            }

            @Override
            public void onFocused() {
                AnalyticsTracker.getInstance(requireActivity()).logEvent("x_view_climb_search_active");
            }

            @Override
            public void onSubmitted(MapSearchParameter parameter) {
                startMapSearch(parameter);
            }

            @Override
            public void onTextCleared() {
                clearKeyword();
            }
        });
        binding.mapSearchView.setMapUseCaseAndSubscription(mapUseCase, getDisposable());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (infoWindowAdapter != null) {
            infoWindowAdapter.destroy();
        }
    }

    /**
     * targetMap is set even when the map has no weather. Weather is cached in the adapter per map
     * id, but the marker is only redrawn if that same map is still selected when the response
     * arrives; errors are ignored.
     */
    @Override
    public void onRequestMapWeather(Map map) {
        targetMap = map;
        if (!map.getHasWeather())
            return;
        getDisposable().b(mapUseCase.getWeather(targetMap)
                .b(j.b.z.b.a())
                .a(a.a())
                .a(weatherLists -> {
                    if (CollectionUtil.isEmpty(weatherLists))
                        return;

                    infoWindowAdapter.putWeatherMap(map.getId(), weatherLists);
                    // マップがまだ選択されている場合のみ更新
                    if (targetMap != null && targetMap.getId() == map.getId()) {
                        infoWindowAdapter.selectMarker(targetMap);
                    }
                }, throwable -> {

                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapSearchView.resume();
    }

    /**
     * Each bus object goes to both checks, and each check ignores types it does not handle.
     */
    @Override
    protected void onSubNext(Object o) {
        super.onSubNext(o);
        checkDownloadMapReport(o);
        checkMapDeleteEvent(o);
    }

    @Override
    protected void selectMapLayer(Map map) {
        super.selectMapLayer(map);
        targetMap = map;
        if (infoWindowAdapter != null) {
            infoWindowAdapter.selectMarker(targetMap);
        }
    }

    /**
     * Changes the given maps in place and returns the same list. Without a cached downloaded list
     * the flags are left as they came; otherwise each map is looked up by id with a linear scan.
     */
    @Override
    protected ArrayList<Map> validateMaps(ArrayList<Map> maps) {
        if (CollectionUtil.isNullOrEmpty(downloadedMaps)) {
            return maps;
        }
        for (Map map : maps) {
            map.setDownloaded(isDownloadedMap(map.getId()));
        }
        return maps;
    }

}
