/*
 * Shows one landmark's details in the info window of a helper marker that this adapter places on
 * the map itself. selectMarker first removes any earlier helper marker and stores the landmark
 * list. It then adds a transparent-icon marker at the given position, hands it to g0 and passes
 * the camera update to k. getInfoWindow later renders the first stored landmark into a single
 * reused view. After destroy drops the map, view and data, rendering yields emptyView and the
 * marker calls do nothing.
 */
package jp.co.cymefen.presentation.adapter.infowindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.a_2
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.o_2
import com.squareup.picasso.r_2

import dd.b

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.RestPoint

import oc.e_2

class LandmarkNavigableInfoWindowAdapter(context: Context, private var mapboxMap: o_2?, private var timeZone: Float?)
    : MapboxInfoWindowAdapter(context), MapWrapperInfoWindowAdapter {

    interface Callback {
        fun onClickDetailButton(landmark: Landmark)
    }

    private var infoWindowView: View? = LayoutInflater.from(context)
            .inflate(R.layout.layout_landmark_navigable_info_window, null)
    private var marker: Marker? = null

    private var landmarks: List<CourseLandmark>? = null

    var callback: Callback? = null

    override fun destroy() {
        mapboxMap = null
        infoWindowView = null
        marker = null
        landmarks = null
        timeZone = null
    }

    override fun getInfoWindow(marker: Marker): View? {
        val infoWindowView = infoWindowView ?: return emptyView

        val landmarks = landmarks
        if (landmarks == null) {
            return emptyView
        } else {
            if (landmarks.isNotEmpty()) {
                return renderCheckPointMarkInfo(infoWindowView, landmarks)
            }
        }

        return emptyView
    }

    private fun renderCheckPointMarkInfo(infoWindowView: View, landmarks: List<CourseLandmark>): View {
        // Only the first landmark is shown; if it has no Landmark, the view is returned still
        // showing whatever it showed before.
        val landmark = landmarks[0].landmark ?: return infoWindowView
        val imageView: ImageView = infoWindowView.findViewById(R.id.imageView)
        val iconUrl = landmark.landmarkType?.iconUrl
        // Clearing the image when there is no icon URL stops the previous landmark's icon from
        // staying in the reused view.
        if (iconUrl != null) r_2.h().b(context, iconUrl).i(imageView) else imageView.setImageDrawable(null)

        val nameTextView: TextView = infoWindowView.findViewById(R.id.nameTextView)
        nameTextView.text = landmark.name

        val altitudeTextView: TextView = infoWindowView.findViewById(R.id.altitudeTextView)
        // Altitude is truncated toward zero, so 1234.9 is shown as "1234".
        altitudeTextView.text = landmark.altitude.toInt().toString()

        val detailButton: Button = infoWindowView.findViewById(R.id.detailButton)
        // The listener is replaced on each render, so the button always reports the landmark
        // currently shown.
        detailButton.setOnClickListener { callback?.onClickDetailButton(landmark) }

        infoWindowView.findViewById<View>(R.id.wrapperLayout).setPadding(0, 0, 0, 0)
        return infoWindowView
    }

    private fun addMarker(latLng: LatLng): Marker? {
        val mapboxMapWas = mapboxMap
        return mapboxMapWas?.a(MarkerOptions().e(latLng).c(transparentIcon))
    }

    override fun selectMarker(position: LatLng, landmarks: List<CourseLandmark>, dbLandmarkType: e_2?, cameraUpdateWas: a_2?) {
        deselectMarker()
        this.landmarks = landmarks

        marker = addMarker(position)
        // Both calls run only while the map is set, and then cameraUpdateWas must be non-null or
        // the !! throws.
        mapboxMap?.g0(marker!!)
        mapboxMap?.k(cameraUpdateWas!!)
    }

    override fun selectMarker(position: LatLng, restPoint: RestPoint, cameraUpdateWas: a_2?) {
        deselectMarker()
        // Clearing landmarks makes getInfoWindow return emptyView; no helper marker is added here,
        // and only the camera update is applied.
        landmarks = null
        mapboxMap?.k(cameraUpdateWas!!)
    }

    override fun deselectMarker() {
        // Removal needs both the map and a helper marker; if the map is already gone, the marker
        // reference is kept.
        if (mapboxMap != null && marker != null) {
            mapboxMap?.n(marker!!)
            mapboxMap?.b0(marker!!)
            marker = null
        }
    }
}
