/*
 * Places map-change callouts on a Mapbox MapView as view annotations. A shared private helper
 * inflates the callout layout at a point, anchored by its bottom edge with allowOverlap on, and
 * binds it. The two public entry points then fill the bound views differently: one shows a title
 * with a spinner while a map loads, the other shows the map's name with a button that works only
 * when a plan is available.
 */
package jp.co.cymefen.presentation.view.annotation

import R5.MapChangeViewAnnotationBinding

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.viewannotation.viewAnnotationOptions

import d6.dp

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Map

object MapChangeViewAnnotation {
    private fun addViewAnnotation(view: MapView, point: Point, heightDp: Int): MapChangeViewAnnotationBinding {
        val manager = view.viewAnnotationManager
        val binding = MapChangeViewAnnotationBinding.bind(
            manager.addViewAnnotation(
                R.layout.map_change_view_annotation,
                viewAnnotationOptions {
                    geometry(point)
                    allowOverlap(true)
                    anchor(ViewAnnotationAnchor.BOTTOM)
                    // heightDp goes through dp() before it becomes the vertical offset; both
                    // callers pass 4.
                    offsetY(heightDp.dp())
                }
            )
        )
        return binding
    }

    fun addLoadingViewAnnotation(mapView: MapView, point: Point, mapName: String) {
        val binding = addViewAnnotation(mapView, point, 4)
        binding.title.text = mapName
        // Loading state: the button is hidden and no click handling is set, so the callout only
        // shows the name and the spinner.
        binding.mapButton.isGone = true
        binding.progressBar.isVisible = true
    }

    fun addMapChangeViewAnnotation(mapView: MapView, map: Map, onClick: (Map) -> Unit) {
        // GeoJSON points take longitude first, so the arguments go in lng, lat order.
        val point = Point.fromLngLat(map.longitude, map.latitude)
        val binding = addViewAnnotation(mapView, point, 4)
        binding.title.text = map.name
        binding.mapButton.isVisible = true
        binding.progressBar.isGone = true
        // Without a plan the button stays visible but disabled, shows the unavailable label, and
        // has its listener cleared.
        if (map.isPlanAvailable) {
            binding.mapButton.isEnabled = true
            binding.mapButton.setText(R.string.map_change_button)
            binding.mapButton.setOnClickListener { onClick(map) }
        } else {
            binding.mapButton.isEnabled = false
            binding.mapButton.setText(R.string.map_change_unavailable)
            binding.mapButton.setOnClickListener(null)
        }
    }
}
