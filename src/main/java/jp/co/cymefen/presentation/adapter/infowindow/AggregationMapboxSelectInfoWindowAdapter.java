/*
 * Shows an info window for one selected Map on a Mapbox map, using a single inflated layout that
 * is refilled on each render. selectMarker stores the Map and passes MarkerOptions with its
 * coordinates and the icon from getTransparentIcon to the MapboxMap, after which getInfoWindow
 * renders the name, activity count and any cached weather rows. Weather arrives through
 * putWeatherMap, keyed by map id; while none is cached, render asks the Callback to fetch it.
 * Button taps and weather requests all go through the Callback, and destroy drops the marker and
 * then the transparent icon.
 */
package jp.co.cymefen.presentation.adapter.infowindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import support.collection.LongKeyMap;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.Weather;
import jp.co.cymefen.util.DateFormatter;

public class AggregationMapboxSelectInfoWindowAdapter extends MapboxInfoWindowAdapter {

    /**
     * Inflated once in the constructor with no parent and reused by every render, so each render
     * has to reset every view it touches.
     */
    private View rootView;
    private Map map;
    private Fragment fragment;
    /**
     * Weather lists keyed by map id, filled only by putWeatherMap; a missing entry makes render
     * hide the table and request weather through the callback.
     */
    private LongKeyMap<ArrayList<Weather>> weatherMap;
    /**
     * The marker created by selectMarker, or null when none is held; deselectMarker relies on null
     * to make repeat calls no-ops.
     */
    private Marker marker;
    private MapboxMap mapboxMap;
    /**
     * May be null; every use is guarded, so requests and taps are dropped until setCallback is
     * called.
     */
    private Callback callback;

    /**
     * Implemented by the host; each method receives the Map that was rendered when the request or
     * tap happened.
     */
    public interface Callback {
        void onRequestMapWeather(Map map);

        void onClickMapDetailButton(Map map);

        void onClickMapViewButton(Map map);
    }

    public AggregationMapboxSelectInfoWindowAdapter(Fragment fragment, MapboxMap mapboxMap) {
        super(fragment.getContext());
        this.fragment = fragment;
        // The fragment must already be attached to an activity here, since getActivity() is
        // dereferenced.
        this.rootView = fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_map_select_info_window, null);
        this.mapboxMap = mapboxMap;
        this.weatherMap = new LongKeyMap<>();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // With no selected Map, or once the fragment is detached (where fragment.getString would
        // throw), the inherited empty view is returned instead.
        if (map == null || !fragment.isAdded()) {
            return getEmptyView();
        }
        return render(rootView, map);
    }

    private View render(View view, final Map map) {
        TextView mapNameText = (TextView) view.findViewById(R.id.map_name_text);
        mapNameText.setText(map.getName());

        TextView activityCountText = (TextView) view.findViewById(R.id.activity_count_text);
        int activityCount = map.getActivityCount();
        // A count of 0 hides the line; otherwise, for example, 5 is formatted into the
        // activity_count string.
        if (activityCount == 0) {
            activityCountText.setVisibility(View.GONE);
        } else {
            activityCountText.setText(fragment.getString(R.string.activity_count, activityCount));
            activityCountText.setVisibility(View.VISIBLE);
        }

        TableLayout weatherTable = (TableLayout) view.findViewById(R.id.weather_table);
        if (weatherMap.get(map.getId()) != null) {
            weatherTable.setVisibility(View.VISIBLE);
            // Clearing first keeps child index i equal to the row added just below, and stops rows
            // from piling up across renders of the reused view.
            weatherTable.removeAllViews();

            ArrayList<Weather> weatherList = weatherMap.get(map.getId());
            for (int i = 0; i < weatherList.size(); ++i) {
                Weather weather = weatherList.get(i);

                // Inflating with weatherTable as parent attaches the row, so it is fetched back by
                // index rather than from the return value.
                fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_map_info_window_weather_row, weatherTable);
                TableRow row = (TableRow) weatherTable.getChildAt(i);

                TextView dateText = (TextView) row.findViewById(R.id.date_text);
                ImageView firstWeatherImage = (ImageView) row.findViewById(R.id.first_weather_image);
                TextView dividerText = (TextView) row.findViewById(R.id.divider_text);
                ImageView secondWeatherImage = (ImageView) row.findViewById(R.id.second_weather_image);

                dateText.setText(DateFormatter.formatDate(weather.getSummaryTimeEpoch()));
                firstWeatherImage.setImageResource(weather.getFirstRes());
                // A non-zero connection type shows a second icon with the divider text from
                // Weather.getDividerString; 0 shows only the first icon.
                if (weather.getConnectionType() != 0) {
                    secondWeatherImage.setVisibility(View.VISIBLE);
                    dividerText.setVisibility(View.VISIBLE);
                    secondWeatherImage.setImageResource(weather.getSecondRes());
                    dividerText.setText(Weather.getDividerString(weather.getConnectionType()));
                } else {
                    secondWeatherImage.setVisibility(View.GONE);
                    dividerText.setVisibility(View.GONE);
                }
            }
        } else {
            // The table stays hidden until putWeatherMap supplies a list for this id, and a
            // request goes out on every render while it is missing.
            weatherTable.setVisibility(View.GONE);
            // 天気情報の取得を要求する
            if (callback != null) {
                callback.onRequestMapWeather(map);
            }
        }

        AppCompatButton detailButton = (AppCompatButton) view.findViewById(R.id.detail_button);
        // Listeners are replaced on each render, so a tap always reports the Map from the latest
        // render.
        detailButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClickMapDetailButton(map);
            }
        });

        AppCompatButton mapButton = (AppCompatButton) view.findViewById(R.id.map_button);
        mapButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClickMapViewButton(map);
            }
        });

        return view;
    }

    public void selectMarker(Map map) {
        // Dropping any earlier marker first means the adapter holds at most one marker at a time.
        deselectMarker();

        this.map = map;
        // The options carry the Map's latitude and longitude and the icon from getTransparentIcon;
        // the returned Marker is kept so deselectMarker can pass it back to the map.
        marker = mapboxMap.a(new MarkerOptions()
                .a(new LatLng(map.getLatitude(), map.getLongitude()))
                .a(getTransparentIcon()));
        mapboxMap.c(marker);
    }

    public void deselectMarker() {
        if (marker != null) {
            // Both map calls receive the held marker before the field is cleared; the selected Map
            // itself is left set.
            mapboxMap.a(marker);
            mapboxMap.b(marker);
            marker = null;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Replaces any list already stored for mapId; the table only shows it on the next render.
     */
    public void putWeatherMap(long mapId, ArrayList<Weather> weather) {
        weatherMap.put(mapId, weather);
    }

    public void destroy() {
        // Runs deselectMarker before destroyTransparentIcon, so the held marker is dropped first.
        deselectMarker();
        destroyTransparentIcon();
    }
}
