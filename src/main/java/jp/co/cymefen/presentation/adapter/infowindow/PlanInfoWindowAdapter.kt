/*
 * Drives the info window for a node picked on the map, through a kc_2 binding that exists only
 * between initNewWindow and deselectMarker. initNewWindow stores the map and marker, inflates a
 * fresh binding, and fills in the node's name and image. It also wires the add button so that a
 * click goes to the callback with that node. A render method then chooses which of K, F, P, Q and
 * C are visible and passes the marker to n and then g0. getInfoWindow returns what binding.t()
 * gives, or null when there is no binding.
 */
package jp.co.cymefen.presentation.adapter.infowindow

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.maps.o_2

import java.util.Locale

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.CheckpointNode

import md.t_2

import pc.kc_2

class PlanInfoWindowAdapter(context: Context, private val callback: Callback) : MapboxInfoWindowAdapter(context) {

    interface Callback {
        fun onClickAddNodeButton(node: CheckpointNode)
    }

    private var binding: kc_2? = null

    private var marker: Marker? = null
    private var mapboxMap: o_2? = null

    @SuppressLint("SetTextI18n")
    private fun bindContentsTextViews(duration: Int, distanceUpDown: t_2<Float, Float, Float>) {
        // duration is split into whole hours and leftover minutes, with seconds dropped: 3725
        // gives 3725 / 60 = 62 minutes, so hour 1 and minute 2.
        val hour = duration / 3600
        val minute = duration / 60 - hour * 60

        // Without a binding this returns silently, unlike the render methods, which throw.
        val binding = binding ?: return

        binding.apply {
            M.text = hour.toString()
            O.text = minute.toString()

            // A zero part is hidden together with its label view, so a duration of 45 shows
            // neither hours nor minutes.
            M.visibility = if (hour != 0) View.VISIBLE else View.GONE
            L.visibility = if (hour != 0) View.VISIBLE else View.GONE
            O.visibility = if (minute != 0) View.VISIBLE else View.GONE
            N.visibility = if (minute != 0) View.VISIBLE else View.GONE
        }

        val distance = distanceUpDown.d()
        // Values below 1,000 are shown as a truncated integer with "m", so 999.6 shows "999".
        // Otherwise the result of vc.o_2.a_6.e is printed with one decimal and "km".
        if (distance < 1_000) {
            binding.I.text = distance.toInt().toString()
            binding.J.text = "m"
        } else {
            val distanceText = vc.o_2.a_6.e(distance)
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            binding.I.text = String.format(Locale.US, "%.1f", distanceText)
            binding.J.text = "km"
        }
        binding.H.text = distanceUpDown.e().toInt().toString()
        binding.G.text = distanceUpDown.f().toInt().toString()
    }

    fun deselectMarker() {
        marker?.let { mapboxMap?.n(it) }
        marker?.let { mapboxMap?.b0(it) }
        marker = null

        // Once the binding is dropped, every render method throws and getInfoWindow returns null
        // until initNewWindow runs again.
        mapboxMap = null
        binding = null
    }

    fun initNewWindow(mapboxMap: o_2, marker: Marker?, node: CheckpointNode) {
        this.marker = marker
        this.mapboxMap = mapboxMap

        // Each call replaces the previous binding with a newly inflated one.
        binding = kc_2.U(LayoutInflater.from(context)).apply {
            E.text = node.name(context)
            node.imageBitmap(context)?.let {
                D.setImageBitmap(it)
            }
            C.setOnClickListener { callback.onClickAddNodeButton(node) }
        }
    }

    fun renderAddPointView(isStartPoint: Boolean, duration: Int, distanceUpDown: t_2<Float, Float, Float>) {
        val binding = binding ?: throw IllegalStateException("call initNewWindow() before rendering the view")

        if (isStartPoint) {
            binding.K.visibility = View.GONE
            binding.F.visibility = View.GONE
            // A start point hides K and F and skips the duration and distance text.
            binding.C.setText(R.string.set_as_start_point)
        } else {
            binding.K.visibility = View.VISIBLE
            binding.F.visibility = View.VISIBLE
            bindContentsTextViews(duration, distanceUpDown)
            binding.C.setText(R.string.add_this_point)
        }

        binding.P.visibility = View.GONE
        binding.Q.visibility = View.GONE
        binding.C.visibility = View.VISIBLE

        // Runs only when both a marker and a map were given to initNewWindow.
        marker?.let {
            mapboxMap?.n(it)
            mapboxMap?.g0(it)
        }
    }

    fun renderNoButtonView() {
        val binding = binding ?: throw IllegalStateException("call initNewWindow() before rendering the view")
        binding.K.visibility = View.GONE
        binding.F.visibility = View.GONE
        binding.P.visibility = View.GONE
        binding.Q.visibility = View.GONE
        binding.C.visibility = View.GONE

        marker?.let {
            mapboxMap?.n(it)
            mapboxMap?.g0(it)
        }
    }

    fun renderLoadingView() {
        val binding = binding ?: throw IllegalStateException("call initNewWindow() before rendering the view")
        binding.K.visibility = View.VISIBLE
        binding.F.visibility = View.GONE
        binding.P.visibility = View.VISIBLE
        binding.Q.visibility = View.GONE
        binding.C.visibility = View.GONE

        marker?.let {
            mapboxMap?.n(it)
            mapboxMap?.g0(it)
        }
    }

    fun renderErrorView() {
        val binding = binding ?: throw IllegalStateException("call initNewWindow() before rendering the view")
        binding.K.visibility = View.VISIBLE
        binding.F.visibility = View.GONE
        binding.P.visibility = View.GONE
        binding.Q.visibility = View.VISIBLE
        binding.C.visibility = View.GONE

        marker?.let {
            mapboxMap?.n(it)
            mapboxMap?.g0(it)
        }
    }

    override fun getInfoWindow(marker: Marker): View? {
        return binding?.t()
    }
}
