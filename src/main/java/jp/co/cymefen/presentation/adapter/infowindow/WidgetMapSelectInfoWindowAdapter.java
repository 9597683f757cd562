/*
 * Shows a Mapbox info window for one chosen map entry, with its name, a table of weather rows and
 * a button. selectMarker builds a marker with the transparent icon at the entry's latitude and
 * longitude, keeps the returned marker and stores the entry. getInfoWindow then renders that
 * stored entry into one reused root view. Weather lists come from putWeatherMap; when none is
 * stored for the entry, render hides the table and asks the callback for weather, so the rows
 * appear only on a later render after the caller has stored them.
 */
package jp.co.cymefen.presentation.adapter.infowindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import e.d.d;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.Weather;
import jp.co.cymefen.m.DateFormatter;

public class WidgetMapSelectInfoWindowAdapter extends MapboxInfoWindowAdapter {

    /**
     * Lets the host handle taps on the map button and requests for an entry's weather when none is
     * stored yet.
     */
    public interface Callback {

        void onClickMap(Map map);

        void onRequestMapWeather(Map map);
    }

    private MapboxMap mapboxMap;
    private Fragment fragment;
    /**
     * Inflated once in the constructor and reused by every render, so render has to reset whatever
     * it shows, including clearing old weather rows.
     */
    private View rootView;
    private Marker marker;
    private Callback callback;
    /**
     * Entry from the last selectMarker call; while it is null, getInfoWindow returns the empty
     * view.
     */
    private Map map;
    /**
     * Filled by putWeatherMap and read by render, both keyed by the entry id.
     */
    private d<ArrayList<Weather>> weatherMap;

    public WidgetMapSelectInfoWindowAdapter(Fragment fragment, MapboxMap mapboxMap) {
        super(fragment.getContext());

        this.fragment = fragment;
        this.mapboxMap = mapboxMap;

        rootView = fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_widget_map_info_window, null);
        weatherMap = new d<>();
    }

    private View render(View v, Map map) {
        ((TextView) v.findViewById(R.id.map_name_text)).setText(map.getName());

        TableLayout tableWeather = (TableLayout) v.findViewById(R.id.weather_table);
        // A non-null result for this id means weather is stored, so the table is shown and rebuilt
        // from scratch.
        if (weatherMap.b(map.getId()) != null) {
            tableWeather.setVisibility(View.VISIBLE);
            // Needed because rootView is reused; without it, rows from earlier renders would pile
            // up ahead of the new ones.
            tableWeather.removeAllViews();
            ArrayList<Weather> weathers = weatherMap.b(map.getId());

            for (int j = 0; j < weathers.size(); ++j) {
                Weather weather = weathers.get(j);
                // Inflating with the table as root attaches the row, so after j rows the new one
                // is child j; for example, the second weather (j = 1) is read back with
                // getChildAt(1).
                fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_map_info_window_weather_row, tableWeather);
                TableRow row = (TableRow) tableWeather.getChildAt(j);
                ((TextView) row.findViewById(R.id.date_text)).setText(DateFormatter.formatDate(weather.getSummaryTimeEpoch()));
                ImageView weatherImage = (ImageView) row.findViewById(R.id.first_weather_image);
                weatherImage.setImageResource(weather.getFirstRes());
                TextView dividerText = (TextView) row.findViewById(R.id.divider_text);
                ImageView secondWeatherImage = (ImageView) row.findViewById(R.id.second_weather_image);
                // Connection type 0 shows only the first icon; any other value also shows the
                // second icon and the divider text for that type.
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
            // No stored weather: the table is hidden and the callback asked, and the table shows
            // only once putWeatherMap has run and the window renders again.
            tableWeather.setVisibility(View.GONE);
            if (callback != null) {
                callback.onRequestMapWeather(map);
            }
        }

        // Set again on each render so a tap reports the entry passed to this call.
        v.findViewById(R.id.map_button).setOnClickListener(view -> {
            if (callback != null) {
                callback.onClickMap(map);
            }
        });

        return v;
    }

    /**
     * Does nothing when no marker is held; clearing the field makes a second call a no-op.
     */
    public void deselectMarker() {
        if (marker != null) {
            mapboxMap.a(marker);
            mapboxMap.b(marker);
            marker = null;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The marker argument is not used; content comes from the stored entry. The empty view is
        // also returned once the fragment is no longer added, because render reaches the
        // fragment's activity.
        return (map == null || !fragment.isAdded()) ? getEmptyView() : render(rootView, map);
    }

    /**
     * Stores the list under the entry id; render picks it up on its next call.
     */
    public void putWeatherMap(long mapId, ArrayList<Weather> weathers) {
        weatherMap.c(mapId, weathers);
    }

    public void selectMarker(Map map) {
        // Dropping the old marker first means the field holds at most one marker at a time.
        deselectMarker();
        this.map = map;
        marker = mapboxMap.a(
                (new MarkerOptions())
                        .a(new LatLng(map.getLatitude(), map.getLongitude()))
                        .a(getTransparentIcon())
        );
        mapboxMap.c(marker);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
