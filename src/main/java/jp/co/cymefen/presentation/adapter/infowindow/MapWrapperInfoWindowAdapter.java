/*
 * Declares a map info-window adapter that returns a View for a Marker, selects a marker at a
 * LatLng with either course landmarks or a rest point, and can deselect and be torn down.
 */
package jp.co.cymefen.presentation.adapter.infowindow;

import android.view.View;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.a_2;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.o_2;

import java.util.List;

import jp.co.cymefen.domain.entity.CourseLandmark;
import jp.co.cymefen.domain.entity.RestPoint;

import oc.e_2;

public interface MapWrapperInfoWindowAdapter extends o_2.b_2 {

    /**
     * Redeclares the inherited getInfoWindow here with its Marker-to-View signature.
     */
    @Override
    View getInfoWindow(Marker marker);

    void selectMarker(LatLng latLng, List<CourseLandmark> landmarks, e_2 callback, a_2 cameraCallback);

    void selectMarker(LatLng latLng, RestPoint restPoint, a_2 cameraCallback);

    void deselectMarker();

    void destroy();
}
