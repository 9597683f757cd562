/*
 * Shows an info window only for markers whose pairList entry, looked up with the Long from
 * marker.b(), is a Point; every other marker gets the hidden emptyView. One view is inflated at
 * construction and reused for every marker. Its first line is the fixed edit string and its second
 * is whatever k_2.p returns for the point's passAt and the optional time zone.
 */
package jp.co.cymefen.presentation.adapter.infowindow

import android.content.Context
import android.view.View
import android.widget.TextView

import com.mapbox.mapboxsdk.annotations.Marker

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Point

import vc.k_2

class EditTrackInfoWindowAdapter(context: Context, private val timeZone: Float?) : MapboxInfoWindowAdapter(context) {
    private val rootView: View

    init {
        rootView = View.inflate(context, R.layout.layout_info_window_two_line, null)
        // Done once, because this same view is returned for every marker.
        rootView.findViewById<View>(R.id.wrapperLayout).setPadding(0, 0, 0, 0)
    }

    private fun render(rootView: View, point: Point): View {
        rootView.findViewById<TextView>(R.id.primaryText).setText(R.string.edit)
        rootView.findViewById<TextView>(R.id.secondaryText).setText(k_2.p(point.passAt, timeZone))
        return rootView
    }

    override fun getInfoWindow(marker: Marker): View? {
        val data = getPairValueOrNull(marker.b())
        return if (isInstance(data, Point::class.java)) {
            render(rootView, data as Point)
        } else {
            emptyView
        }
    }
}
