/*
 * Manages one info-window marker on a track map, for either a course checkpoint or a rest point.
 * Each selectMarker overload first calls deselectMarker, then sets one of landmarks or restPoint
 * and nulls the other. It adds a transparent-icon marker at the given position and passes any
 * camera update to mapboxMap. getInfoWindow fills one reusable view from whichever field is set.
 * After destroy nulls every reference, getInfoWindow returns emptyView and the mapboxMap calls are
 * skipped.
 */
package jp.co.cymefen.presentation.adapter.infowindow

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.a_2
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.o_2

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.RestPoint

import nb.k_2

import oc.e_2

import vc.o0_2

class TrackInfoWindowAdapter(
    context: Context,
    private var mapboxMap: o_2?,
    private var timeZone: Float?
) : MapboxInfoWindowAdapter(context), MapWrapperInfoWindowAdapter {
    /**
     * This single view is reused for every window, so each render overwrites the text and padding
     * left by the previous one.
     */
    private var infoWindowView: View? = LayoutInflater.from(context)
        .inflate(R.layout.layout_info_window_two_line, null)
    private var marker: Marker? = null
    private var landmarks: List<CourseLandmark>? = null
    private var restPoint: RestPoint? = null

    private fun addMarker(lng: LatLng): Marker? {
        return mapboxMap?.a(MarkerOptions().e(lng).c(transparentIcon))
    }

    /**
     * Name and time visibility come from the first landmark. times holds one "entered - left" line
     * per landmark, formatted with timeZone and joined by newlines.
     */
    private fun renderCheckPointMarkInfo(view: View, landmarks: List<CourseLandmark>): View {
        val place = landmarks[0].landmark
        val name = place?.name
        val times = k_2.G(landmarks).L {
            String.format("%s - %s", vc.k_2.f(it.enteredAt, timeZone), vc.k_2.f(it.leftAt, timeZone))
        }.p0().c()

        view.findViewById<TextView>(R.id.primaryText).text = name
        view.findViewById<TextView>(R.id.secondaryText).also {
            it.text = TextUtils.join("\n", times)
            // If the first landmark's enteredAt is 0, the whole time list is hidden.
            it.visibility = if (landmarks[0].enteredAt != 0L) View.VISIBLE else View.GONE
        }

        // Padding is reset because the rest-point renderer adds bottom padding to the same shared
        // view.
        view.findViewById<View>(R.id.wrapperLayout).setPadding(0, 0, 0, 0)
        return view
    }

    @SuppressLint("SetTextI18n")
    private fun renderRestPointMarkInfo(view: View, restPoint: RestPoint): View {
        // The division truncates, e.g. a restTime of 150 shows 2.
        val minute = (restPoint.restTime / 60).toInt()
        view.findViewById<TextView>(R.id.primaryText).text =
            context.getString(R.string.break_time) + "：" +
                    minute + context.getString(R.string.minute_unit)

        view.findViewById<TextView>(R.id.secondaryText).text =
            vc.k_2.p(restPoint.enteredAt, timeZone)

        val padding = o0_2.a(context, 20f)
        view.findViewById<View>(R.id.wrapperLayout).setPadding(0, 0, 0, padding)
        return view
    }


    override fun destroy() {
        mapboxMap = null
        infoWindowView = null
        marker = null
        landmarks = null
        restPoint = null
        timeZone = null
    }

    override fun deselectMarker() {
        marker?.also {
            mapboxMap?.n(it)
            mapboxMap?.b0(it)
            marker = null
        }
    }

    override fun selectMarker(latLng: LatLng, landmarks: List<CourseLandmark>, disclosure: e_2?, mapUpdate: a_2?) {
        // Removing the old marker first leaves at most one marker from this adapter on the map.
        deselectMarker()

        this.landmarks = landmarks
        // Nulling restPoint makes getInfoWindow take the checkpoint branch.
        this.restPoint = null

        marker = addMarker(latLng)?.also {
            mapboxMap?.g0(it)
        }

        mapUpdate?.also {
            mapboxMap?.k(it)
        }
    }

    override fun selectMarker(latLng: LatLng, restPoint: RestPoint, mapUpdate: a_2?) {
        deselectMarker()

        this.landmarks = null
        this.restPoint = restPoint

        marker = addMarker(latLng)?.also {
            mapboxMap?.g0(it)
        }

        mapUpdate?.also {
            mapboxMap?.k(it)
        }
    }

    override fun getInfoWindow(marker: Marker): View {
        // Landmarks take priority over restPoint. An empty list falls through to restPoint, which
        // the landmark overload has nulled, so emptyView is returned.
        val view = infoWindowView ?: return emptyView
        landmarks?.also {
            if (it.isNotEmpty()) {
                return renderCheckPointMarkInfo(view, it)
            }
        }
        restPoint?.also {
            return renderRestPointMarkInfo(view, it)
        }
        return emptyView
    }
}
