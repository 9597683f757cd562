/*
 * Supplies Google Maps info window contents for markers tagged with a Map, reusing one inflated
 * layout that render refills each time. Weather lists arrive through putWeatherMap, keyed by map
 * id; while a map has none, render hides the weather table and notifies the Callback. The two
 * buttons get OnInfoWindowElemTouchListener handlers whose confirmed clicks go to the Callback.
 * When the host fragment is a MapSelectTabFragment, the marker and view are then handed to its map
 * wrapper layout.
 */
package jp.co.cymefen.presentation.adapter.infowindow;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.Weather;
import jp.co.cymefen.util.DateFormatter;
import jp.co.cymefen.presentation.fragment.MapSelectTabFragment;
import jp.co.cymefen.presentation.listener.OnInfoWindowElemTouchListener;

public class MapSelectInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    public interface Callback {
        void onInfoWindowAdapterRendered();
        void onClickMapDetailButton();
        void onClickMapViewButton();
    }

    private View rootView;
    private Fragment fragment;
    /**
     * Weather lists keyed by map id; the UseSparseArrays lint suppression on the constructor
     * refers to this HashMap.
     */
    private HashMap<Long, ArrayList<Weather>> weatherMap;
    private Callback callback;

    @SuppressLint("UseSparseArrays")
    public MapSelectInfoWindowAdapter(Fragment fragment) {
        this.fragment = fragment;
        rootView = fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_google_map_select_info_window, null);
        weatherMap = new HashMap<>();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes Google Maps keep its default frame and take the contents from
        // getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Markers whose tag is not a Map get null, so Google Maps shows its default contents for
        // them.
        if (marker.getTag() != null && (marker.getTag() instanceof Map)) {
            render(marker, rootView, (Map) marker.getTag());
            // The same rootView is returned every time, refilled in place by render.
            return rootView;
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void render(Marker marker, View view, final Map map) {

        // When the fragment is detached, render stops before touching any view, and
        // getInfoContents still returns rootView with whatever it showed last.
        if (!fragment.isAdded()) {
            return;
        }

        TextView mapNameText = (TextView) view.findViewById(R.id.map_name_text);
        mapNameText.setText(map.getName());

        TextView activityCountText = (TextView) view.findViewById(R.id.activity_count_text);
        int activityCount = map.getActivityCount();
        if (activityCount == 0) {
            activityCountText.setVisibility(View.GONE);
        } else {
            activityCountText.setText(fragment.getString(R.string.activity_count, activityCount));
            activityCountText.setVisibility(View.VISIBLE);
        }

        TableLayout weatherTable = (TableLayout) view.findViewById(R.id.weather_table);
        // Presence is tested with containsKey, so an id stored with an empty list shows a visible
        // but empty table.
        if (weatherMap.containsKey(map.getId())) {
            weatherTable.setVisibility(View.VISIBLE);
            // Clearing first keeps getChildAt(i) pointing at the row inflated into the table just
            // below.
            weatherTable.removeAllViews();

            ArrayList<Weather> weatherList = weatherMap.get(map.getId());
            for (int i = 0; i < weatherList.size(); ++i) {
                Weather weather = weatherList.get(i);

                fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_map_info_window_weather_row, weatherTable);
                TableRow row = (TableRow) weatherTable.getChildAt(i);

                TextView dateText = (TextView) row.findViewById(R.id.date_text);
                ImageView firstWeatherImage = (ImageView) row.findViewById(R.id.first_weather_image);
                TextView dividerText = (TextView) row.findViewById(R.id.divider_text);
                ImageView secondWeatherImage = (ImageView) row.findViewById(R.id.second_weather_image);

                dateText.setText(DateFormatter.formatDate(weather.getSummaryTimeEpoch()));
                firstWeatherImage.setImageResource(weather.getFirstRes());
                // A non-zero connection type adds the second icon and the divider from
                // Weather.getDividerString; 0 hides both.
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
            // INVISIBLE keeps the table's space when getHasWeather is true, and GONE removes it
            // otherwise; the callback then learns the window rendered without cached weather.
            weatherTable.setVisibility(map.getHasWeather() ? View.INVISIBLE : View.GONE);
            if (callback != null) {
                callback.onInfoWindowAdapterRendered();
            }
        }

        AppCompatButton detailButton = (AppCompatButton) view.findViewById(R.id.detail_button);
        // Touch listeners are used instead of click listeners, and onClickConfirmed forwards to
        // the callback, which receives no map argument.
        OnInfoWindowElemTouchListener detailButtonElem = new OnInfoWindowElemTouchListener(detailButton,
                null, null) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                if (callback != null) {
                    callback.onClickMapDetailButton();
                }
            }
        };
        detailButton.setOnTouchListener(detailButtonElem);

        AppCompatButton mapButton = (AppCompatButton) view.findViewById(R.id.map_button);
        OnInfoWindowElemTouchListener mapButtonElem = new OnInfoWindowElemTouchListener(mapButton,
                null, null) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                if (callback != null) {
                    callback.onClickMapViewButton();
                }
            }
        };
        mapButton.setOnTouchListener(mapButtonElem);

        // Clears any pressed state left on the reused buttons from an earlier touch.
        detailButton.setPressed(false);
        mapButton.setPressed(false);

        // Only a MapSelectTabFragment host receives the marker and rootView through its map
        // wrapper layout; other fragments skip this step.
        if (fragment instanceof MapSelectTabFragment) {
            ((MapSelectTabFragment)fragment).getMapWrapperLayout().setMarkerWithInfoWindow(marker, rootView);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Replaces any list already stored for mapId; getInfoContents reads it on its next call.
     */
    public void putWeatherMap(long mapId, ArrayList<Weather> weather) {
        weatherMap.put(mapId, weather);
    }
}
