/*
 * Shows a checkpoint callout on a Mapbox MapView while a plan is edited, already in a loading
 * state once constructed. Construction adds the annotation at the given point, fills in the node's
 * name and icon, and turns on the spinners. The caller then moves it to one of three states
 * through a render method: add-point contents, no button, or error. renderAddPointView formats the
 * time and distance figures and wires the add button to the stored node.
 */
package jp.co.cymefen.presentation.view.annotation

import R5.PlanEditCheckpointViewAnnotationBinding

import W5.DistanceFormatter

import android.annotation.SuppressLint
import android.content.Context

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.viewannotation.viewAnnotationOptions

import d6.dp

import java.util.Locale

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.CheckpointNode

class PlanEditCheckpointViewAnnotation(
    mapView: MapView,
    private val point: Point,
    private val node: CheckpointNode,
) {
    private val context: Context = mapView.context
    private val binding: PlanEditCheckpointViewAnnotationBinding
    init {
        val manager = mapView.viewAnnotationManager
        binding = PlanEditCheckpointViewAnnotationBinding.bind(
            manager.addViewAnnotation(
                R.layout.plan_edit_checkpoint_view_annotation,
                viewAnnotationOptions {
                    geometry(point)
                    allowOverlap(true)
                    anchor(ViewAnnotationAnchor.BOTTOM)
                    // Anchored by its bottom edge and offset by 8 dp, with overlap allowed.
                    offsetY(8.dp())
                }
            )
        )
        binding.textView.text = node.name(context)
        // The icon is set only when the node yields a bitmap; otherwise the layout's own image
        // stays.
        node.imageBitmap(context)?.also { bitmap ->
            binding.iconImageView.setImageBitmap(bitmap)
        }
        // Initial state: both spinners are shown, and the contents, error icon and add button are
        // hidden.
        binding.loadingProgressBar.isVisible = true
        binding.contentsContainer.isGone = true
        binding.extendContentsLoadingProgressBar.isVisible = true
        binding.extendContentsErrorIconImageView.isGone = true
        binding.addPointButton.isGone = true
    }

    fun getData() = Pair(point, node)

    /**
     * In distanceUpDown, first is metres, second is ascent and third is descent, as
     * bindContentsTextViews reads them; when noContents is true those values and seconds are not
     * shown.
     */
    fun renderAddPointView(noContents: Boolean, seconds: Int, distanceUpDown: Triple<Float, Float, Float>, onClickAddNodeButton: (CheckpointNode) -> Unit) {
        if (noContents) {
            binding.loadingProgressBar.isVisible = false
            binding.contentsContainer.isVisible = false
            binding.addPointButton.setText(R.string.plan_edit_add_point_disabled)
        } else {
            // This branch turns loadingProgressBar off while showing the contents.
            binding.loadingProgressBar.isVisible = false
            binding.contentsContainer.isVisible = true
            bindContentsTextViews(seconds, distanceUpDown)
            binding.addPointButton.setText(R.string.plan_edit_add_point)
        }
        // Shared by both branches: the extended spinner and error icon are hidden, and the button
        // is shown with its listener bound to this node.
        binding.extendContentsLoadingProgressBar.isVisible = false
        binding.extendContentsErrorIconImageView.isVisible = false
        binding.addPointButton.isVisible = true
        binding.addPointButton.setOnClickListener { onClickAddNodeButton(node) }
    }

    /**
     * Hides everything that construction turned on except the name and icon header.
     */
    fun renderNoButtonView() {
        binding.loadingProgressBar.isVisible = false
        binding.contentsContainer.isVisible = false
        binding.extendContentsLoadingProgressBar.isVisible = false
        binding.extendContentsErrorIconImageView.isVisible = false
        binding.addPointButton.isVisible = false
    }

    /**
     * Same as renderNoButtonView, except that the error icon is shown.
     */
    fun renderErrorView() {
        binding.loadingProgressBar.isVisible = false
        binding.contentsContainer.isVisible = false
        binding.extendContentsLoadingProgressBar.isVisible = false
        binding.extendContentsErrorIconImageView.isVisible = true
        binding.addPointButton.isVisible = false
    }

    @SuppressLint("SetTextI18n")
    private fun bindContentsTextViews(seconds: Int, distance: Triple<Float, Float, Float>) {
        val hour = (seconds / 3600)
        // E.g. 3725 s gives hour 1 and minute 62 − 60 = 2; leftover seconds are dropped.
        val minute = (seconds / 60 - hour * 60)
        binding.fromPreviousHourTextView.text = hour.toString()
        binding.fromPreviousMinuteTextView.text = minute.toString()
        // A zero part hides both its number and its unit label, so 0 seconds shows neither.
        binding.fromPreviousHourTextView.isVisible = hour != 0
        binding.fromPreviousHourFormatTextView.isVisible = hour != 0
        binding.fromPreviousMinuteTextView.isVisible = minute != 0
        binding.fromPreviousMinuteFormatTextView.isVisible = minute != 0

        val distanceAsMeter = distance.first.toFloat()
        // Under 1000 m this shows whole metres, truncated (999.9 → 999). From 1000 m it shows
        // kilometres to one decimal, formatted with Locale.US so the decimal mark is a dot.
        if (distanceAsMeter < 1_000) {
            binding.distanceTextView.text = distanceAsMeter.toInt().toString()
            binding.distanceUnitTextView.text = "m"
        } else {
            binding.distanceTextView.text = String.format(Locale.US, "%.1f", DistanceFormatter.toKilometers(distanceAsMeter))
            binding.distanceUnitTextView.text = "km"
        }

        val up = distance.second.toFloat()
        // Ascent and descent are truncated toward zero to whole numbers.
        binding.upTextView.text = up.toInt().toString()
        val down = distance.third.toFloat()
        binding.downTextView.text = down.toInt().toString()
    }
}
