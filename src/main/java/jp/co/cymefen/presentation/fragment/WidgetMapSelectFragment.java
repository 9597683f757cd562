/*
 * Shows maps on a Mapbox-based aggregation map and lets the user pick one for the app widget. Map
 * loading starts when the base class reports the map ready, using the empty search parameter made
 * in onAttach. Selection callbacks from the base class keep targetMap and the info-window marker
 * in step. Tapping a map in its info window saves it, broadcasts the choice and closes the
 * activity, while weather for a map is fetched in the background and cached in the info window
 * adapter.
 */
package jp.co.cymefen.presentation.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import j.b.s.b.a;
import j.b.z.b;

import java.util.ArrayList;

import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.appWidgetProvider.CymefenAppWidgetProvider;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.Weather;
import jp.co.cymefen.domain.entity.request.MapSearchParameter;
import jp.co.cymefen.databinding.WidgetMapSelectBinding;
import jp.co.cymefen.logic.usecase.MapUseCase;
import jp.co.cymefen.logic.usecase.WidgetDataSource;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.presentation.adapter.infowindow.WidgetMapSelectInfoWindowAdapter;

public class WidgetMapSelectFragment extends AggregationMapboxFragment implements WidgetMapSelectInfoWindowAdapter.Callback {
    MapUseCase mapUseCase;
    WidgetDataSource widgetUseCase;

    private MapSearchParameter parameter;
    private WidgetMapSelectBinding binding;
    private WidgetMapSelectInfoWindowAdapter infoWindowAdapter;
    /**
     * The map whose info window is currently open, or null; an asynchronous weather result is
     * compared against it before it reopens a window.
     */
    private Map targetMap;

    @Override
    protected void onAggregationMapReady(MapboxMap mapboxMap) {
        super.onAggregationMapReady(mapboxMap);

        infoWindowAdapter = new WidgetMapSelectInfoWindowAdapter(this, mapboxMap);
        infoWindowAdapter.setCallback(this);
        mapboxMap.setInfoWindowAdapter(infoWindowAdapter);

        // Loading starts only here, once the info window adapter exists to show the results.
        loadAggregationsOrMaps(parameter, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((CymefenApp) getActivity().getApplication()).getAppComponent().inject(this);
        // Replaced on each attach, so each attach starts from an empty search.
        parameter = MapSearchParameter.empty();
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WidgetMapSelectBinding.inflate(inflater, container, false);

        binding.myLocationButton.setOnClickListener(getOnMyLocationButtonClickListener());
        binding.zoomInButton.setOnClickListener(getOnZoomInButtonClickListener());
        binding.zoomOutButton.setOnClickListener(getOnZoomOutButtonClickListener());

        // The returned view comes from the base class, which is handed this binding's root just
        // above.
        setAggregatableRootView(binding.getRoot());

        subscribeBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onCameraOutOfMapLayer() {
        super.onCameraOutOfMapLayer();
        targetMap = null;
        // The selection callbacks can run before onAggregationMapReady creates the adapter;
        // targetMap is still updated in that case.
        if (infoWindowAdapter == null) return;
        infoWindowAdapter.deselectMarker();
    }

    @Override
    protected void selectMapLayer(Map map) {
        super.selectMapLayer(map);
        targetMap = map;
        if (infoWindowAdapter == null) return;
        infoWindowAdapter.selectMarker(map);
    }

    @Override
    protected void deselectLayer() {
        super.deselectLayer();
        targetMap = null;
        if (infoWindowAdapter == null) return;
        infoWindowAdapter.deselectMarker();
    }

    @Override
    public void onClickMap(Map map) {
        // Save the choice, broadcast it to the widget, then finish the host activity; the
        // broadcast is sent after the save.
        widgetUseCase.setWidgetMap(map);
        CymefenAppWidgetProvider.sendMapSelectBroadcast(getActivity());
        getActivity().finish();
    }

    @Override
    public void onRequestMapWeather(Map map) {
        // Recorded before the hasWeather check, so selection is tracked even for maps with no
        // weather to fetch.
        targetMap = map;
        if (!map.getHasWeather()) return;
        // The subscription is registered with getDisposable(); errors are ignored and an empty
        // result changes nothing.
        getDisposable().b(mapUseCase.getWeathers(map).b(b.a()).a(a.a()).a((j.b.v.f_2<ArrayList<Weather>>) weathers -> {
            if (CollectionUtils.isEmpty(weathers)) return;
            infoWindowAdapter.putWeatherMap(map.getId(), weathers);
            // Results are cached by map id regardless of selection, but the window is refreshed
            // only if the same map is still selected: if weather for map 3 arrives after the user
            // moved to map 5, it is stored under 3 and the window for 5 is left alone.
            if (targetMap != null && targetMap.getId() == map.getId()) infoWindowAdapter.selectMarker(targetMap);
        }, (j.b.v.f_2<Throwable>) e -> {
        }));
    }
}
