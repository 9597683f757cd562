/*
 * Shows a two-line info window for a checkpoint marker, with a landmark name and a pass-at text
 * set through selectMarker. The inherited info window is used whenever either value is missing.
 * deselectMarker only clears the held marker and leaves both texts in place.
 */
package jp.co.cymefen.presentation.adapter.infowindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import jp.co.cymefen.R;

public class CheckpointInfoWindowAdapter extends MapboxInfoWindowAdapter {

    private Marker marker;
    private String landmarkName;
    private String passAt;

    public CheckpointInfoWindowAdapter(Context context) {
        super(context);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Both strings must be non-null; an empty passAt still takes this path but hides the
        // second line.
        if (landmarkName != null && passAt != null) {
            return render(landmarkName, passAt);
        } else {
            return super.getInfoWindow(marker);
        }
    }

    private View render(String landmarkName, String passAt) {
        // A fresh view is inflated on every call, so nothing carries over between markers.
        View view = View.inflate(getContext(), R.layout.layout_info_window_two_line, null);

        TextView landmarkNameText = (TextView) view.findViewById(R.id.primary_text);
        TextView passAtText = (TextView) view.findViewById(R.id.secondary_text);

        landmarkNameText.setText(landmarkName);
        passAtText.setText(passAt);
        passAtText.setVisibility(TextUtils.isEmpty(passAt) ? View.GONE : View.VISIBLE);

        return view;
    }

    public void selectMarker(MapboxMap mapboxMap, Marker marker, String landmarkName, String passAt) {
        this.marker = marker;
        this.landmarkName = landmarkName;
        this.passAt = passAt;
        mapboxMap.c(marker);
    }

    public void deselectMarker(MapboxMap mapboxMap) {
        // The null check makes repeat calls no-ops.
        if (marker != null) {
            mapboxMap.a(marker);
            mapboxMap.b(marker);
            marker = null;
        }
    }
}
