/*
 * Builds the info window for a map offered on a plan-change screen. selectMarker stores the Map
 * and passes mapboxMap a transparent-icon marker at its coordinates. getInfoWindow later renders
 * that stored Map as a name label and a button, which reports the Map through Callback only when
 * its plan is available. Because getInfoWindow reads the field selectMarker sets, selectMarker
 * must run first for a real window to appear.
 */
package jp.co.cymefen.presentation.adapter.infowindow

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.o_2

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Map

class PlanMapChangeInfoWindowAdapter(
    private val fragment: Fragment,
    private val mapboxMap: o_2,
    private val callback: Callback
) : MapboxInfoWindowAdapter(fragment.requireContext()) {

    interface Callback {
        fun onMapSelected(map: Map)
    }

    private var map: Map? = null
    private var marker: Marker? = null

    /**
     * A fresh view is inflated on every call, so no listener carries over from an earlier render.
     */
    private fun render(map: Map): View {
        val view = View.inflate(context, R.layout.layout_map_change_info_window, null)

        view.findViewById<View>(R.id.weather_table).visibility = View.GONE
        view.findViewById<TextView>(R.id.map_name_text).text = map.name

        val button = view.findViewById<Button>(R.id.map_button)
        // Unavailable plans get a disabled button with its listener cleared, so callback can only
        // be reached for maps with isPlanAvailable.
        if (map.isPlanAvailable) {
            button.isEnabled = true
            button.setText(R.string.widget_area_set)
            button.setOnClickListener {
                callback.onMapSelected(map)
            }
        } else {
            button.setText(R.string.map_select_can_not_use)
            button.isEnabled = false
            button.setOnClickListener(null)
        }

        return view
    }

    override fun getInfoWindow(marker: Marker): View {
        return if (map == null) {
            emptyView
        } else {
            // A fragment that is not added falls back to emptyView instead of building a window.
            if (!fragment.isAdded) emptyView else render(map!!)
        }
    }

    fun selectMarker(map: Map) {
        this.map = map
        val marker = mapboxMap.a(MarkerOptions()
            .e(LatLng(map.latitude, map.longitude))
            .c(transparentIcon))
        mapboxMap.g0(marker)
        this.marker = marker
    }

    /**
     * Only the marker is cleared here; map keeps its last value.
     */
    fun deselectMarker() {
        marker?.let { m ->
            mapboxMap.n(m)
            mapboxMap.b0(m)
            marker = null
        }
    }
}
