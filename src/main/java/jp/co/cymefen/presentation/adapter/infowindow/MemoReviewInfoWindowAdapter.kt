/*
 * Shows a read-only landmark window for a helper marker that this adapter places itself, and also
 * records a selected memo marker. selectMarker removes any earlier helper marker and stores the
 * landmarks and a landmark type. It then adds a transparent-icon marker at the position, hands it
 * to g0 and passes the camera update to k. getInfoWindow renders the first landmark into one
 * reused view, and after destroy clears every reference it returns emptyView.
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
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.RestPoint

import oc.e_2

import vc.e0_2

class MemoReviewInfoWindowAdapter(context: Context, private var mapboxMap: o_2?)
    : MapboxInfoWindowAdapter(context), MapWrapperInfoWindowAdapter {

    private var landmarkInfoWindowView: View? = LayoutInflater.from(context)
            .inflate(R.layout.layout_landmark_navigable_info_window, null)
    private var marker: Marker? = null
    private var memoMarker: MemoMarker? = null
    private var dbLandmarkType: e_2? = null

    private var landmarks: List<CourseLandmark>? = null

    override fun destroy() {
        mapboxMap = null
        landmarkInfoWindowView = null
        marker = null
        memoMarker = null
        dbLandmarkType = null
        landmarks = null
    }

    override fun getInfoWindow(marker: Marker): View? {
        val infoWindowView = landmarkInfoWindowView ?: return emptyView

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
        // The icon comes from the stored landmark type, not from the landmark, and is set before
        // the landmark check. When e() yields null, the image stays as the last render left it.
        dbLandmarkType?.e()?.let {
            val imageView: ImageView = infoWindowView.findViewById(R.id.imageView)
            r_2.h().b(context, it).i(imageView)
        }

        // Only the first landmark is shown; without a Landmark the view is returned with its
        // earlier name and altitude.
        val landmark = landmarks[0].landmark ?: return infoWindowView

        val nameTextView: TextView = infoWindowView.findViewById(R.id.nameTextView)
        nameTextView.text = landmark.name

        val altitudeTextView: TextView = infoWindowView.findViewById(R.id.altitudeTextView)
        // Truncated toward zero, so 812.7 is shown as "812".
        altitudeTextView.text = landmark.altitude.toInt().toString()

        val detailButton: Button = infoWindowView.findViewById(R.id.detailButton)
        // The detail button is hidden, so this window offers no action.
        detailButton.visibility = View.GONE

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
        this.dbLandmarkType = dbLandmarkType
        marker = addMarker(position)
        mapboxMap?.g0(marker!!)
        // Runs only while the map is set, and then cameraUpdateWas must be non-null or the !!
        // throws.
        mapboxMap?.k(cameraUpdateWas!!)
    }

    /**
     * Rest points are ignored: no marker is added, the camera does not move, and the stored
     * landmarks stay as they were.
     */
    override fun selectMarker(position: LatLng, restPoint: RestPoint, cameraUpdateWas: a_2?) {}

    fun selectMemoMarker(mapboxMap: o_2, memoMarker: MemoMarker) {
        this.memoMarker = memoMarker
        // The memo is stored before e0_2.w0 receives the map and the memo.
        e0_2.w0(mapboxMap, memoMarker)
    }

    fun deselectMemoMarker() {
        memoMarker = null
    }

    override fun deselectMarker() {
        // The marker reference is cleared below even when no map is set.
        marker?.let { mapboxMap?.n(it) }
        marker?.let { mapboxMap?.b0(it) }
        marker = null
    }
}
