/*
 * Places two-line text labels on a Mapbox map for an edited point, a group of landmarks and a rest
 * point. Each public adder goes through addViewAnnotation, which inflates the shared layout at a
 * geographic point, anchors its bottom edge there, lets it overlap other annotations and returns
 * the bound views. Only the edit-point label takes a click handler and returns its binding, which
 * the caller keeps to later move and refresh it.
 */
package jp.co.cymefen.presentation.view.annotation

import androidx.core.view.isVisible
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import d6.ScreenUtils
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.RestPoint
import jp.co.cymefen.presentation.R
import jp.co.cymefen.presentation.databinding.ViewAnnotationTwoLineBinding
import W5.TimeFormatter

object TwoLineViewAnnotation {
    
    /**
     * offsetY passes through ScreenUtils.dpToPx before Mapbox gets it; callers pass 4 for edit and
     * rest labels and -12 for landmark labels.
     */
    private fun addViewAnnotation(
        mapView: MapView,
        point: Point,
        offsetY: Int
    ): ViewAnnotationTwoLineBinding {
        val viewAnnotation = mapView.viewAnnotationManager.addViewAnnotation(
            resId = R.layout.view_annotation_two_line,
            options = viewAnnotationOptions {
                geometry(point)
                allowOverlap(true)
                anchor(ViewAnnotationAnchor.BOTTOM)
                offsetY(ScreenUtils.dpToPx(offsetY))
            }
        )
        return ViewAnnotationTwoLineBinding.bind(viewAnnotation)
    }
    
    // 編集画面固有のデータ更新処理
    private fun updateEditPointContent(
        binding: ViewAnnotationTwoLineBinding,
        point: jp.co.cymefen.domain.entity.Point,
        timeZone: Float?
    ) {
        binding.title.setText(R.string.edit_point_title)
        binding.secondaryText.text = TimeFormatter.formatDateTime(point.passAt, timeZone)
    }
    
    fun addEditPointViewAnnotation(
        mapView: MapView,
        point: jp.co.cymefen.domain.entity.Point,
        timeZone: Float?,
        onClick: () -> Unit,
    ): ViewAnnotationTwoLineBinding {
        // Mapbox takes longitude first, so the domain point's fields are swapped into that order.
        val mapboxPoint = Point.fromLngLat(point.longitude, point.latitude)
        val binding = addViewAnnotation(mapView, mapboxPoint, 4)
        updateEditPointContent(binding, point, timeZone)
        binding.contentLayout.setOnClickListener { onClick() }
        return binding
    }

    fun addLandmarkViewAnnotation(
        mapView: MapView,
        point: Point,
        landmarks: List<CourseLandmark>,
        timeZone: Float?,
    ) {
        // An empty list adds no annotation, and the first() calls below depend on this check.
        if (landmarks.isEmpty()) return
        
        val binding = addViewAnnotation(mapView, point, -12)
        val title = landmarks.first().landmark?.name
        // Each landmark gives one line of entry and exit time joined by a dash, so two landmarks
        // give two lines; the title comes only from the first landmark and is null if it has no
        // landmark.
        val subTitle = landmarks.joinToString(separator = "\n") { landmark ->
            String.format(
                "%s - %s",
                TimeFormatter.formatTime(landmark.enteredAt, timeZone),
                TimeFormatter.formatTime(landmark.leftAt, timeZone)
            )
        }
        
        with(binding) {
            this.title.text = title
            secondaryText.text = subTitle
            // Only the first landmark decides: an enteredAt of 0 hides all time lines, even when
            // later landmarks have times.
            secondaryText.isVisible = landmarks.first().enteredAt != 0L
        }
    }

    fun addRestPointViewAnnotation(
        mapView: MapView,
        point: Point,
        restPoint: RestPoint,
        timeZone: Float?,
    ) {
        val binding = addViewAnnotation(mapView, point, 4)
        val context = mapView.context
        // Dividing by 60 and truncating turns 150 into 2, so the title reads the rest label, a
        // full-width colon, 2 and the minutes unit.
        val restMinutes = (restPoint.restTime / 60).toInt()
        binding.title.text = String.format(
            "%s：%d%s",
            context.getString(R.string.rest_point_label),
            restMinutes,
            context.getString(R.string.minutes_unit)
        )
        binding.secondaryText.text = TimeFormatter.formatDateTime(restPoint.enteredAt, timeZone)
    }

    // 編集画面固有のデータ更新処理
    fun updateEditPointViewAnnotation(
        binding: ViewAnnotationTwoLineBinding,
        mapView: MapView,
        point: jp.co.cymefen.domain.entity.Point,
        timeZone: Float?
    ) {
        // 位置情報の更新（ViewAnnotationManagerを使用）
        val mapboxPoint = Point.fromLngLat(point.longitude, point.latitude)
        // Only the geometry is passed, so the same view moves to the new coordinates; the binding
        // must come from addEditPointViewAnnotation on this mapView.
        mapView.viewAnnotationManager.updateViewAnnotation(
            binding.root,
            viewAnnotationOptions {
                geometry(mapboxPoint)
            }
        )
        
        // テキスト情報の更新
        updateEditPointContent(binding, point, timeZone)
    }
}
