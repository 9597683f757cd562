/*
 * Shows one checkpoint as a view annotation on a Mapbox map and lets the caller switch it between
 * display modes. The constructor inflates the layout, fills in the node's name and image, and
 * attaches the view at the given point. After that, renderAddPointView, renderNoButtonView and
 * renderErrorView each set the visibility of the same five sections (info, distance, normal, error
 * and the add button), so the last call decides what is shown. getData hands back the point and
 * node that the annotation was built from.
 */
package jp.co.cymefen.view.customview.annotation

import res.R
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import jp.co.cymefen.databinding.PlanEditCheckpointBinding
import java.util.Locale
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.util.dp

class PlanEditCheckpointViewAnnotation(
    mapView: MapView,
    private val point: Point,
    private val node: CheckpointNode
) {

    /**
     * Inflated with attachToRoot false, because addViewAnnotation in the init block adds
     * binding.root to the map itself.
     */
    private val binding = PlanEditCheckpointBinding.inflate(
        LayoutInflater.from(
            mapView.context
        ),
        mapView,
        false
    )
    private val context = mapView.context

    init {

        // Starting state: the info and normal sections are visible, while the distance, error and
        // add-button sections are hidden until a render method is called.
        binding.apply {
            nameText.text = node.name(context)
            // If the node has no bitmap, the image view keeps whatever image the layout gives it.
            node.imageBitmap(context)?.let { imageView.setImageBitmap(it) }
            infoLayout.visibility = View.VISIBLE
            distanceLayout.visibility = View.GONE
            normalLayout.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
            addPointButton.visibility = View.GONE
        }

        mapView.viewAnnotationManager.addViewAnnotation(
            binding.root,
            viewAnnotationOptions {
                geometry(point)
                allowOverlap(true)
                allowOverlapWithPuck(true)
                // With only one anchor config the annotation is always placed with its bottom at
                // the point, shifted by 8dp on the Y axis.
                variableAnchors(
                    listOf(
                        ViewAnnotationAnchorConfig.Builder()
                            .anchor(ViewAnnotationAnchor.BOTTOM)
                            .offsetY(8.dp.toDouble())
                            .build()
                    )
                )
            }
        )
    }

    /**
     * Returns the values passed to the constructor, unchanged.
     */
    fun getData() = Pair(point, node)

    @SuppressLint("SetTextI18n")
    private fun bindContentsTextViews(distanceFromStartSeconds: Int, distanceUpDown: Triple<Float, Float, Float>) {
        // Integer division drops leftover seconds. For example, 3725 s gives hour 1 and minute 62
        // - 60 = 2, and the last 5 s are lost.
        val hour = distanceFromStartSeconds / 3600
        val minute = distanceFromStartSeconds / 60 - hour * 60
        binding.run {
            fromPreviousHourTextView.text = hour.toString()
            fromPreviousMinuteTextView.text = minute.toString()
            // A zero part is hidden together with its unit label. With 45 s, both hour and minute
            // are zero, so neither is shown.
            fromPreviousHourTextView.visibility = if (hour != 0) View.VISIBLE else View.GONE
            fromPreviousHourFormatTextView.visibility = if (hour != 0) View.VISIBLE else View.GONE
            fromPreviousMinuteTextView.visibility = if (minute != 0) View.VISIBLE else View.GONE
            fromPreviousMinuteFormatTextView.visibility = if (minute != 0) View.VISIBLE else View.GONE

            val dist = distanceUpDown.first
            // Distances under 1000 are shown as whole meters, so 999.7 shows as "999". Larger
            // values go through truncateKilometers and are shown with one decimal, and Locale.US
            // makes the decimal separator a dot.
            if (dist < 1000) {
                distanceText.text = dist.toInt().toString()
                distanceUnitText.text = "m"
            } else {
                distanceText.text = String.format(Locale.US, "%.1f", DisplayFormatter.truncateKilometers(dist.toDouble()))
                distanceUnitText.text = "km"
            }
            upText.text = distanceUpDown.second.toInt().toString()
            downText.text = distanceUpDown.third.toInt().toString()
        }
    }

    /**
     * In both branches the normal and error sections are hidden and the button is shown. Only the
     * non-disabled branch fills in the distance and time values. Each call replaces the click
     * listener, and the listener always passes this annotation's own node.
     */
    fun renderAddPointView(isDisabled: Boolean, distanceFromStartSeconds: Int, distanceUpDown: Triple<Float, Float, Float>, onClickAddNodeButton: (CheckpointNode) -> Unit) {
        binding.apply {
            if (isDisabled) {
                infoLayout.visibility = View.GONE
                distanceLayout.visibility = View.GONE
                addPointButton.setText(R.string.Rl)
            } else {
                infoLayout.visibility = View.VISIBLE
                distanceLayout.visibility = View.VISIBLE
                bindContentsTextViews(distanceFromStartSeconds, distanceUpDown)
                addPointButton.setText(R.string.l0)
            }
            normalLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
            addPointButton.visibility = View.VISIBLE
            addPointButton.setOnClickListener {
                onClickAddNodeButton(node)
            }
        }
    }

    /**
     * Hides all five sections that the other render methods switch on and off.
     */
    fun renderNoButtonView() {
        binding.apply {
            infoLayout.visibility = View.GONE
            distanceLayout.visibility = View.GONE
            normalLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
            addPointButton.visibility = View.GONE
        }
    }

    /**
     * Shows the info and error sections together, with no distance values and no add button.
     */
    fun renderErrorView() {
        binding.apply {
            infoLayout.visibility = View.VISIBLE
            distanceLayout.visibility = View.GONE
            normalLayout.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE
            addPointButton.visibility = View.GONE
        }
    }
}
