/*
 * Builds Mapbox view annotations that show a title and a secondary line of text for rest points,
 * course landmarks and an editable point. Each public add method passes a lambda to
 * addViewAnnotation, which inflates the two-line layout, lets the lambda fill it, then registers
 * the view with the map's view annotation manager, anchored at its bottom to the point with a dp
 * offset. Only the edit-point path returns the binding. The caller can later hand that binding to
 * updateEditPointViewAnnotation to move the annotation and refresh its text without adding it
 * again.
 */
package jp.co.cymefen.view.customview.annotation

import android.view.LayoutInflater
import android.view.View
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import databinding.TwoLineViewAnnotationBinding
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.RestPoint
import jp.co.cymefen.util.DateTextFormatter
import app.res.ResourceIds
import jp.co.cymefen.util.DensityUtils

object TwoLineViewAnnotation {
    fun addRestPointViewAnnotation(
        mapView: MapView,
        point: com.mapbox.geojson.Point,
        restPoint: RestPoint,
        timeZoneId: Float?,
    ) {
        // restTime is divided by 60 and truncated, e.g. 330 gives 5, shown between the rest-time
        // and minute labels with a full-width colon.
        addViewAnnotation(mapView, point, 4) { binding ->
            binding.titleText.text = String.format(
                "%s：%d%s",
                mapView.context.getString(ResourceIds.rest_time),
                (restPoint.restTime / 60).toInt(),
                mapView.context.getString(ResourceIds.minute)
            )
            binding.secondaryText.text = DateTextFormatter.formatDateTimeJp(restPoint.enteredAt, timeZoneId)
        }
    }

    fun addLandmarkViewAnnotation(
        mapView: MapView,
        point: com.mapbox.geojson.Point,
        landmarks: List<CourseLandmark>,
        timeZoneId: Float?,
    ) {

        // An empty list adds no annotation. Otherwise the title and the visibility come from the
        // first landmark only, while the times come from all of them.
        if (landmarks.isEmpty()) {
            return
        }

        // Offset -12 dp, where the other annotations pass 4.
        addViewAnnotation(mapView, point, -12) { binding ->
            val landmark = landmarks.first()
            val name = landmark.landmark?.name
            // One "entered - left" line per landmark, in list order.
            val time = landmarks.joinToString(separator = "\n") {
                String.format(
                    "%s - %s",
                    DateTextFormatter.formatHourMinuteZoned(it.enteredAt, timeZoneId),
                    DateTextFormatter.formatHourMinuteZoned(it.leftAt, timeZoneId)
                )
            }

            binding.titleText.text = name
            binding.secondaryText.text = time

            // Visibility depends only on the first landmark's enteredAt, so a 0 there hides every
            // time line.
            binding.secondaryText.visibility = if (landmark.enteredAt != 0L) View.VISIBLE else View.GONE
        }
    }

    fun addEditPointViewAnnotation(
        mapView: MapView,
        point: Point,
        timeZoneId: Float?,
        onClick: () -> Unit
    ): TwoLineViewAnnotationBinding {
        // The domain Point is converted with longitude first, as fromLngLat expects.
        return addViewAnnotation(
            mapView,
            com.mapbox.geojson.Point.fromLngLat(point.longitude, point.latitude),
            4
        ) { binding ->
            updateEditPointContent(binding, point, timeZoneId)
            // The whole container is clickable, not just the texts.
            binding.container.setOnClickListener {
                onClick()
            }
        }
    }

    fun updateEditPointViewAnnotation(
        binding: TwoLineViewAnnotationBinding,
        mapView: MapView,
        point: Point,
        timeZoneId: Float?,
    ) {
        // Moves the already-added view to new coordinates; the texts are then rewritten in place.
        mapView.viewAnnotationManager.updateViewAnnotation(
            binding.root,
            viewAnnotationOptions {
                geometry(com.mapbox.geojson.Point.fromLngLat(point.longitude, point.latitude))
            })
        updateEditPointContent(binding, point, timeZoneId)
    }

    private fun updateEditPointContent(
        binding: TwoLineViewAnnotationBinding,
        point: Point,
        timeZoneId: Float?,
    ) {
        binding.titleText.setText(ResourceIds.edit_point)
        binding.secondaryText.text = DateTextFormatter.formatDateTimeJp(point.passAt, timeZoneId)
    }

    private fun addViewAnnotation(
        mapView: MapView,
        point: com.mapbox.geojson.Point,
        offsetY: Int,
        configure: (TwoLineViewAnnotationBinding) -> Unit
    ): TwoLineViewAnnotationBinding {
        val binding =
            TwoLineViewAnnotationBinding.inflate(LayoutInflater.from(mapView.context), mapView, false)
        // Content is filled in before the view is handed to the manager.
        configure(binding)
        mapView.viewAnnotationManager.addViewAnnotation(
            binding.root,
            viewAnnotationOptions {
                geometry(point)
                allowOverlap(true)
                allowOverlapWithPuck(true)
                // A single anchor config: the view's bottom sits on the point, shifted by offsetY
                // converted from dp to pixels.
                variableAnchors(listOf(ViewAnnotationAnchorConfig.Builder().apply {
                    anchor(ViewAnnotationAnchor.BOTTOM)
                    offsetY(DensityUtils.dpToPx(offsetY).toDouble())
                }.build()))
            }
        )
        return binding
    }
}
