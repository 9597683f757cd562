/*
 * Puts a map-name card with a button or a progress spinner on a Mapbox map as a view annotation.
 * addLoadingViewAnnotation shows the name with a spinner and no button. addMapChangeViewAnnotation
 * places the card at the map's own coordinates and shows a button whose state follows plan
 * availability. Both pass a bind callback to the private addViewAnnotation, which inflates the
 * layout, runs the callback, then registers the view with a bottom anchor 4 dp offset.
 */
package jp.co.cymefen.view.customview.annotation

import android.view.LayoutInflater
import android.view.View
import app.res.ResourceIds
import app.ui.binding.ButtonProgressBinding
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.util.DensityUtils

object MapChangeViewAnnotation {
  fun addLoadingViewAnnotation(mapView: MapView, point: Point, mapName: String) {
    addViewAnnotation(
      mapView,
      point,
      4
    ) { binding ->
      binding.textView.text = mapName
      binding.actionButton.visibility = View.GONE
      binding.progressBar.visibility = View.VISIBLE
    }
  }

  fun addMapChangeViewAnnotation(mapView: MapView, map: Map, onClick: (map: Map) -> Unit) {
    // fromLngLat takes longitude first, so the argument order here matters.
    val point = Point.fromLngLat(map.longitude, map.latitude)
    addViewAnnotation(
      mapView,
      point,
      4
    ) { binding ->
      binding.textView.text = map.name
      binding.actionButton.visibility = View.VISIBLE
      binding.progressBar.visibility = View.GONE

      // When no plan is available, the button stays visible but disabled and has no listener, so
      // taps do nothing.
      if (map.isPlanAvailable) {
        binding.actionButton.isEnabled = true
        binding.actionButton.setText(ResourceIds.planAvailableLabel)
        binding.actionButton.setOnClickListener {
          onClick(map)
        }
      } else {
        binding.actionButton.isEnabled = false
        binding.actionButton.setText(ResourceIds.planUnavailableLabel)
        binding.actionButton.setOnClickListener(null)
      }
    }
  }

  /**
   * offsetY is in dp and converted to pixels here; both callers pass 4.
   */
  private fun addViewAnnotation(
    mapView: MapView,
    point: Point,
    offsetY: Int,
    onBind: (ButtonProgressBinding) -> Unit
  ): ButtonProgressBinding {
    val binding = ButtonProgressBinding.inflate(LayoutInflater.from(mapView.context), mapView, false)
    onBind(binding)
    mapView.viewAnnotationManager.addViewAnnotation(
      binding.root,
      viewAnnotationOptions {
        geometry(point)
        allowOverlap(true)
        allowOverlapWithPuck(true)
        variableAnchors(
          listOf(ViewAnnotationAnchorConfig.Builder()
            .anchor(ViewAnnotationAnchor.BOTTOM)
            .offsetY(DensityUtils.dpToPx(offsetY).toDouble())
            .build())
        )
      }
    )
    return binding
  }
}
